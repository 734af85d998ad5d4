/*
 * Base of the character controllers, working on one character model and one ruleset. It makes the
 * actual changes to attributes, skills, specializations, talents, resources and flaws on the
 * model, and announces each through the static GenerationEventDispatcher. The inner
 * CommonAttributes, CommonSkills and CommonTalents fix the order check, change, then hook.
 * Subclasses assign the controller fields and supply the checks and payments. Taking or dropping a
 * talent runs recalculate, which wipes all skill and attribute modifications and reapplies them
 * through the ruleset's utilities.
 */
package org.cymeren.ubiquity.charctrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.FlawValue;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.SkillSpecializationValue;
import org.cymeren.ubiquity.SkillValue;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;
import org.cymeren.ubiquity.requirements.AttributeRequirement;
import org.cymeren.ubiquity.requirements.Requirement;

/**
 * What the generator and the leveller share: the changes themselves and their events. The two
 * decide only whether a change is allowed and what it costs. Flaws cost nothing in both.
 */
public abstract class CommonCharacterController implements CharacterController {

	/**
	 * Shared with subclasses and the inner controllers under the "ubiquity.chargen" category.
	 */
	protected final static Logger logger = Logger.getLogger("ubiquity.chargen");

	/** The highest level of a resource */
	public final static int RESOURCE_MAX = 5;

	/**
	 * The rules the character is changed against; it supplies the skill, talent, flaw and resource
	 * lists and the calculation helper.
	 */
	protected UbiquityRuleset ruleset;
	protected UbiquityCharacter model;
	/** Set by the subclass, which decides what they allow and cost */
	protected AttributeController attributes;
	/**
	 * These stay null here until a subclass constructor assigns them; the matching getters return
	 * whatever is stored.
	 */
	protected SkillController skills;
	protected TalentController talents;
	protected ResourceController resources;
	/**
	 * Private and created in the constructor, so flaw handling is the same for every subclass.
	 */
	private FlawController flaws;

	//-------------------------------------------------------------------
	protected CommonCharacterController(UbiquityRuleset ruleset, UbiquityCharacter model) {
		this.ruleset = ruleset;
		this.model   = model;
		// A ruleset the model already carries is kept; this one is only set on a model that has
		// none.
		if (model.getRuleset()==null)
			model.setRuleset(ruleset);
		// Flaws is an inner class, so it can only be built here, after ruleset and model are set,
		// which its methods read.
		flaws = new Flaws();
	}

	//-------------------------------------------------------------------
	@Override
	public UbiquityCharacter getModel() {
		return model;
	}

	//-------------------------------------------------------------------
	@Override
	public UbiquityRuleset getRuleset() {
		return ruleset;
	}

	//-------------------------------------------------------------------
	@Override
	public AttributeController getAttributeController() { return attributes; }
	@Override
	public SkillController getSkillController() { return skills; }
	@Override
	public TalentController getTalentController() { return talents; }
	@Override
	public ResourceController getResourceController() { return resources; }
	@Override
	public FlawController getFlawController() { return flaws; }

	//-------------------------------------------------------------------
	protected static void fire(GenerationEventType type, Object key, Object value) {
		// Static because the dispatcher is static; events from every controller go to the same
		// listeners.
		GenerationEventDispatcher.fireEvent(new GenerationEvent(type, key, value));
	}

	//-------------------------------------------------------------------
	protected void fireExperienceChanged() {
		// The event value is the pair {free, invested} read from the model after the change.
		fire(GenerationEventType.EXPERIENCE_CHANGED, null, new int[]{model.getExperienceFree(), model.getExperienceInvested()});
	}

	//-------------------------------------------------------------------
	protected void changeAttribute(Attribute key, int delta) {
		// No range check here; increase and decrease only call this after the subclass's
		// canBeIncreased or canBeDecreased allowed it.
		int old = model.getAttribute(key).getPoints();
		model.getAttribute(key).setPoints(old+delta);
		// Secondary attributes are recalculated before the event, so listeners already see the new
		// derived values.
		ruleset.getUtilities().calculateSecondaryAttributes(model);
		logger.debug(key+" "+old+" -> "+(old+delta));
		// For example, 2 points raised by one fires the pair {2, 3}.
		fire(GenerationEventType.ATTRIBUTE_CHANGED, key, new int[]{old, old+delta});
	}

