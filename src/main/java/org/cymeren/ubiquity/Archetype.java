package org.cymeren.ubiquity;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.ubiquity.persist.MotivationElementConverter;

/**
 * A character concept. Its motivations are the suggested ones; the first is the default.
 */
public class Archetype extends BasePluginData {

	private static Logger logger = Logger.getLogger("ubiquity");

	@org.cymeren.simplepersist.Attribute(required=true)
	private String id;
	/**
	 * Each "motivation" entry names a motivation of the ruleset in its attribute "motive".
	 */
	@ElementList(entry="motivation", type=Motivation.class, convert=MotivationElementConverter.class)
	private List<Motivation> motivations;

	//-------------------------------------------------------------------
	public Archetype() {
		motivations = new ArrayList<Motivation>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "archetype."+id+".page";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.PluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "archetype."+id+".desc";
	}

	//-------------------------------------------------------------------
	public String toString() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName() {
		if (i18n==null)
			return "archetype."+id;
		try {
			return i18n.getString("archetype."+id);
		} catch (Exception e) {
			logger.error(e.toString());
			return id;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the suggested motivations, the default first
	 */
	public List<Motivation> getMotivations() {
		return motivations;
	}

}
