/*
 * Builds the character creation wizard from seven pages that share one CharacterGenerator, and
 * keeps the wizard's finishable state in step with the generator. It registers itself with the
 * static GenerationEventDispatcher when constructed and re-reads canBeFinished on every generation
 * event. close unregisters the wizard together with each page that is a listener, so close must be
 * reached for them to leave the dispatcher.
 */
package org.cymeren.space1889.chargen.gen.jfx;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.wizard.WizardPageAttributes;
import org.cymeren.ubiquity.jfx.wizard.WizardPageMotivation;
import org.cymeren.ubiquity.jfx.wizard.WizardPageTemplate;

/**
 * Creates a Space 1889 character: template, archetype, motivation, attributes, skills, talents,
 * flaws. It can only be finished while no more is spent than the template allows. A character
 * without a name gets a provisional one, to be changed in the appearance screen.
 */
public class CharGenWizard extends Wizard implements GenerationEventListener {

	private final static Logger logger = Logger.getLogger("space1889.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/chargenui");

	private CharacterGenerator charGen;

	//-------------------------------------------------------------------
	public CharGenWizard(UbiquityCharacter model, CharacterGenerator charGen) {
		this.charGen = charGen;
		// Only a null name is replaced; an empty name is kept.
		if (model.getName()==null)
			model.setName(UI.getString("wizard.defaultName"));
		setTitle(UI.getString("wizard.title"));
		getPages().addAll(
				new WizardPageTemplate(this, charGen),
				new Space1889PageArchetype(this, charGen),
				new WizardPageMotivation(this, charGen),
				new WizardPageAttributes(this, charGen),
				new Space1889PageSkills(this, charGen),
				new Space1889PageTalents(this, charGen),
				new Space1889PageFlaws(this, charGen)
				);
		// Set once from the current state before listening starts, so a character that is already
		// finishable is shown as such even if no event follows.
		canBeFinishedProperty.set(charGen.canBeFinished());
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Every event type triggers a re-check, whatever changed.
		canBeFinishedProperty.set(charGen.canBeFinished());
	}

	//-------------------------------------------------------------------
	@Override
	public boolean close(CloseType type) {
		logger.debug("close("+type+")");
		GenerationEventDispatcher.removeListener(this);
		// Pages that listen are removed here even though the wizard did not add them; close always
		// returns true, so closing is never refused.
		for (WizardPage page : getPages()) {
			if (page instanceof GenerationEventListener)
				GenerationEventDispatcher.removeListener((GenerationEventListener)page);
		}
		return true;
	}

}
