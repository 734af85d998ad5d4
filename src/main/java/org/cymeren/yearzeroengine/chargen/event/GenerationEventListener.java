/*
 * Callback that GenerationEventDispatcher calls with each event after registration.
 */
package org.cymeren.yearzeroengine.chargen.event;

public interface GenerationEventListener {

	//-------------------------------------------------------------------
	public void handleGenerationEvent(GenerationEvent event);

}
