package org.cymeren.coriolis.charlvl;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.yearzeroengine.charlvl.CommonCharacterLeveller;
import org.cymeren.yearzeroengine.charlvl.FluffLeveller;
import org.cymeren.yearzeroengine.charproc.ApplyTalentModifications;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventListener;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventType;

/**
 * Changes an existing Coriolis character: skills and talents for experience, gear for birr,
 * radiation and mental damage. The concept's modifications (key attribute and skills) are fed into
 * every run. Experience given elsewhere (EXPERIENCE_CHANGED) reruns the processors.
 */
public class CoriolisCharacterLeveller extends CommonCharacterLeveller<CoriolisCharacter> implements CoriolisCharacterController, GenerationEventListener {

	private static final PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis/chargen");

	//-------------------------------------------------------------------
	public CoriolisCharacterLeveller(CoriolisCharacter model) {
		super(CoriolisCore.getRuleset(), RES);
		this.model = model;
		if (model.getRuleset()==null)
			model.setRuleset(CoriolisCore.getRuleset());
		attributes = new CoriolisAttributeLeveller(this);
		skills     = new CoriolisSkillLeveller(this);
		talents    = new CoriolisTalentLeveller(this);
		gear       = new CoriolisGearLeveller(this);
		fluff      = new FluffLeveller<CoriolisCharacter>(this);
		if (model.getCharacterClass()!=null)
			startModifications.addAll(model.getCharacterClass().getModifications());
		// The talent leveller passes nothing on, so it runs after the gear, which needs the
		// encumbrance points of the attributes.
		processChain.add((CharacterProcessor) attributes);
		processChain.add((CharacterProcessor) skills);
		processChain.add((CharacterProcessor) gear);
		processChain.add((CharacterProcessor) talents);
		processChain.add(new ApplyTalentModifications());
		GenerationEventDispatcher.addListener(this);
		runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.yearzeroengine.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		if (event.getType()==GenerationEventType.EXPERIENCE_CHANGED && event.getKey()==model)
			runProcessors();
	}

}
