package org.cymeren.splimo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;
import java.util.prefs.Preferences;

import org.cymeren.splimo.creature.CreatureModuleReference;
import org.cymeren.splimo.creature.CreatureReference;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemLocationType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.persist.WeaponDamageConverter;

/**
 * Values computed from a character. The numbers of the formulas are placeholders of this
 * program, not taken from any book.
 */
public class SplitterTools {

	/** Experience invested to reach hero levels 2, 3 and 4, before the user's factor */
	private final static int[] LEVEL_EXPERIENCE = {100, 300, 600};
	/** How many of the best skills the GM sheet lists */
	private final static int HIGHEST_SKILLS = 3;

	//-------------------------------------------------------------------
	/**
	 * @return hero level 1 to 4; the thresholds are scaled by the user's experience factor
	 *   (preference exp_factor of the Splittermond configuration)
	 */
	static int getLevel(int experienceInvested) {
		double factor = Preferences.userRoot().node("/de/rpgframework/plugins/splittermond").getDouble("exp_factor", 1.0d);
		int level = 1;
		for (int needed : LEVEL_EXPERIENCE) {
			if (experienceInvested >= (int)(needed*factor))
				level++;
		}
		return level;
	}

	//-------------------------------------------------------------------
	private static int value(SpliMoCharacter model, Attribute attr) {
		return model.getAttribute(attr).getValue();
	}