	//-------------------------------------------------------------------
	/**
	 * @return all skills but the groups
	 */
	public List<Skill> getAvailableSkills() {
		// Groups are left out, so only skills that can hold points are offered, in ruleset order.
		List<Skill> ret = new ArrayList<Skill>();
		for (Skill skill : ruleset.getSkills())
			if (!skill.isGroup())
				ret.add(skill);
		return ret;
	}

	//-------------------------------------------------------------------
	protected int getSkillPoints(Skill skill) {
		SkillValue val = model.getSkill(skill);
		// 0 for a skill the character does not have.
		return (val==null) ? 0 : val.getPoints();
	}

	//-------------------------------------------------------------------
	/**
	 * A skill coming to 0 points loses its specializations, and its value is dropped unless
	 * talents still change it.
	 */
	protected void changeSkill(Skill skill, int delta) {
		// A missing value is created with delta as its points, so a raise from nothing gives 1
		// point and a SKILL_ADDED event instead of SKILL_CHANGED.
		SkillValue val = model.getSkill(skill);
		if (val==null) {
			val = new SkillValue(skill, delta);
			model.getSkills().add(val);
			fire(GenerationEventType.SKILL_ADDED, skill, val);
			return;
		}
		int old = val.getPoints();
		val.setPoints(old+delta);
		// For example, a skill with 1 point and no talent bonus lowered by one is removed and
		// fires SKILL_REMOVED. With a bonus, it keeps its value and fires SKILL_CHANGED {1, 0}.
		if (val.getPoints()==0) {
			val.getSpecializations().clear();
			if (val.getModifications().isEmpty()) {
				model.getSkills().remove(val);
				fire(GenerationEventType.SKILL_REMOVED, skill, val);
				return;
			}
		}
		fire(GenerationEventType.SKILL_CHANGED, skill, new int[]{old, val.getPoints()});
	}

	//-------------------------------------------------------------------
	protected SkillSpecializationValue addSpecialization(SkillSpecialization spec) {
		// Expects the character to already have a value for the specialization's skill.
		SkillValue val = model.getSkill(spec.getSkill());
		SkillSpecializationValue ret = new SkillSpecializationValue(spec, 1);
		val.addSpecialization(ret);
		// The old and new points are equal: the event only tells listeners that the skill's
		// specializations changed.
		fire(GenerationEventType.SKILL_CHANGED, spec.getSkill(), new int[]{val.getPoints(), val.getPoints()});
		return ret;
	}

