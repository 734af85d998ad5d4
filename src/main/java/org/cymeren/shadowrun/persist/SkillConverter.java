/*
 * Persists a skill as its id and resolves the id through ShadowrunCore on load. An unknown id
 * throws ReferenceException SKILL.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.shadowrun.Skill;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class SkillConverter implements StringValueConverter<Skill> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Skill value) throws Exception {
		// Writes only the id; value must be non-null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Skill read(String idref) throws Exception {
		Skill skill = ShadowrunCore.getSkill(idref);
		// An id that matches no skill raises an unchecked exception naming it.
		if (skill==null)
			throw new ReferenceException(ReferenceException.ReferenceType.SKILL, idref);
		return skill;
	}

}
