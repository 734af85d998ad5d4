/*
 * Changes one skill group by a signed amount, stored as ref and val and read back through
 * SkillGroupConverter. toString builds the display text, and compareTo orders modifications of any
 * kind by that text.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import org.cymeren.shadowrun.SkillGroup;
import org.cymeren.shadowrun.persist.SkillGroupConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * Raises (or lowers) a skill group by a value.
 */
public class SkillGroupModification extends ModificationBase<SkillGroup> {

	@Attribute(name="ref", required=true)
	@AttribConvert(SkillGroupConverter.class)
	private SkillGroup ref;
	/**
	 * Persisted under the name val, while the field is named value.
	 */
	@Attribute(name="val")
	private int value;

	//-------------------------------------------------------------------
	public SkillGroupModification() {
	}

	//-------------------------------------------------------------------
	public SkillGroupModification(SkillGroup ref, int value) {
		this.ref   = ref;
		this.value = value;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// Negative values keep their own minus sign and others get a plus: 2 gives "<group> +2",
		// -1 gives "<group> -1", and 0 gives "<group> +0".
		return ref+" "+((value<0)?value:("+"+value));
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.modifications.ModificationBase#getModifiedItem()
	 */
	@Override
	public SkillGroup getModifiedItem() {
		return ref;
	}

	//-------------------------------------------------------------------
	public SkillGroup getSkillGroup() {
		return ref;
	}

	//-------------------------------------------------------------------
	public int getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Modification other) {
		// This is string order, not numeric order, so "+10" sorts before "+2" for the same group
		// because '1' precedes '2'.
		return toString().compareTo(other.toString());
	}

}