	//-------------------------------------------------------------------
	protected void removeSpecialization(SkillSpecializationValue spec) {
		// The skill value is found through the specialization's own skill, and the event key is
		// taken from that value.
		SkillValue val = model.getSkill(spec.getSpecialization().getSkill());
		val.removeSpecialization(spec);
		fire(GenerationEventType.SKILL_CHANGED, val.getModifyable(), new int[]{val.getPoints(), val.getPoints()});
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of the specialization, or null if it is not chosen
	 */
	protected SkillSpecializationValue getSpecialization(SkillSpecialization spec) {
		SkillValue val = model.getSkill(spec.getSkill());
		return (val==null) ? null : val.getSpecialization(spec);
	}

	//-------------------------------------------------------------------
	protected boolean meetsRequirements(Talent talent) {
		// Only attribute requirements are checked; any other kind of requirement passes. The test
		// is on getValue, while changeAttribute changes points.
		for (Requirement req : talent.getRequirements()) {
			if (req instanceof AttributeRequirement) {
				AttributeRequirement aReq = (AttributeRequirement)req;
				if (model.getAttribute(aReq.getAttr()).getValue()<aReq.getVal())
					return false;
			}
		}
		return true;
	}

	//-------------------------------------------------------------------
	protected TalentValue getTalent(Talent talent, Skill skill) {
		// Both talent and skill are compared by identity; a null skill matches a value taken
		// without a skill option.
		for (TalentValue val : model.getTalents())
			if (val.getTalent()==talent && val.getSkillOption()==skill)
				return val;
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the first skill option of the talent the character has not taken it for, or
	 *   null if there is none
	 */
	protected Skill getFreeSkillOption(Talent talent) {
		// Options are tried in the talent's own order.
		for (Skill skill : talent.getSkillOptions())
			if (getTalent(talent, skill)==null)
				return skill;
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * Whether the talent may still be taken for that skill, leaving cost and requirements aside:
	 * a talent without skill options up to its highest level, one with options once per option.
	 * @param skill null for the first free option
	 */
	protected boolean isTalentOpen(Talent talent, Skill skill) {
		// For a talent with highest level 3, a value at level 2 is still open and one at level 3
		// is not.
		if (talent.getSkillOptions().isEmpty()) {
			TalentValue val = getTalent(talent, null);
			return val==null || val.getLevel()<talent.getLevel();
		}
		if (skill==null)
			return getFreeSkillOption(talent)!=null;
		// An option that is not the talent's own is never open.
		return talent.getSkillOptions().contains(skill) && getTalent(talent, skill)==null;
	}

	//-------------------------------------------------------------------
	/**
	 * Takes the talent or raises its level, then applies the talents' modifications anew.
	 */
	protected TalentValue addTalent(Talent talent, Skill skill) {
		// With a null skill, the first free option is chosen, so select(talent) and select(talent,
		// null) behave alike.
		if (skill==null && !talent.getSkillOptions().isEmpty())
			skill = getFreeSkillOption(talent);
		TalentValue val = getTalent(talent, skill);
		// A talent already held is raised one level instead of being added twice.
		if (val!=null) {
			val.setLevel(val.getLevel()+1);
		} else {
			val = new TalentValue(talent, skill, 1);
			model.getTalents().add(val);
		}
		logger.debug("Talent "+val);
		// Modifications are reapplied before the event, so listeners see the new skill and
		// attribute values.
		recalculate();
		fire(GenerationEventType.TALENT_ADDED, val, null);
		return val;
	}

	//-------------------------------------------------------------------
	protected void removeTalent(TalentValue val) {
		// Removes the whole value whatever its level, then reapplies what the remaining talents
		// give.
		model.getTalents().remove(val);
		recalculate();
		fire(GenerationEventType.TALENT_REMOVED, val, null);
	}

	//-------------------------------------------------------------------
	/**
	 * Applies the modifications of all talents anew, after a talent came or went. Skill values
	 * that only existed for a talent's bonus and lost it are dropped.
	 */
	private void recalculate() {
		// Remembers each skill's modifier before the wipe, so the loop below can tell which skills
		// gained, lost or changed a bonus.
		Map<SkillValue,Integer> before = new HashMap<SkillValue, Integer>();
		for (SkillValue val : model.getSkills()) {
			before.put(val, val.getModifier());
			val.getModifications().clear();
		}
		for (Attribute key : Attribute.values())
			model.getAttribute(key).getModifications().clear();
		// Everything cleared above is rebuilt from the current talents; this can add skill values
		// that were not there before.
		ruleset.getUtilities().applyAfterLoadModifications(model);

		// Iterates over a copy because values are removed from the model's list inside the loop.
		for (SkillValue val : new ArrayList<SkillValue>(model.getSkills())) {
			if (!before.containsKey(val)) {
				fire(GenerationEventType.SKILL_ADDED, val.getModifyable(), val);
			} else if (val.getPoints()==0 && val.getModifications().isEmpty()) {
				model.getSkills().remove(val);
				fire(GenerationEventType.SKILL_REMOVED, val.getModifyable(), val);
			} else if (before.get(val)!=val.getModifier()) {
				fire(GenerationEventType.SKILL_CHANGED, val.getModifyable(), new int[]{val.getPoints(), val.getPoints()});
			}
		}
		// A null key and value tell listeners that any attribute may have changed.
		fire(GenerationEventType.ATTRIBUTE_CHANGED, null, null);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the resources the character does not have yet
	 */
	public List<Resource> getAvailableResources() {
		// The ruleset returns a copy, so removing the held resources leaves the ruleset unchanged.
		List<Resource> ret = ruleset.getResources();
		for (ResourceValue val : model.getResources())
			ret.remove(val.getModifyable());
		return ret;
	}

	//-------------------------------------------------------------------
	protected ResourceValue addResource(Resource res) {
		// Every new resource starts at level 1; there is no duplicate check here, and
		// findResourceReference tells entries of the same resource apart by comment and id
		// reference.
		ResourceValue val = new ResourceValue(res, 1);
		model.getResources().add(val);
		fire(GenerationEventType.RESOURCE_ADDED, val, null);
		return val;
	}

	//-------------------------------------------------------------------
	protected void changeResource(ResourceValue val, int delta) {
		// No bound is checked here, not even RESOURCE_MAX; callers decide whether the change is
		// allowed.
		val.setPoints(val.getPoints()+delta);
		fire(GenerationEventType.RESOURCE_CHANGED, val, null);
	}

	//-------------------------------------------------------------------
	protected boolean removeResource(ResourceValue val) {
		// Nothing is fired for a value the character does not hold.
		if (!model.getResources().remove(val))
			return false;
		fire(GenerationEventType.RESOURCE_REMOVED, val, null);
		return true;
	}

	//-------------------------------------------------------------------
	public ResourceValue findResourceReference(Resource res, String comment, String idref) {
		for (ResourceValue val : model.getResources()) {
			// The resource must be the same instance, while the comment and id reference are
			// compared with Objects.equals, so two nulls match.
			if (val.getModifyable()==res && Objects.equals(comment, val.getComment()) && Objects.equals(idref, val.getIdReference()))
				return val;
		}
		return null;
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	/**
	 * Raising and lowering; subclasses decide whether and pay through the hooks.
	 */
	protected abstract class CommonAttributes implements AttributeController {

		/** Called after the attribute was raised to that value */
		protected void raised(Attribute key, int value) {}
		/** Called before the attribute is lowered */
		protected void lowering(Attribute key) {}

		@Override
		public boolean increase(Attribute key) {
			// The check comes first, the change second, then the hook with the new points so the
			// subclass can charge for them.
			if (!canBeIncreased(key))
				return false;
			changeAttribute(key, +1);
			raised(key, model.getAttribute(key).getPoints());
			return true;
		}

		@Override
		public boolean decrease(Attribute key) {
			if (!canBeDecreased(key))
				return false;
			// The hook runs before the change, so the subclass still sees the points being given
			// back.
			lowering(key);
			changeAttribute(key, -1);
			return true;
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	/**
	 * Raising and lowering skills, choosing specializations (at value 1, never raised);
	 * subclasses decide whether and pay through the hooks.
	 */
	protected abstract class CommonSkills implements SkillController {

		/** Called after the skill was raised to that value */
		protected void raised(Skill skill, int value) {}
		/** Called before the skill is lowered */
		protected void lowering(Skill skill) {}
		/** Called after the specialization was chosen */
		protected void selected(SkillSpecializationValue value) {}
		/** Called before the specialization is given up */
		protected void deselecting(SkillSpecializationValue value) {}

		@Override
		public UbiquityRuleset getRuleset() {
			return ruleset;
		}

		@Override
		public List<Skill> getAvailableSkills() {
			return CommonCharacterController.this.getAvailableSkills();
		}

		@Override
		public boolean increase(Skill skill) {
			if (!canBeIncreased(skill))
				return false;
			changeSkill(skill, +1);
			// Points are read after the change, so the hook gets the new rating, e.g. 1 for a
			// newly added skill.
			raised(skill, getSkillPoints(skill));
			return true;
		}

		@Override
		public boolean decrease(Skill skill) {
			if (!canBeDecreased(skill))
				return false;
			// The hook must run first, because changeSkill may remove the skill value when it
			// reaches 0.
			lowering(skill);
			changeSkill(skill, -1);
			return true;
		}

		@Override
		public SkillSpecializationValue selectSpecialization(SkillSpecialization spec) {
			// null tells the caller the specialization was refused.
			if (!canSelectSpecialization(spec))
				return null;
			SkillSpecializationValue ret = addSpecialization(spec);
			selected(ret);
			return ret;
		}

		@Override
		public boolean deselectSpecialization(SkillSpecializationValue value) {
			if (!canDeselectSpecialization(value))
				return false;
			// The hook runs while the specialization is still on the skill.
			deselecting(value);
			removeSpecialization(value);
			return true;
		}

		@Override
		public boolean canIncreaseSpecialization(SkillSpecializationValue value) {
			return false;
		}

		@Override
		public boolean canDecreaseSpecialization(SkillSpecializationValue value) {
			return false;
		}

		@Override
		public boolean increaseSpecialization(SkillSpecializationValue value) {
			return false;
		}

		@Override
		public boolean decreaseSpecialization(SkillSpecializationValue value) {
			return false;
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	/**
	 * Choosing talents (see {@link #isTalentOpen(Talent, Skill)}) whose requirements are met;
	 * subclasses decide what is offered and paid through the hooks.
	 */
	protected abstract class CommonTalents implements TalentController {

		/** Whether the talent can be had at all */
		protected abstract boolean isOffered(Talent talent);
		/** Whether one more talent (level) can be paid */
		protected abstract boolean canPay();
		/** Called after the talent was taken or raised */
		protected void selected(TalentValue value) {}
		/** Called before the talent is given up */
		protected void deselecting(TalentValue value) {}

		@Override
		public List<Talent> getAvailable() {
			// Requirements and cost are not checked here, so a listed talent can still be refused
			// by select.
			List<Talent> ret = new ArrayList<Talent>();
			for (Talent talent : ruleset.getTalents())
				if (isOffered(talent) && isTalentOpen(talent, null))
					ret.add(talent);
			return ret;
		}

		@Override
		public List<TalentValue> getSelected() {
			// The model's own list, not a copy.
			return model.getTalents();
		}

		private boolean canBeSelected(Talent talent, Skill skill) {
			// The subclass's canPay is asked only when the talent is offered, open and its
			// requirements are met.
			return isOffered(talent) && isTalentOpen(talent, skill) && meetsRequirements(talent) && canPay();
		}

		@Override
		public boolean canBeSelected(Talent talent) {
			// null lets isTalentOpen accept a talent with skill options if any option is still
			// free.
			return canBeSelected(talent, null);
		}

		@Override
		public TalentValue select(Talent talent) {
			return select(talent, null);
		}

		@Override
		public TalentValue select(Talent talent, Skill skill) {
			// null tells the caller the talent was refused.
			if (!canBeSelected(talent, skill))
				return null;
			TalentValue ret = addTalent(talent, skill);
			selected(ret);
			return ret;
		}

		@Override
		public boolean deselect(TalentValue value) {
			// canBeDeselected comes from the subclass; the hook runs before the talent and its
			// modifications are removed.
			if (!canBeDeselected(value))
				return false;
			deselecting(value);
			removeTalent(value);
			return true;
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Flaws implements FlawController {

		//-------------------------------------------------------------------
		@Override
		public List<Flaw> getAvailable() {
			// Each flaw the character has is removed from the ruleset's copy, so every flaw can be
			// taken at most once.
			List<Flaw> ret = ruleset.getFlaws();
			for (FlawValue val : model.getFlaws())
				ret.remove(val.getFlaw());
			return ret;
		}

		//-------------------------------------------------------------------
		@Override
		public List<FlawValue> getSelected() {
			return model.getFlaws();
		}

		//-------------------------------------------------------------------
		@Override
		public boolean canBeSelected(Flaw item) {
			// Builds the available list anew on each call.
			return getAvailable().contains(item);
		}

		//-------------------------------------------------------------------
		@Override
		public boolean canBeDeselected(FlawValue value) {
			return model.getFlaws().contains(value);
		}

		//-------------------------------------------------------------------
		@Override
		public FlawValue select(Flaw item) {
			if (!canBeSelected(item))
				return null;
			// Flaws have no level or cost, so the value holds only the flaw.
			FlawValue val = new FlawValue(item);
			model.getFlaws().add(val);
			fire(GenerationEventType.FLAW_ADDED, val, null);
			return val;
		}

		//-------------------------------------------------------------------
		@Override
		public boolean deselect(FlawValue value) {
			// The result of the removal decides the outcome: a flaw the character does not have
			// returns false and fires nothing.
			if (!model.getFlaws().remove(value))
				return false;
			fire(GenerationEventType.FLAW_REMOVED, value, null);
			return true;
		}
	}

}
