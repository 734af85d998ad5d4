/*
 * Builds a new character within the point budgets of a chosen template. The constructor raises
 * each primary attribute to the start value, recalculates secondary attributes and picks a
 * template, archetype and motivation. After that, the inner attribute, skill, talent and resource
 * controllers answer their can-checks partly from the points-left methods. Those methods recount
 * every budget from what the model holds on each call, so no counter has to be kept in step, and
 * anything given back is refunded automatically. Resource changes fire
 * POINTS_LEFT_TALENTS_RESOURCES so displays of the shared pool refresh.
 */
package org.cymeren.ubiquity.chargen;

import java.util.Collection;

import org.cymeren.ubiquity.Archetype;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.GenerationTemplate;
import org.cymeren.ubiquity.Motivation;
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
import org.cymeren.ubiquity.charctrl.CharGenMode;
import org.cymeren.ubiquity.charctrl.CommonCharacterController;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;

/**
 * Creates a character from the point budgets of a generation template:
 * <ul>
 * <li>Attributes: every primary attribute starts at 1; the sum of the primary attributes may
 * reach the template's attribute points, a single one its attribute maximum.</li>
 * <li>Skills: each skill level and each specialization costs one skill point; a skill may reach
 * the template's skill maximum. Skill groups get no points.</li>
 * <li>Talents and resources share the template's talent points: one per talent level, one per
 * resource level (resources up to 5).</li>
 * <li>Flaws cost nothing. The character starts with the template's experience.</li>
 * </ul>
 * Choosing a smaller template can leave more spent than allowed; then nothing more can be
 * bought and {@link #canBeFinished()} is false until enough is given back.
 */
public class CharacterGenerator extends CommonCharacterController {

	/** Every primary attribute starts at this value */
	public final static int ATTRIBUTE_START = 1;

	/**
	 * Budgets and maxima come from here, and the points-left methods read it, so it must be set
	 * before they are called or before any can-check that uses them.
	 */
	private GenerationTemplate template;

	//-------------------------------------------------------------------
	/**
	 * Starts with the template marked as default (else the first), the first archetype and its
	 * first motivation.
	 */
	public CharacterGenerator(UbiquityRuleset ruleset, UbiquityCharacter model) {
		super(ruleset, model);
		attributes = new Attributes();
		skills     = new Skills();
		talents    = new Talents();
		resources  = new Resources();

		for (Attribute key : Attribute.primaryValues()) {
			// Only values below the start are raised, so a character that already has higher
			// values keeps them.
			if (model.getAttribute(key).getPoints()<ATTRIBUTE_START)
				model.getAttribute(key).setPoints(ATTRIBUTE_START);
		}
		// Runs after the raise so that secondary values are derived from the final primaries.
		ruleset.getUtilities().calculateSecondaryAttributes(model);
		for (GenerationTemplate tmp : ruleset.getTemplates()) {
			// The first template is taken while none is set yet, and any template marked default
			// replaces it; with two marked defaults, the later one in the list wins.
			if (template==null || tmp.isDefaultChoice())
				template = tmp;
		}
		// With no templates at all, template stays null and the free experience stays as the model
		// had it.
		if (template!=null)
			model.setExperienceFree(template.getStartExp());
		if (model.getArchetype()==null && !ruleset.getArchetypes().isEmpty())
			model.setArchetype(ruleset.getArchetypes().get(0));
		if (model.getMotivation()==null && model.getArchetype()!=null && !model.getArchetype().getMotivations().isEmpty())
			model.setMotivation(model.getArchetype().getMotivations().get(0));
	}

	//-------------------------------------------------------------------
	@Override
	public CharGenMode getMode() {
		return CharGenMode.GENERATING;
	}

	//-------------------------------------------------------------------
	public GenerationTemplate getTemplate() {
		return template;
	}

	//-------------------------------------------------------------------
	/**
	 * The character gets the template's starting experience.
	 */
	public void setTemplate(GenerationTemplate value) {
		logger.debug("setTemplate("+value+")");
		template = value;
		// Replaces the free experience instead of adding to it, so switching from a template
		// starting at 20 to one starting at 15 leaves 15; value must not be null.
		model.setExperienceFree(value.getStartExp());
		fire(GenerationEventType.TEMPLATE_CHANGED, value, null);
		fireExperienceChanged();
	}

	//-------------------------------------------------------------------
	public void selectArchetype(Archetype value) {
		logger.debug("selectArchetype("+value+")");
		model.setArchetype(value);
		fire(GenerationEventType.ARCHETYPE_CHANGED, value, null);
	}

	//-------------------------------------------------------------------
	public void selectMotivation(Motivation value) {
		logger.debug("selectMotivation("+value+")");
		model.setMotivation(value);
		fire(GenerationEventType.BASE_DATA_CHANGED, null, null);
	}

	//-------------------------------------------------------------------
	public int getAttributePointsLeft() {
		// The start values count against the budget: with 12 attribute points and primaries
		// summing to 8, 4 are left.
		int left = template.getAttributePoints();
		for (Attribute key : Attribute.primaryValues())
			left -= model.getAttribute(key).getPoints();
		return left;
	}

	//-------------------------------------------------------------------
	public int getSkillPointsLeft() {
		int left = template.getSkillPoints();
		// Each skill costs its level plus one per specialization, so a skill at 3 with 2
		// specializations takes 5 points.
		for (SkillValue val : model.getSkills())
			left -= val.getPoints() + val.getSpecializations().size();
		return left;
	}

