/*
 * Persists a specialization as its skill's id, a slash and its own id, and on read resolves the
 * skill first, then asks that skill for the specialization.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.shadowrun.Skill;
import org.cymeren.shadowrun.SkillSpecialization;
import org.cymeren.simplepersist.StringValueConverter;

/**
 * Stores a specialization as "skill/specialization", e.g. "firearms/pistols".
 */
public class SkillSpecializationConverter implements StringValueConverter<SkillSpecialization> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(SkillSpecialization value) throws Exception {
		return value.getSkill().getId()+"/"+value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public SkillSpecialization read(String idref) throws Exception {
		// The split is at the first slash, so a skill id cannot contain one: "firearms/pistols"
		// gives pos 8, skill "firearms" and specialization "pistols". No slash (pos -1) or a
		// leading slash (pos 0) leaves the skill null and the read fails.
		int pos = idref.indexOf('/');
		Skill skill = (pos>0) ? ShadowrunCore.getSkill(idref.substring(0, pos)) : null;
		SkillSpecialization data = (skill!=null) ? skill.getSpecialization(idref.substring(pos+1)) : null;
		// An unknown skill and an unknown specialization both end here and are reported with the
		// whole stored string.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.SKILLSPECIALIZATION, idref);
		return data;
	}

}
