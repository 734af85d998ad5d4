/*
 * Holds one set of rule values that weapons, ranged weapons, shields and armor share; each
 * concrete subclass only fixes getType, so ItemTemplate can search its list of uses by ItemType
 * and CarriedItem can read the protected fields through its lookup.
 */
package org.cymeren.splimo.items;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.persist.ReferenceConverter;
import org.cymeren.splimo.persist.WeaponDamageConverter;

/**
 * The rule values of an item in one of its uses. Each use reads the values it has; the others
 * stay 0 or null.
 */
public abstract class ItemTypeData {

	/**
	 * Resolved from a skill id on reading; an unknown id fails reading.
	 */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(ReferenceConverter.SkillConverter.class)
	protected Skill skill;
	@org.cymeren.simplepersist.Attribute(name="attr1")
	protected Attribute attribute1;
	@org.cymeren.simplepersist.Attribute(name="attr2")
	protected Attribute attribute2;
	/**
	 * Packed by WeaponDamageConverter as dice*10000 + sides*100 + modifier; kept non-null because
	 * CarriedItem unboxes it to an int.
	 */
	@org.cymeren.simplepersist.Attribute
	@AttribConvert(WeaponDamageConverter.class)
	protected Integer damage = 0;
	/** Ticks */
	@org.cymeren.simplepersist.Attribute
	protected int speed;
	@org.cymeren.simplepersist.Attribute
	protected int defense;
	@org.cymeren.simplepersist.Attribute
	protected int damageReduction;
	@org.cymeren.simplepersist.Attribute
	protected int handicap;
	@org.cymeren.simplepersist.Attribute
	protected int tickMalus;
	/**
	 * Uses without features keep this list empty rather than null.
	 */
	@ElementList(entry="feature", type=Feature.class, inline=true)
	protected List<Feature> features = new ArrayList<>();

	//-------------------------------------------------------------------
	public abstract ItemType getType();

}
