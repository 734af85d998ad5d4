package org.cymeren.ubiquity;

import org.apache.log4j.Logger;

/**
 * A specialization of one skill. Its id is unique within that skill only.
 */
public class SkillSpecialization extends BasePluginData {

	private static Logger logger = Logger.getLogger("ubiquity");

	@org.cymeren.simplepersist.Attribute(required=true)
	private String id;
	/**
	 * Not persisted: the specialization is stored inside its skill, which sets itself here when
	 * the skill data is loaded.
	 */
	private transient Skill skill;

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return skill.getPageI18NKey();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "skill."+skill.getId()+".spec."+id+".desc";
	}

	//-------------------------------------------------------------------
	public String toString() {
		return (skill==null) ? id : skill.getId()+"/"+id;
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName() {
		// Key "skill.<skill id>.spec.<id>", e.g. "skill.melee.spec.sword".
		if (i18n==null || skill==null)
			return id;
		try {
			return i18n.getString("skill."+skill.getId()+".spec."+id);
		} catch (Exception e) {
			logger.error(e.toString());
			return id;
		}
	}

	//-------------------------------------------------------------------
	public Skill getSkill() {
		return skill;
	}

	//-------------------------------------------------------------------
	public void setSkill(Skill skill) {
		this.skill = skill;
	}

}
