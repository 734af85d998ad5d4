package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A mastership of a skill, available from a level (threshold) on. Ids are unique over all skills.
 */
@Root(name="mastership")
public class Mastership extends BasePluginData {

	/** The skill it belongs to; checked on load */
	@org.cymeren.simplepersist.Attribute(required=true)
	@AttribConvert(ReferenceConverter.SkillConverter.class)
	private Skill skill;
	@org.cymeren.simplepersist.Attribute
	private int level = 1;

	//-------------------------------------------------------------------
	public String getKey() {
		return id;
	}

	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

	//-------------------------------------------------------------------
	public String getShortDescription() {
		return getString("mastership."+id+".short", "");
	}

}
