package org.cymeren.ubiquity.levelling;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.SkillSpecializationValue;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.charctrl.CharGenMode;
import org.cymeren.ubiquity.charctrl.CommonCharacterController;
import org.cymeren.ubiquity.modifications.AttributeModification;
import org.cymeren.ubiquity.modifications.ModificationImpl;
import org.cymeren.ubiquity.modifications.ModificationValueType;
import org.cymeren.ubiquity.modifications.SkillModification;
import org.cymeren.ubiquity.modifications.SpecializationModification;
import org.cymeren.ubiquity.modifications.TalentModification;

/**
 * Develops a created character with experience:
 * <ul>
 * <li>a primary attribute raised to n costs n x {@value #EXP_ATTRIBUTE}</li>
 * <li>a skill raised to n costs n x {@value #EXP_SKILL}; a specialization
 * {@value #EXP_SPECIALIZATION}</li>
 * <li>a talent (or a further level of it) {@value #EXP_TALENT}; talents only for the
 * generation cannot be taken</li>
 * <li>a resource raised to level n costs n x {@value ResourceLeveller#EXP_RESOURCE}</li>
 * </ul>
 * Each purchase is noted as a modification with its cost and date. Until {@link #updateHistory()}
 * writes them into the character's history they can be taken back (the latest first), which
 * pays the experience back; older purchases stay.
 */
public class CharacterLeveller extends CommonCharacterController {

	public final static int EXP_ATTRIBUTE = 5;
	public final static int EXP_SKILL = 2;
	public final static int EXP_SPECIALIZATION = 3;
	public final static int EXP_TALENT = 15;

	/** Purchases since the last updateHistory, in order */
	private List<ModificationImpl> undoList = new ArrayList<ModificationImpl>();

	//-------------------------------------------------------------------
	public CharacterLeveller(UbiquityRuleset ruleset, UbiquityCharacter model) {
		super(ruleset, model);
		attributes = new Attributes();
		skills     = new Skills();
		talents    = new Talents();
		resources  = new ResourceLeveller(this);
	}

	//-------------------------------------------------------------------
	@Override
	public CharGenMode getMode() {
		return CharGenMode.LEVELLING;
	}

	//-------------------------------------------------------------------
	/**
	 * Writes the purchases made since the last call into the character's history; from then on
	 * they cannot be taken back.
	 */
	public void updateHistory() {
		logger.debug("updateHistory: "+undoList);
		model.getHistory().addAll(undoList);
		undoList.clear();
	}

	//-------------------------------------------------------------------
	boolean canPay(int exp) {
		return model.getExperienceFree()>=exp;
	}

	//-------------------------------------------------------------------
	/**
	 * Pays the purchase and notes it.
	 * @param source what was bought, to find the purchase again when it is taken back
	 */
	void spend(ModificationImpl mod, int exp, Object source) {
		mod.setExpCost(exp);
		mod.setDate(new Date());
		mod.setSource(source);
		undoList.add(mod);
		model.setExperienceFree(model.getExperienceFree()-exp);
		model.setExperienceInvested(model.getExperienceInvested()+exp);
		fireExperienceChanged();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the purchases of that source that can be taken back, the latest last
	 */
	List<ModificationImpl> getUndoable(Object source) {
		List<ModificationImpl> ret = new ArrayList<ModificationImpl>();
		for (ModificationImpl mod : undoList)
			if (mod.getSource()==source)
				ret.add(mod);
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the latest purchase of that source that can be taken back, or null
	 */
	ModificationImpl findUndoable(Object source) {
		List<ModificationImpl> mods = getUndoable(source);
		return mods.isEmpty() ? null : mods.get(mods.size()-1);
	}

	//-------------------------------------------------------------------
	/**
	 * Takes the purchase back and pays its experience back.
	 */
	void undo(ModificationImpl mod) {
		undoList.remove(mod);
		model.setExperienceFree(model.getExperienceFree()+mod.getExpCost());
		model.setExperienceInvested(model.getExperienceInvested()-mod.getExpCost());
		fireExperienceChanged();
	}

	ResourceValue addResourceValue(Resource res) { return addResource(res); }
	void changeResourceValue(ResourceValue val, int delta) { changeResource(val, delta); }
	boolean removeResourceValue(ResourceValue val) { return removeResource(val); }

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Attributes extends CommonAttributes {

		@Override
		public boolean canBeIncreased(Attribute key) {
			return key.isPrimary() && canPay((model.getAttribute(key).getPoints()+1)*EXP_ATTRIBUTE);
		}

		@Override
		public boolean canBeDecreased(Attribute key) {
			return findUndoable(key)!=null;
		}

		@Override
		protected void raised(Attribute key, int value) {
			spend(new AttributeModification(key, value), value*EXP_ATTRIBUTE, key);
		}

		@Override
		protected void lowering(Attribute key) {
			undo(findUndoable(key));
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Skills extends CommonSkills {

		@Override
		public boolean canBeIncreased(Skill skill) {
			return !skill.isGroup() && canPay((getSkillPoints(skill)+1)*EXP_SKILL);
		}

		@Override
		public boolean canBeDecreased(Skill skill) {
			return findUndoable(skill)!=null;
		}

		@Override
		protected void raised(Skill skill, int value) {
			spend(new SkillModification(skill, value), value*EXP_SKILL, skill);
		}

		@Override
		protected void lowering(Skill skill) {
			undo(findUndoable(skill));
		}

		@Override
		public boolean canSelectSpecialization(SkillSpecialization spec) {
			return getSkillPoints(spec.getSkill())>0 && getSpecialization(spec)==null && canPay(EXP_SPECIALIZATION);
		}

		@Override
		public boolean canDeselectSpecialization(SkillSpecializationValue value) {
			return value!=null && findUndoable(value)!=null;
		}

		@Override
		protected void selected(SkillSpecializationValue value) {
			spend(new SpecializationModification(value.getSpecialization(), 1), EXP_SPECIALIZATION, value);
		}

		@Override
		protected void deselecting(SkillSpecializationValue value) {
			undo(findUndoable(value));
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Talents extends CommonTalents {

		@Override
		protected boolean isOffered(Talent talent) {
			return !talent.isGenerationOnly();
		}

		@Override
		protected boolean canPay() {
			return CharacterLeveller.this.canPay(EXP_TALENT);
		}

		@Override
		protected void selected(TalentValue value) {
			spend(new TalentModification(ModificationValueType.RELATIVE, value.getTalent(), value.getLevel()), EXP_TALENT, value);
		}

		//-------------------------------------------------------------------
		/**
		 * Only a talent taken at level 1 since the last history update can be given up.
		 */
		@Override
		public boolean canBeDeselected(TalentValue value) {
			return value.getLevel()==1 && findUndoable(value)!=null;
		}

		@Override
		protected void deselecting(TalentValue value) {
			undo(findUndoable(value));
		}
	}

}
