package org.cymeren.shadowrun;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.genericrpg.Datable;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemAttributeValue;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.modifications.AddNuyenModification;
import org.cymeren.shadowrun.modifications.AttributeModification;
import org.cymeren.shadowrun.modifications.ComplexFormModification;
import org.cymeren.shadowrun.modifications.RitualModification;
import org.cymeren.shadowrun.modifications.SkillGroupModification;
import org.cymeren.shadowrun.modifications.SkillModification;
import org.cymeren.shadowrun.modifications.SpellModification;
import org.cymeren.shadowrun.modifications.ItemAttributeModification;

/**
 * Static helpers for matrix devices, item values and the character's history.
 */
public class ShadowrunTools {

	private static final Logger logger = Logger.getLogger("shadowrun");

	private static final List<ItemSubType> MATRIX_TYPES = Arrays.asList(ItemSubType.COMMLINK, ItemSubType.CYBERDECK, ItemSubType.RIGGER_CONSOLE, ItemSubType.LIVING_PERSONA);

	//-------------------------------------------------------------------
	/**
	 * @return the commlinks, cyberdecks and rigger consoles of the character (built-in ones
	 *   included), followed by the living persona of a technomancer. The persona's values are
	 *   those of the attributes: device rating = resonance, attack = charisma, sleaze = intuition,
	 *   data processing = logic, firewall = willpower.
	 */
	public static List<CarriedItem> getMatrixItems(ShadowrunCharacter model) {
		List<CarriedItem> ret = new ArrayList<>();
		for (CarriedItem item : model.getItemsRecursive(true))
			if (MATRIX_TYPES.contains(item.getSubType()))
				ret.add(item);
		if (model.getMagicOrResonanceType().usesResonance() && ShadowrunCore.getItem("living_persona")!=null) {
			CarriedItem persona = new CarriedItem(ShadowrunCore.getItem("living_persona"));
			persona.addModification(new ItemAttributeModification(ItemAttribute.DEVICE_RATING, model.getAttribute(Attribute.RESONANCE).getModifiedValue()));
			persona.addModification(new ItemAttributeModification(ItemAttribute.ATTACK, model.getAttribute(Attribute.CHARISMA).getModifiedValue()));
			persona.addModification(new ItemAttributeModification(ItemAttribute.SLEAZE, model.getAttribute(Attribute.INTUITION).getModifiedValue()));
			persona.addModification(new ItemAttributeModification(ItemAttribute.DATA_PROCESSING, model.getAttribute(Attribute.LOGIC).getModifiedValue()));
			persona.addModification(new ItemAttributeModification(ItemAttribute.FIREWALL, model.getAttribute(Attribute.WILLPOWER).getModifiedValue()));
			ret.add(persona);
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value of an attribute of an item the character carries, e.g. ESSENCECOST in
	 *   thousandths
	 */
	public static ItemAttributeValue getItemAttribute(ShadowrunCharacter model, CarriedItem item, ItemAttribute attr) {
		return item.getAsValue(attr);
	}

	//-------------------------------------------------------------------
	/**
	 * @return a short text for the history, e.g. "Body 4" or the name of a learned spell
	 */
	public static String getModificationString(Modification mod) {
		if (mod instanceof AttributeModification)
			return ((AttributeModification)mod).getAttribute().getName()+" "+((AttributeModification)mod).getValue();
		if (mod instanceof SkillModification && ((SkillModification)mod).getSkill()!=null)
			return ((SkillModification)mod).getSkill().getName()+" "+((SkillModification)mod).getValue();
		if (mod instanceof SkillGroupModification)
			return ((SkillGroupModification)mod).getSkillGroup().getName()+" "+((SkillGroupModification)mod).getValue();
		if (mod instanceof SpellModification)
			return ((SpellModification)mod).getSpell().getName();
		if (mod instanceof RitualModification)
			return ((RitualModification)mod).getRitual().getName();
		if (mod instanceof ComplexFormModification)
			return ((ComplexFormModification)mod).getComplexForm().getName();
		if (mod instanceof AddNuyenModification)
			return ((AddNuyenModification)mod).getValue()+" "+ShadowrunCore.getI18nResources().getString("label.nuyen");
		return mod.toString();
	}

	//-------------------------------------------------------------------
	/**
	 * Orders the rewards and the history of the character by date (undated first, a reward
	 * before a modification of the same date) and groups them: each reward starts a new element,
	 * unless aggregate is set and it belongs to the same adventure as the element before. The
	 * modifications go to the element of the reward before them; those before any reward to an
	 * element named "???".
	 *
	 * @param aggregate Merge consecutive rewards of the same adventure
	 */
	public static List<HistoryElementImpl> convertToHistoryElementList(ShadowrunCharacter model, boolean aggregate) {
		List<Datable> rewardsAndMods = new ArrayList<>(model.getRewards());
		rewardsAndMods.addAll(model.getHistory());
		rewardsAndMods.sort(Comparator
				.comparingLong((Datable item) -> (item.getDate()!=null) ? item.getDate().getTime() : 0L)
				.thenComparingInt(item -> (item instanceof RewardImpl) ? 0 : 1));

		List<HistoryElementImpl> ret = new ArrayList<>();
		HistoryElementImpl current = null;
		for (Datable item : rewardsAndMods) {
			if (item instanceof RewardImpl) {
				RewardImpl reward = (RewardImpl)item;
				Adventure adv = null;
				if (reward.getId()!=null) {
					adv = RPGFrameworkLoader.getInstance().getProductService().getAdventure(RoleplayingSystem.SHADOWRUN, reward.getId());
					if (adv==null)
						logger.warn("Rewards of character '"+model.getName()+"' reference an unknown adventure: "+reward.getId());
				}
				if (!aggregate || adv==null || current==null || adv!=current.getAdventure()) {
					current = new HistoryElementImpl();
					current.setName((adv!=null) ? adv.getTitle() : reward.getTitle());
					current.setAdventure(adv);
					ret.add(current);
				}
				current.addGained(reward);
			} else {
				if (current==null) {
					logger.error("Karma spent on "+item+" before any reward");
					current = new HistoryElementImpl();
					current.setName("???");
					ret.add(current);
				}
				current.addSpent((Modification)item);
			}
		}
		return ret;
	}

}
