/*
 * Drives the Coriolis character-generation wizard: seven pages share one generator, and the wizard
 * keeps the inherited canBeFinishedProperty in step with the generator's to-do list. The
 * constructor adds the pages, registers with the static event dispatcher, then sets the initial
 * finish state; afterwards each CHARACTER_CHANGED event recomputes it.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.CoriolisCharGenConstants;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventListener;

public class CoriolisWizard extends Wizard implements GenerationEventListener {
	
	private static final Logger logger = CoriolisCharGenConstants.logger;
	
	private CoriolisCharacterGenerator charGen;
	
	//-------------------------------------------------------------------
	public CoriolisWizard(CoriolisCharacterGenerator ctrl) {
		// Stored before the first updateCanBeFinished call, which reads it.
		this.charGen = ctrl;
		
		// Pages appear in the order listed and share one generator.
		getPages().addAll(
			new GroupConceptWizardPage(this, ctrl),
			new BackgroundWizardPage  (this, ctrl),
			new ConceptWizardPage     (this, ctrl),
			new SkillsWizardPage      (this, ctrl),
			new ProblemAndRelationshipWizardPage(this, ctrl),
			new GearWizardPage        (this, ctrl),
			new AppearanceWizardPage  (this, ctrl)
		);
		
		// Registered through the static dispatcher, so each CHARACTER_CHANGED event rechecks
		// whether finishing is allowed.
		GenerationEventDispatcher.addListener(this);
		// Sets the state for the starting character, since no event may arrive before the user
		// acts.
		updateCanBeFinished();
	}

	//-------------------------------------------------------------------
	private void updateCanBeFinished() {
		// The scan stops at the first STOPPER and sets false; an empty to-do list, or one without
		// any STOPPER, gives true.
		for (ToDoElement todo : charGen.getToDos()) {
			if (todo.getSeverity()==ToDoElement.Severity.STOPPER) {
				canBeFinishedProperty.set(false);
				return;
			}
		}
		canBeFinishedProperty.set(true);
		
	}

	/**
	 * @see org.cymeren.yearzeroengine.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.yearzeroengine.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Only CHARACTER_CHANGED is handled. All other event types are ignored.
		switch (event.getType()) {
		case CHARACTER_CHANGED:
			logger.debug("RCV "+event);
			// Every character change rescans the whole list, so clearing the last STOPPER
			// re-enables finishing.
			updateCanBeFinished();
		}
	}

}