	//-------------------------------------------------------------------
	/**
	 * Computes a derived value before its modifier.
	 */
	static int getDerivedBase(SpliMoCharacter model, Attribute attr) {
		switch (attr) {
		case SIZE      : return (model.getRace()!=null) ? model.getRace().getSize() : 5;
		case SPEED     : return value(model, Attribute.SIZE) + value(model, Attribute.AGILITY);
		case INITIATIVE: return 10 - value(model, Attribute.INTUITION);
		case LIFE      : return value(model, Attribute.SIZE) + value(model, Attribute.CONSTITUTION);
		case FOCUS     : return 2*(value(model, Attribute.MYSTIC) + value(model, Attribute.WILLPOWER));
		case DEFENSE   : return 10 + value(model, Attribute.AGILITY) + value(model, Attribute.STRENGTH);
		case MINDRESIST: return 10 + value(model, Attribute.MIND) + value(model, Attribute.WILLPOWER);
		case BODYRESIST: return 10 + value(model, Attribute.CONSTITUTION) + value(model, Attribute.WILLPOWER);
		case SPLINTER  : return 2 + model.getLevel();
		default        : return 0;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the points plus modifier of a skill plus two attributes of the character
	 */
	static int getSkillTotal(SpliMoCharacter model, SkillValue skill, Attribute attr1, Attribute attr2) {
		return skill.getModifiedValue() + value(model, attr1) + value(model, attr2);
	}

	//-------------------------------------------------------------------
	/**
	 * Sums a value over the armor (and the shields, if asked) carried on the body.
	 */
	private static int sumOnBody(SpliMoCharacter model, boolean withShield, ToIntFunction<CarriedItem> armor, ToIntFunction<CarriedItem> shield) {
		int sum = 0;
		for (CarriedItem item : model.getItems()) {
			if (item.getLocation()!=ItemLocationType.BODY)
				continue;
			if (item.isType(ItemType.ARMOR))
				sum += armor.applyAsInt(item);
			if (withShield && item.isType(ItemType.SHIELD))
				sum += shield.applyAsInt(item);
		}
		return sum;
	}

	//-------------------------------------------------------------------
	public static int getDefenseSum(SpliMoCharacter model, boolean withShield) {
		return sumOnBody(model, withShield, i -> i.getDefense(ItemType.ARMOR), i -> i.getDefense(ItemType.SHIELD));
	}

	//-------------------------------------------------------------------
	public static int getHandicapSum(SpliMoCharacter model, boolean withShield) {
		return sumOnBody(model, withShield, i -> i.getHandicap(ItemType.ARMOR), i -> i.getHandicap(ItemType.SHIELD));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the ticks that armor (and shields) on the body add to every action
	 */
	public static int getTickMalusSum(SpliMoCharacter model, boolean withShield) {
		return sumOnBody(model, withShield, i -> i.getTickMalus(ItemType.ARMOR), i -> i.getTickMalus(ItemType.SHIELD));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the character's own damage reduction plus that of the armor on the body
	 */
	public static int getDamageReductionSum(SpliMoCharacter model) {
		return value(model, Attribute.DAMAGE_REDUCTION) + sumOnBody(model, false, i -> i.getDamageReduction(ItemType.ARMOR), i -> 0);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weapon's skill (points plus modifier) plus its two attributes
	 */
	public static int getWeaponValueFor(SpliMoCharacter model, CarriedItem item, ItemType type) {
		return getSkillTotal(model, model.getSkillValue(item.getSkill(type)), item.getAttribute1(type), item.getAttribute2(type));
	}

	//-------------------------------------------------------------------
	/**
	 * @return the weapon's speed plus the tick malus of armor and shields on the body
	 */
	public static int getWeaponSpeedFor(SpliMoCharacter model, CarriedItem item, ItemType type) {
		return item.getSpeed(type) + getTickMalusSum(model, true);
	}

	//-------------------------------------------------------------------
	/**
	 * @param damage dice*10000 + sides*100 + modifier, e.g. 10600
	 * @return e.g. "1W6"
	 */
	public static String getWeaponDamageString(int damage) {
		try {
			return (new WeaponDamageConverter()).write(damage);
		} catch (Exception e) {
			return " ";
		}
	}

	//-------------------------------------------------------------------
	public static String getFocusString(int cost) {
		return String.valueOf(cost);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the potential of the creature plus the character's "creature" resource
	 */
	public static int getCreaturePotential(SpliMoCharacter model, CreatureReference creature) {
		int ret = creature.getCreature().getPotential();
		for (ResourceReference res : model.getResources()) {
			if (res.getResource().getId().equals("creature"))
				ret += res.getValue();
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the potential the creature's trainings use
	 */
	public static int getUsedCreaturePotential(CreatureReference creature) {
		int ret = 0;
		for (CreatureModuleReference training : creature.getTrainings())
			ret += training.getModule().getCost();
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skills with points whose totals (with their attributes) are highest, best first
	 */
	public static List<SkillValue> getHighestSkills(SpliMoCharacter model) {
		List<SkillValue> ret = new ArrayList<>();
		for (Skill.SkillType type : Skill.SkillType.values()) {
			for (SkillValue val : model.getSkills(type)) {
				if (val.getValue()>0)
					ret.add(val);
			}
		}
		ret.sort(Comparator.comparingInt((SkillValue val) -> getSkillTotal(model, val, val.getSkill().getAttribute1(), val.getSkill().getAttribute2())).reversed());
		return new ArrayList<>(ret.subList(0, Math.min(HIGHEST_SKILLS, ret.size())));
	}

	//-------------------------------------------------------------------
	/**
	 * @return names of the powers marked as relevant for a game master, with their count if
	 *   they can be taken several times
	 */
	public static List<String> getGMRelevantPowers(SpliMoCharacter model) {
		List<String> ret = new ArrayList<>();
		for (PowerReference ref : model.getPowers()) {
			if (!ref.getPower().isGMRelevant())
				continue;
			if (ref.getPower().getSelectable()==Power.SelectionType.MULTIPLE)
				ret.add(ref.getPower().getName()+" "+ref.getCount());
			else
				ret.add(ref.getPower().getName());
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return names of the special items: relics, personalized or enhanced items
	 */
	public static List<String> getGMRelevantItems(SpliMoCharacter model) {
		List<String> ret = new ArrayList<>();
		for (CarriedItem item : model.getItems()) {
			if (item.isRelic() || !item.getPersonalizations().isEmpty() || !item.getEnhancements().isEmpty())
				ret.add(item.getName());
		}
		return ret;
	}

}
