/*
 * Drives Coriolis character creation. The constructor wires one sub-generator per area into an
 * ordered processor chain, and every run rebuilds the character through that chain. start creates
 * a fresh character with primary attributes at 2 and runs the chain. stop freezes the result:
 * reputation is reduced to its accumulated modifier, and each skill's current points become its
 * start value.
 */
package org.cymeren.coriolis.chargen;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.AttributeCoriolis;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;
import org.cymeren.yearzeroengine.SkillValue;
import org.cymeren.yearzeroengine.chargen.AttributeGenerator;
import org.cymeren.yearzeroengine.chargen.CommonCharacterGenerator;
import org.cymeren.yearzeroengine.chargen.SkillGenerator;
import org.cymeren.yearzeroengine.chargen.TalentGenerator;
import org.cymeren.yearzeroengine.charproc.ApplyTalentModifications;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class CoriolisCharacterGenerator extends CommonCharacterGenerator<CoriolisCharacter> implements CoriolisCharacterController {
	
	private static final Logger logger = Logger.getLogger("coriolis.chargen");

	/**
	 * The same bundle is passed to the superclass and returned by geti18nResources.
	 */
	private static final PropertyResourceBundle i18NResources = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis/chargen");
	
	private BackgroundGenerator background;
	private IconGenerator icons;

	//-------------------------------------------------------------------
	public CoriolisCharacterGenerator() {
		// The superclass receives the ruleset and bundle first. The inherited fields attributes,
		// charclasses, group, skills, talents and gear are then filled with Coriolis
		// sub-generators, each given this generator as its parent.
		super(CoriolisCore.getRuleset(), i18NResources);
		background = new BackgroundGenerator(this);
		attributes = new CoriolisAttributeGenerator(this);
		charclasses= new CoriolisCharacterClassGenerator(this);
		group   = new CoriolisGroupGenerator(this);
		icons = new IconGenerator(this);
		skills  = new CoriolisSkillGenerator(this);
		talents = new CoriolisTalentGenerator(this);
		gear    = new CoriolisGearGenerator(this);
		// Processors are added in a fixed order: group, background, class, attributes, skills,
		// icons, talents, gear, then the inherited fluff entry. The three cost calculators and the
		// talent modification step come after all of them.
		processChain.add((CharacterProcessor) group);
		processChain.add(background);
		processChain.add((CharacterProcessor) charclasses);
		processChain.add((CharacterProcessor) attributes);
		processChain.add((CharacterProcessor) skills);
		processChain.add(icons);
		processChain.add((CharacterProcessor) talents);
		processChain.add((CharacterProcessor) gear);
		processChain.add((CharacterProcessor) fluff);
		processChain.add(((AttributeGenerator)attributes).getCostCalculator());
		processChain.add(((SkillGenerator)skills).getCostCalculator());
		processChain.add(((TalentGenerator)talents).getCostCalculator());
		processChain.add(new ApplyTalentModifications());
		
		// start must be called last, because runProcessors needs every chain entry created above
		// to exist.
		start();
	}

	//--------------------------------------------------------------------
	public PropertyResourceBundle geti18nResources() {
		return i18NResources;
	}

	//--------------------------------------------------------------------
	public void start() {
		// A new character replaces any previous model, so calling start again discards earlier
		// choices.
		model = new CoriolisCharacter();
		model.setRuleset(CoriolisCore.getRuleset());
		model.initAttributes(AttributeCoriolis.values());
		for (Attribute key : AttributeCoriolis.primaryValues()) {
			// Each primary attribute starts at 2 points before any processor runs. Secondary
			// attributes keep whatever initAttributes sets.
			model.getAttribute(key).setPoints(2);
		}
		runProcessors();
	}

	//-------------------------------------------------------------------
	@Override
	public void stop() {
		logger.info("Stop character creation");
		// Keep only the modifier as reputation points
		AttributeValue val = model.getAttribute(AttributeCoriolis.REPUTATION);
		// The reputation points become only the modifier gained during creation. That value is
		// also stored as the start value, and clearing the modifications keeps the bonus from
		// being counted twice.
		val.setPoints(val.getModifier());
		val.setStart(val.getPoints());
		val.clearModifications();
		// Recording the current points as each skill's start value fixes the creation result as
		// the baseline.
		for (SkillValue key : model.getSkills()) {
			key.setStart(key.getPoints());
		}
	}

	//-------------------------------------------------------------------
	public BackgroundGenerator getUpbringingController() {
		return background;
	}

	//-------------------------------------------------------------------
	public IconGenerator getIconController() {
		return icons;
	}

}
