/*
 * Defines a skill from the rules data: a persisted id, the attribute it is based on, an optional
 * group flag and a list of specializations. It also holds parent and child links that are not
 * persisted. A dot in the id marks membership of a group, with the part before the dot naming the
 * group, and getName then joins the group name and the skill's own name with a slash. Display
 * names come from the resource bundle, and skills sort by localized name. CHOSEN is a shared
 * instance created through the package-private constructor.
 */
package org.cymeren.ubiquity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.ElementList;

public class Skill extends BasePluginData implements Comparable<Skill> {
	
	/**
	 * Has only an id; its attribute stays null and both of its lists start empty.
	 */
	public final static Skill CHOSEN = new Skill("CHOSEN");
	
	@org.cymeren.simplepersist.Attribute
	private String id;
	@org.cymeren.simplepersist.Attribute
	private Attribute attr;
	@org.cymeren.simplepersist.Attribute(required=false)
	/** Defines this skill as a group without own points */
	private boolean group;
	@ElementList(entry="specialization",type=SkillSpecialization.class)
	private List<SkillSpecialization> specializations;
	/**
	 * Transient, like childSkills: these links are filled through setParentSkill and addChildSkill
	 * rather than loaded.
	 */
	private transient Skill parentSkill;
	private transient List<Skill> childSkills;

	//-------------------------------------------------------------------
	public Skill() {
		specializations = new ArrayList<SkillSpecialization>();
		childSkills = new ArrayList<Skill>();
	}
	
	//-------------------------------------------------------------------
	Skill(String id) {
		this();
		this.id = id;
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "skill."+id+".page";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "skill."+id+".desc";
	}

	//--------------------------------------------------------------------
	public String toString() {
		return id+" ("+attr+")";
	}
	
	//--------------------------------------------------------------------
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @return the attr
	 */
	public Attribute getAttribute() {
		return attr;
	}

	//--------------------------------------------------------------------
	/**
	 * @param attribute the attr to set
	 */
	public void setAttribute(Attribute attribute) {
		this.attr = attribute;
	}
	
	//-------------------------------------------------------------------
	public int compareTo(Skill o) {
		return Collator.getInstance().compare(this.getName(), o.getName());
	}

	//-------------------------------------------------------------------
	/**
	 * Returns true if the id of this skill contains a dot, which is
	 * used to separate group and single skill name
	 */
	public boolean isPartOfGroup() {
		if (id==null)
			return false;
		// Requiring a position greater than 0 means an id that starts with a dot does not count as
		// grouped.
		return id.indexOf(".")>0;
	}
	
	//-------------------------------------------------------------------
	public String getGroupName() {
		int pos = id.indexOf(".");
		if (pos>0)
			return i18n.getString("skill."+id.substring(0, pos));
		return null;
	}
	
	//-------------------------------------------------------------------
	public String getGroupNameShort() {
		int pos = id.indexOf(".");
		if (pos>0)
			return i18n.getString("skill."+id.substring(0, pos)+".short");
		return null;
	}
	
	//-------------------------------------------------------------------
	public String getNameWithoutGroup() {
		// Looks up the full id, e.g. skill.combat.melee, for both grouped and ungrouped skills.
		return i18n.getString("skill."+id);
	}
		
	//-------------------------------------------------------------------
	public String getName() {
		// Grouped skills return before the null-bundle check below, so they need the bundle set.
		// For combat.melee the result is the text for skill.combat, a slash, then the text for
		// skill.combat.melee.
		if (isPartOfGroup()) {
			return getGroupName()+"/"+getNameWithoutGroup();
		}
		if (i18n==null)
			return id;
		return i18n.getString("skill."+id);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @return the specializations
	 */
	public List<SkillSpecialization> getSpecializations() {
		return specializations;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the group
	 */
	public boolean isGroup() {
		return group;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the parent
	 */
	public Skill getParentSkill() {
		return parentSkill;
	}

	//--------------------------------------------------------------------
	/**
	 * @param parent the parent to set
	 */
	public void setParentSkill(Skill parent) {
		this.parentSkill = parent;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the childSkills
	 */
	public List<Skill> getChildSkills() {
		return childSkills;
	}

	//--------------------------------------------------------------------
	/**
	 * @param childSkill the child skill to add
	 */
	public void addChildSkill(Skill childSkill) {
		// Neither checks for duplicates nor sets the child's parent; setParentSkill is a separate
		// call.
		this.childSkills.add(childSkill);
	}

}
