package org.cymeren.shadowrun;

import java.util.MissingResourceException;

import org.cymeren.simplepersist.Attribute;

/**
 * Rule data identified by an id whose texts sit under keys built from the lower-case class name,
 * e.g. id stunbolt of a Spell gives spell.stunbolt.title, spell.stunbolt.page and
 * spell.stunbolt.desc.
 */
public abstract class KeyedPluginData extends BasePluginData {

	@Attribute(required=true)
	protected String id;

	//-------------------------------------------------------------------
	protected String getKeyPrefix() {
		return getClass().getSimpleName().toLowerCase()+"."+id;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getId()
	 */
	@Override
	public String getId() {
		return id;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the translated title; a missing bundle or key gives the key itself
	 */
	@Override
	public String getName() {
		String key = getKeyPrefix().toLowerCase()+".title";
		if (i18n==null)
			return key;
		try {
			return i18n.getString(key);
		} catch (MissingResourceException mre) {
			reportMissing(key, i18n, MISSING);
			return key;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		return getKeyPrefix()+".page";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return getKeyPrefix()+".desc";
	}

	//-------------------------------------------------------------------
	public String toString() {
		return id;
	}

}
