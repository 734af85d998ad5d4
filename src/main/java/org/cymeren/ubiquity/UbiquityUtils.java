package org.cymeren.ubiquity;

import org.cymeren.ubiquity.items.Armor;
import org.cymeren.ubiquity.items.CarriedItem;
import org.cymeren.ubiquity.items.ItemType;
import org.cymeren.ubiquity.items.ItemTypeData;
import org.cymeren.ubiquity.items.Weapon;
import org.cymeren.ubiquity.requirements.AttributeRequirement;
import org.cymeren.ubiquity.requirements.Requirement;

/**
 * Combat values of a character's equipment.
 */
public class UbiquityUtils {

	//-------------------------------------------------------------------
	/**
	 * @return the sum of the defense bonuses of all armor carried
	 */
	public static int getTotalDefenseModifier(UbiquityCharacter model) {
		int ret = 0;
		for (CarriedItem item : model.getItems()) {
			if (!item.isType(ItemType.ARMOR))
				continue;
			for (ItemTypeData data : item.getItem().getTypeData())
				if (data instanceof Armor)
					ret += ((Armor)data).getDefense();
		}
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * What the character adds to the weapon's damage for an attack: the rating of the weapon's
	 * skill, plus the character's specialization in the weapon's one, minus 2 for every point an
	 * attribute falls short of the weapon's requirements. 0 for items that are no weapons.
	 */
	public static int getWeaponModifier(UbiquityCharacter model, CarriedItem item) {
		Weapon weapon = null;
		for (ItemTypeData data : item.getItem().getTypeData())
			if (data instanceof Weapon) {
				weapon = (Weapon)data;
				break;
			}
		if (weapon==null)
			return 0;

		int ret = model.getSkillDicePool(weapon.getSkill());
		SkillValue sVal = model.getSkill(weapon.getSkill());
		if (weapon.getSpecial()!=null && sVal!=null) {
			SkillSpecializationValue spec = sVal.getSpecialization(weapon.getSpecial());
			if (spec!=null)
				ret += spec.getValue();
		}
		for (Requirement req : weapon.getRequirements()) {
			if (req instanceof AttributeRequirement) {
				AttributeRequirement aReq = (AttributeRequirement)req;
				int missing = aReq.getVal() - model.getAttribute(aReq.getAttr()).getValue();
				if (missing>0)
					ret -= 2*missing;
			}
		}
		return ret;
	}

}
