/*
 * Stores a skill group by id and looks it up again through ShadowrunCore. A miss raises
 * ReferenceException SKILLGROUP.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.shadowrun.SkillGroup;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class SkillGroupConverter implements StringValueConverter<SkillGroup> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(SkillGroup value) throws Exception {
		// The group's id is the whole stored form, so value must not be null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public SkillGroup read(String idref) throws Exception {
		SkillGroup group = ShadowrunCore.getSkillGroup(idref);
		// An unknown group id stops the read and reports the id, instead of returning null.
		if (group==null)
			throw new ReferenceException(ReferenceException.ReferenceType.SKILLGROUP, idref);
		return group;
	}

}
