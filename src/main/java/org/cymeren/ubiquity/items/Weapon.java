/*
 * Holds the combat data of a weapon item: the skill used, an optional specialization, a speed,
 * damage and a list of requirements, each attribute read through its converter. It is one of the
 * inline entries in an item template's type data. Equality compares skill, specialization and
 * speed by identity, damage by its equals and the requirements by their list's equals. The hash is
 * built from the same values except the requirements, so equal weapons share a hash.
 */
package org.cymeren.ubiquity.items;

import java.util.Objects;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.SkillSpecialization;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.persist.SkillConverter;
import org.cymeren.ubiquity.persist.SkillSpecializationConverter;
import org.cymeren.ubiquity.persist.WeaponDamageConverter;
import org.cymeren.ubiquity.persist.WeaponSpeedConverter;
import org.cymeren.ubiquity.requirements.Requirement;
import org.cymeren.ubiquity.requirements.RequirementList;

/**
 * Weapon data of an item: skill, optional specialization, speed, damage and requirements.
 */
public class Weapon extends ItemTypeData {
	
	//-------------------------------------------------------------------
	public enum Speed {
		SLOW,
		AVERAGE,
		FAST;
		
		public String getShortName() {
			// Key is "speed.<lowercase name>", e.g. "speed.fast".
			return UbiquityCore.getI18nResources().getString("speed."+name().toLowerCase());
		}
	}
	
	/**
	 * Protected, so subclasses log to the same "ubiquity.items" category.
	 */
	protected static final Logger logger = Logger.getLogger("ubiquity.items");

	@Attribute(name="skill")
	@AttribConvert(SkillConverter.class)
	private Skill skill;
	/**
	 * Optional; when absent it stays null, and equals then needs the other weapon's specialization
	 * to be null as well.
	 */
	@Attribute(required=false)
	@AttribConvert(SkillSpecializationConverter.class)
	private SkillSpecialization special;
	@Attribute
	@AttribConvert(WeaponSpeedConverter.class)
	private Speed speed;
	@Attribute
	@AttribConvert(WeaponDamageConverter.class)
	private Damage damage;
	@Element(name="requires")
	private RequirementList requires;
	
	//--------------------------------------------------------------------
	public Weapon() {
		// Defaults to close combat; RangeWeapon replaces the type after this.
		super(ItemType.WEAPON_CLOSE);
		// Starts empty so addRequirement works on a fresh instance.
		requires = new RequirementList();
	}
	
	//--------------------------------------------------------------------
    public boolean equals(Object o) {
		if (o instanceof Weapon) {
			Weapon other = (Weapon)o;
			try {
				// Reference comparison, so both must hold the same Skill object or null.
				if (skill!=other.getSkill()) return false;
				if (special!=other.getSpecial()) return false;
				if (speed!=other.getSpeed()) return false;
				// Damage declares no equals, so this compares identity; a null damage throws here
				// and ends in the catch below.
				if (!damage.equals(other.getDamage())) return false;
				if (!requires.equals(other.getRequirements())) return false;
			} catch (Exception e) {
				// Any exception while comparing, e.g. from a null requirement list, is logged and
				// counts as not equal instead of leaving equals.
				logger.error("Error comparing items", e);
				return false;
			}
			
			return true;
		}
		return false;
   }

	//--------------------------------------------------------------------
	@Override
	public int hashCode() {
		// Identity hashes match the identity comparisons in equals. Leaving the requirements out
		// still gives equal weapons equal hashes, but weapons that differ only in requirements
		// collide.
		return Objects.hash(System.identityHashCode(skill), System.identityHashCode(special),
				System.identityHashCode(speed), damage);
	}
	
	//-------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}
	//-------------------------------------------------------------------
	public void setSkill(Skill skill) {
		this.skill = skill;
	}
	//-------------------------------------------------------------------
	public Speed getSpeed() {
		return speed;
	}
	//-------------------------------------------------------------------
	public Damage getDamage() {
		return damage;
	}
	//-------------------------------------------------------------------
	public void addRequirement(Requirement req) {
		// Appends to the list made in the constructor, so requirements added here show in
		// getRequirements and take part in equals.
		requires.add(req);
	}
	//-------------------------------------------------------------------
	public RequirementList getRequirements() {
		return requires;
	}
	//-------------------------------------------------------------------
	public String toString() {
		// The speed prints as its enum name, e.g. "spd=FAST", not as the localized short name.
		return String.format("dmg=%s spd=%s req=%s", damage, speed, requires);
	}
	//-------------------------------------------------------------------
	public SkillSpecialization getSpecial() {
		return special;
	}
	//-------------------------------------------------------------------
	public void setSpecial(SkillSpecialization special) {
		this.special = special;
	}
	//-------------------------------------------------------------------
	public void setSpeed(Speed speed) {
		this.speed = speed;
	}
	//-------------------------------------------------------------------
	public void setDamage(Damage damage) {
		this.damage = damage;
	}


}
