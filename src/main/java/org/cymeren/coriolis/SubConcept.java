package org.cymeren.coriolis;

/**
 * A specialisation within a concept.
 */
public class SubConcept extends NamedModule {

	//-------------------------------------------------------------------
	public SubConcept() {
		super("subconcept");
	}

}
