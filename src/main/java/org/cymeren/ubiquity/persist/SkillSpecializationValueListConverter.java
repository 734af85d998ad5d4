/*
 * Converts a list of specialization values to one comma-separated string and back, handing each
 * skill/specialization reference to a SkillSpecializationConverter built for the same rules.
 * Writing joins entries as reference:value. Reading splits on commas, skips blank pieces and uses
 * 1 as the value when a piece has no colon.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.ubiquity.SkillSpecializationValue;

/**
 * Packs specialization values into one attribute: comma-separated "skillId/specId:value", e.g.
 * "melee/sword:1,melee/knife:2". The reference part is read as SkillSpecializationConverter
 * reads it.
 */
@ConstructorParams({"rules"})
public class SkillSpecializationValueListConverter implements StringValueConverter<List<SkillSpecializationValue>> {

	// Built once in the constructor, which throws if no ruleset is registered for the rules.
	private SkillSpecializationConverter specConverter;

	//-------------------------------------------------------------------
	public SkillSpecializationValueListConverter(RoleplayingSystem rules) {
		specConverter = new SkillSpecializationConverter(rules);
	}

	//-------------------------------------------------------------------
	@Override
	public String write(List<SkillSpecializationValue> value) throws Exception {
		// An empty list writes no attribute.
		if (value.isEmpty())
			return null;
		StringBuffer buf = new StringBuffer();
		for (SkillSpecializationValue tmp : value) {
			// The separator goes only between entries, so a single entry has none.
			if (buf.length()>0)
				buf.append(",");
			buf.append(specConverter.write(tmp.getSpecialization())+":"+tmp.getValue());
		}
		return buf.toString();
	}

	//-------------------------------------------------------------------
	@Override
	public List<SkillSpecializationValue> read(String toParse) throws Exception {
		List<SkillSpecializationValue> ret = new ArrayList<SkillSpecializationValue>();
		// Every comma splits, so neither IDs nor values may contain one; the empty piece from ",,"
		// is skipped.
		for (String part : toParse.split(",")) {
			if (part.isBlank())
				continue;
			// The last colon separates the value: "melee/sword:2" gives reference "melee/sword"
			// and 2, while "melee/knife" gives value 1.
			int pos = part.lastIndexOf(':');
			try {
				if (pos<0)
					ret.add(new SkillSpecializationValue(specConverter.read(part.trim()), 1));
				else
					ret.add(new SkillSpecializationValue(specConverter.read(part.substring(0, pos).trim()), Integer.parseInt(part.substring(pos+1).trim())));
			} catch (NumberFormatException e) {
				// Only a bad number is wrapped here; errors from reading the reference pass
				// through unchanged.
				throw new SerializationException("Invalid specialization value in '"+part+"'", e);
			}
		}
		return ret;
	}

}
