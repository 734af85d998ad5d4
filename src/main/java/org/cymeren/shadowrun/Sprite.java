/*
 * A summonable of type SPRITE whose only own data is its id, from which it builds its display name
 * and help keys under the "sprite." prefix.
 */
package org.cymeren.shadowrun;

import org.cymeren.simplepersist.Attribute;

public class Sprite extends Summonable {

	@Attribute
	private String id;

	//-------------------------------------------------------------------
	public Sprite() {
		super(Type.SPRITE);
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	@Override
	public String getName() {
		if (id==null)
			return "Sprite(id=null)";
		
		// The name key lowercases the id, e.g. id "Fault" gives "sprite.fault.title"; with no
		// bundle that key itself is returned, and a key missing from the bundle is logged as an
		// error and also returned.
		if (i18n==null)
			return "sprite."+id.toLowerCase()+".title";
		String key = "sprite."+id.toLowerCase()+".title";
		if (i18n.containsKey(key))
			return i18n.getString(key);
		logger.error("Missing key '"+key+"' in "+i18n.getBaseBundleName());
		return key;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return "sprite."+id+".page";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "sprite."+id+".desc";
	}

}
