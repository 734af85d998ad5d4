package org.cymeren.ubiquity;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.genericrpg.Datable;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.modifications.AttributeModification;
import org.cymeren.ubiquity.modifications.SkillModification;

/**
 * The Ubiquity rules that derive values of a character.
 * <ul>
 * <li>Secondary attributes: Move = Strength + Dexterity, Perception = Intelligence + Willpower,
 * Initiative = Dexterity + Intelligence, Defense = Body + Dexterity - Size, Stun = Body,
 * Health = Body + Willpower + Size; Size itself stays at its modifications (0 for humans).</li>
 * <li>Attribute and skill modifications of the character's talents add to the attributes and
 * skill levels; a talent with several levels adds them once per level, and a modification of
 * Skill.CHOSEN goes to the skill chosen for the talent.</li>
 * </ul>
 */
public class UbiquityCalculations implements UbiquityCalculationUtil {

	private final static Logger logger = Logger.getLogger("ubiquity");

	//-------------------------------------------------------------------
	/**
	 * Applies the modifications of all talents, then computes the secondary attributes.
	 */
	@Override
	public void applyAfterLoadModifications(UbiquityCharacter model) {
		for (TalentValue tVal : model.getTalents())
			applyToCharacter(model, getTalentModifications(tVal));
		calculateSecondaryAttributes(model);
	}

	//-------------------------------------------------------------------
	private List<Modification> getTalentModifications(TalentValue tVal) {
		List<Modification> ret = new ArrayList<Modification>();
		int times = Math.max(1, tVal.getLevel());
		for (Modification mod : tVal.getTalent().getModifications()) {
			Modification toAdd = mod;
			if (mod instanceof AttributeModification) {
				AttributeModification aMod = (AttributeModification)mod;
				toAdd = new AttributeModification(aMod.getType(), aMod.getAttribute(), aMod.getValue()*times);
			} else if (mod instanceof SkillModification) {
				SkillModification sMod = (SkillModification)mod;
				Skill skill = (sMod.getSkill()==Skill.CHOSEN) ? tVal.getSkillOption() : sMod.getSkill();
				if (skill==null) {
					logger.warn("No skill chosen for talent "+tVal.getTalent().getId());
					continue;
				}
				toAdd = new SkillModification(skill, sMod.getValue()*times);
			}
			toAdd.setSource(tVal);
			ret.add(toAdd);
		}
		return ret;
	}

	//-------------------------------------------------------------------
	@Override
	public List<AttributeValue> calculateSecondaryAttributes(UbiquityCharacter model) {
		int body = model.getAttribute(Attribute.BODY).getValue();
		int dex  = model.getAttribute(Attribute.DEXTERITY).getValue();
		int str  = model.getAttribute(Attribute.STRENGTH).getValue();
		int intl = model.getAttribute(Attribute.INTELLIGENCE).getValue();
		int will = model.getAttribute(Attribute.WILLPOWER).getValue();
		model.getAttribute(Attribute.SIZE).setPoints(0);
		int size = model.getAttribute(Attribute.SIZE).getValue();

		model.getAttribute(Attribute.MOVE).setPoints(str + dex);
		model.getAttribute(Attribute.PERCEPTION).setPoints(intl + will);
		model.getAttribute(Attribute.INITIATIVE).setPoints(dex + intl);
		model.getAttribute(Attribute.DEFENSE).setPoints(body + dex - size);
		model.getAttribute(Attribute.STUN).setPoints(body);
		model.getAttribute(Attribute.HEALTH).setPoints(body + will + size);

		List<AttributeValue> ret = new ArrayList<AttributeValue>();
		for (Attribute key : Attribute.secondaryValues())
			ret.add(model.getAttribute(key));
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * Rewards and spent modifications in order of date (undated first, a reward before a
	 * modification of the same date); each reward starts a new element, named after its adventure
	 * if the product service knows it, else after the reward.
	 */
	@Override
	public List<HistoryElementImpl> convertToHistoryElementList(UbiquityCharacter model, RoleplayingSystem rules) {
		List<Datable> rewardsAndMods = new ArrayList<Datable>(model.getRewards());
		rewardsAndMods.addAll(model.getHistory());
		rewardsAndMods.sort(Comparator.comparing((Datable item) -> (item.getDate()==null) ? 0L : item.getDate().getTime())
				.thenComparing(item -> (item instanceof RewardImpl) ? 0 : 1));

		List<HistoryElementImpl> ret = new ArrayList<HistoryElementImpl>();
		HistoryElementImpl current = null;
		for (Datable item : rewardsAndMods) {
			if (item instanceof RewardImpl) {
				RewardImpl reward = (RewardImpl)item;
				current = new HistoryElementImpl();
				current.setName(reward.getTitle());
				if (reward.getId()!=null) {
					Adventure adv = RPGFrameworkLoader.getInstance().getProductService().getAdventure(rules, reward.getId());
					if (adv!=null) {
						current.setName(adv.getTitle());
						current.setAdventure(adv);
					} else
						logger.warn("Reward of '"+model.getName()+"' names an unknown adventure: "+reward.getId());
				}
				current.addGained(reward);
				ret.add(current);
			} else {
				if (current==null) {
					logger.error("Experience spent on "+item+" before any reward");
					current = new HistoryElementImpl();
					current.setName("???");
					ret.add(current);
				}
				current.addSpent((Modification)item);
			}
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * Adds attribute and skill modifications to the values they change (a skill the character
	 * lacks is added at 0), then computes the secondary attributes again. Other kinds are no
	 * modifiers of values and are skipped.
	 */
	@Override
	public void applyToCharacter(UbiquityCharacter model, List<Modification> mods) {
		for (Modification mod : mods) {
			if (mod instanceof AttributeModification) {
				model.getAttribute(((AttributeModification)mod).getAttribute()).addModification((AttributeModification)mod);
			} else if (mod instanceof SkillModification) {
				Skill skill = ((SkillModification)mod).getSkill();
				SkillValue val = model.getSkill(skill);
				if (val==null) {
					val = new SkillValue(skill, 0);
					model.getSkills().add(val);
				}
				val.addModification(mod);
			} else
				logger.debug("Not a modifier of values: "+mod);
		}
		calculateSecondaryAttributes(model);
	}

	//-------------------------------------------------------------------
	@Override
	public void unapplyToCharacter(UbiquityCharacter model, List<Modification> mods) {
		for (Modification mod : mods) {
			if (mod instanceof AttributeModification) {
				model.getAttribute(((AttributeModification)mod).getAttribute()).removeModification((AttributeModification)mod);
			} else if (mod instanceof SkillModification) {
				SkillValue val = model.getSkill(((SkillModification)mod).getSkill());
				if (val!=null)
					val.removeModification(mod);
			}
		}
		calculateSecondaryAttributes(model);
	}

}
