/*
 * Holds a character's rating in one skill: the starting value and the points currently set, from
 * which bought points are derived. It is persisted as a skillval element carrying the skill
 * reference, the points and an optional start. The modifier is fixed at zero here, so the modified
 * value always equals the points. Values sort by the skill's display name.
 */
package org.cymeren.yearzeroengine;

import de.rpgframework.genericrpg.ModifyableValue;
import de.rpgframework.genericrpg.modification.ModifyableImpl;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.yearzeroengine.persist.SkillConverter;

@Root(name="skillval")
public class SkillValue extends ModifyableImpl implements Comparable<SkillValue>,ModifyableValue<Skill> {
	
	/**
	 * Required on load; SkillConverter turns the stored id into a Skill.
	 */
	@org.cymeren.simplepersist.Attribute(name="id",required=true)
	@AttribConvert(SkillConverter.class)
	private Skill id;
	/**
	 * Persisted as value; this is the current rating, including the points from start.
	 */
	@org.cymeren.simplepersist.Attribute(name="value",required=true)
	private int distributed;
	@org.cymeren.simplepersist.Attribute(name="start",required=false)
	private int start;
	
	//-------------------------------------------------------------------------
	public SkillValue() {		
	}
	
	//-------------------------------------------------------------------------
	public SkillValue(Skill skill, int val) {
		// Start and points begin equal, so a newly built value has 0 bought.
		this.id = skill;
		this.distributed = val;
		this.start = val;
	}
	
	//-------------------------------------------------------------------------
	public SkillValue(SkillValue copy) {
		// Takes only skill, start and points from the source; no state of the ModifyableImpl
		// superclass is copied here.
		this.id = copy.getModifyable();
		this.start = copy.getStart();
		this.distributed = copy.getPoints();
	}
	
	//-------------------------------------------------------------------------
	public String toString() {
		// Example: start 1 and points 3 print START=1 NORM=3 MOD=0 VAL=3.
		return String.format("%s  \tSTART=%d  NORM=%d MOD=%d  VAL=%d", id, start, distributed, getModifier(), getModifiedValue());
	}

	//-------------------------------------------------------------------------
	public Skill getSkill() {
		return id;
	}

	//-------------------------------------------------------------------------
	public int getModifier() {
		return 0;
	}

	//-------------------------------------------------------------------------
	public int getModifiedValue() {
		return distributed + getModifier();
	}
	
	//-------------------------------------------------------------------------
	@Override
	public Skill getModifyable() {
		return id;
	}

	//-------------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SkillValue other) {
		try {
			// Plain String.compareTo on display names, so character codes and case decide order,
			// unlike the Collator in CarriedItem.
			return this.id.getName().compareTo(other.getModifyable().getName());
		} catch (Exception e) {
			System.out.println("id="+id);
			System.out.println("id.getName()="+id.getName());
			System.out.println("other="+other);
			System.out.println("other.getModifyable()="+other.getModifyable());
			System.out.println("other.getModifyable().getName()="+other.getModifyable().getName());
			System.exit(0);
		}
		return 0;
	}

	//-------------------------------------------------------------------------
	public void setPoints(int distributed) {
		this.distributed = distributed;
	}

	//-------------------------------------------------------------------------
	public int getStart() {
		return start;
	}

	//-------------------------------------------------------------------------
	public void setStart(int start) {
		this.start = start;
	}

	//-------------------------------------------------------------------------
	public int getBought() {
		// Example: start 2 and points 5 give 3 bought; setting points below start gives a negative
		// result.
		return distributed - start;
	}

	//-------------------------------------------------------------------------
	public int getPoints() {
		return distributed;
	}

}
