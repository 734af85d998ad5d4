/*
 * Holds the budgets of one character-creation template, all read from persisted attributes:
 * attribute points and their maximum, talent and resource points, skill points and their maximum,
 * and starting experience. The id builds the i18n keys for name, page and help text. defaultChoice
 * is a runtime flag kept out of persistence.
 */
package org.cymeren.ubiquity;

public class GenerationTemplate extends BasePluginData {
	
	@org.cymeren.simplepersist.Attribute
	private String id;
	/**
	 * Transient: it is never loaded from the data and stays false until setDefaultChoice is
	 * called.
	 */
	private transient boolean defaultChoice;
	@org.cymeren.simplepersist.Attribute(name="attr")
	private int attributePoints;
	@org.cymeren.simplepersist.Attribute(name="attrmax")
	private int attributeMax;
	@org.cymeren.simplepersist.Attribute(name="talents")
	private double talentAndResourcePoints;
	@org.cymeren.simplepersist.Attribute(name="skill")
	private int skillPoints;
	@org.cymeren.simplepersist.Attribute(name="skillmax")
	private int skillPointMax;
	@org.cymeren.simplepersist.Attribute(name="exp")
	private int startExp;
	

	//-------------------------------------------------------------------
	/**
	 * @return the name
	 */
	public String getName() {
		// Unlike Flaw and Resource, there is no null check here, so the bundle must be set before
		// this is called, and a missing key makes ResourceBundle.getString throw.
		return i18n.getString("template."+id);
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "template."+id+".page";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "template."+id+".desc";
	}

	//-------------------------------------------------------------------
	/**
	 * @return the defaultChoice
	 */
	public boolean isDefaultChoice() {
		return defaultChoice;
	}

	//--------------------------------------------------------------------
	/**
	 * @param defaultChoice the defaultChoice to set
	 */
	public void setDefaultChoice(boolean defaultChoice) {
		this.defaultChoice = defaultChoice;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the attributePoints
	 */
	public int getAttributePoints() {
		return attributePoints;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the attributeMax
	 */
	public int getAttributeMax() {
		return attributeMax;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the talentAndResourcePoints
	 */
	public double getTalentAndResourcePoints() {
		return talentAndResourcePoints;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skillPoints
	 */
	public int getSkillPoints() {
		return skillPoints;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the skillPointMax
	 */
	public int getSkillPointMax() {
		return skillPointMax;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the startExp
	 */
	public int getStartExp() {
		return startExp;
	}

}
