package org.cymeren.ubiquity.chargen.event;

/**
 * Gets the events of the {@link GenerationEventDispatcher} it is registered at.
 */
public interface GenerationEventListener {

	//-------------------------------------------------------------------
	public void handleGenerationEvent(GenerationEvent event);

}