	//-------------------------------------------------------------------
	public double getTalentAndResourcePointsLeft() {
		// Talent levels and resource levels draw on one pool: with 10 points, a talent at level 2
		// and a resource at 3 leave 5.
		double left = template.getTalentAndResourcePoints();
		for (TalentValue val : model.getTalents())
			left -= val.getLevel();
		for (ResourceValue val : model.getResources())
			left -= val.getPoints();
		return left;
	}

	//-------------------------------------------------------------------
	/**
	 * @return false while more is spent than the template allows
	 */
	public boolean canBeFinished() {
		// Totals can go negative after setTemplate picks a smaller template, which is why they are
		// checked here and not only before buying.
		if (getAttributePointsLeft()<0 || getSkillPointsLeft()<0 || getTalentAndResourcePointsLeft()<0)
			return false;
		// Maxima are checked again because a new template may lower them below values already
		// bought.
		for (Attribute key : Attribute.primaryValues()) {
			if (model.getAttribute(key).getPoints()>template.getAttributeMax())
				return false;
		}
		for (SkillValue val : model.getSkills()) {
			if (val.getPoints()>template.getSkillPointMax())
				return false;
		}
		return true;
	}

	//-------------------------------------------------------------------
	private void firePointsLeft() {
		fire(GenerationEventType.POINTS_LEFT_TALENTS_RESOURCES, null, null);
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Attributes extends CommonAttributes {

		@Override
		public boolean canBeIncreased(Attribute key) {
			// Needs a value under the template maximum and at least one point left; only primary
			// attributes are ever raised.
			return key.isPrimary() && model.getAttribute(key).getPoints()<template.getAttributeMax() && getAttributePointsLeft()>0;
		}

		@Override
		public boolean canBeDecreased(Attribute key) {
			// Lowering only frees points, so there is no budget check, but it stops at the start
			// value.
			return key.isPrimary() && model.getAttribute(key).getPoints()>ATTRIBUTE_START;
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Skills extends CommonSkills {

		@Override
		public boolean canBeIncreased(Skill skill) {
			// Groups never get points; the cap applies per skill, while the budget is shared by
			// all skills.
			return !skill.isGroup() && getSkillPoints(skill)<template.getSkillPointMax() && getSkillPointsLeft()>0;
		}

		@Override
		public boolean canBeDecreased(Skill skill) {
			// There is no budget check here, so a skill can be lowered even while totals are
			// overspent, which is how canBeFinished can become true again.
			return getSkillPoints(skill)>0;
		}

		@Override
		public boolean canSelectSpecialization(SkillSpecialization spec) {
			// A specialization needs at least one point in its skill, must not be chosen already,
			// and costs one skill point.
			return getSkillPoints(spec.getSkill())>0 && getSpecialization(spec)==null && getSkillPointsLeft()>0;
		}

		@Override
		public boolean canDeselectSpecialization(SkillSpecializationValue value) {
			return value!=null;
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Talents extends CommonTalents {

		@Override
		protected boolean isOffered(Talent talent) {
			// Every talent is on offer during generation; only the budget limits buying.
			return true;
		}

		@Override
		protected boolean canPay() {
			// Each talent level costs one point from the pool shared with resources.
			return getTalentAndResourcePointsLeft()>=1;
		}

		@Override
		public boolean canBeDeselected(TalentValue value) {
			return model.getTalents().contains(value);
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	private class Resources implements ResourceController {

		@Override
		public Collection<Resource> getAvailableResources() {
			return CharacterGenerator.this.getAvailableResources();
		}

		@Override
		public boolean canBeSelected(Resource res) {
			// The resource must not be held yet, and one point must be free for its first level.
			return getAvailableResources().contains(res) && getTalentAndResourcePointsLeft()>=1;
		}

		@Override
		public ResourceValue select(Resource res) {
			if (!canBeSelected(res))
				return null;
			ResourceValue ret = addResource(res);
			// Fired after the model changed, so listeners read the new total from
			// getTalentAndResourcePointsLeft.
			firePointsLeft();
			return ret;
		}

		@Override
		public boolean canBeDeSelected(ResourceValue value) {
			return model.getResources().contains(value);
		}

		@Override
		public boolean deselect(ResourceValue value) {
			if (!removeResource(value))
				return false;
			firePointsLeft();
			return true;
		}

		@Override
		public boolean trash(ResourceValue value) {
			// Here trashing is the same as deselecting: cost is counted from what the model holds,
			// so removing the value pays its points back either way.
			return deselect(value);
		}

		@Override
		public ResourceValue findResourceReference(Resource res, String comment, String idref) {
			return CharacterGenerator.this.findResourceReference(res, comment, idref);
		}

		@Override
		public boolean canBeIncreased(ResourceValue value) {
			// Each further level costs one point from the shared pool, up to RESOURCE_MAX.
			return value.getPoints()<RESOURCE_MAX && getTalentAndResourcePointsLeft()>=1;
		}

		@Override
		public boolean canBeDecreased(ResourceValue value) {
			return value.getPoints()>0;
		}

		@Override
		public boolean increase(ResourceValue value) {
			if (!canBeIncreased(value))
				return false;
			changeResource(value, +1);
			firePointsLeft();
			return true;
		}

		@Override
		public boolean decrease(ResourceValue value) {
			if (!canBeDecreased(value))
				return false;
			changeResource(value, -1);
			firePointsLeft();
			return true;
		}
	}

}
