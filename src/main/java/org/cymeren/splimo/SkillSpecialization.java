package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A specialization in a skill, taken at a level. Its name comes from the core bundle key
 * "specialization.&lt;id&gt;".
 */
@Root(name="specialization")
public class SkillSpecialization {

	@org.cymeren.simplepersist.Attribute(required=true)
	private String id;
	@org.cymeren.simplepersist.Attribute
	private int level = 1;

	//-------------------------------------------------------------------
	public String getName() {
		return SplitterMondCore.getText("specialization."+id, id);
	}

	//-------------------------------------------------------------------
	public int getLevel() {
		return level;
	}

}
