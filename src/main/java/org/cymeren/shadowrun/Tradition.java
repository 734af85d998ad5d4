/*
 * Describes a tradition read from stored data: its id, the two attributes stored as drain1 and
 * drain2, and a list of modifications held as a nested element. The display name comes from the
 * bundle key "tradition.<lowercased id>.title", and traditions sort by that localized name with a
 * locale-aware Collator.
 */
package org.cymeren.shadowrun;

import java.text.Collator;
import java.util.MissingResourceException;

import org.cymeren.shadowrun.modifications.ModificationList;
import org.cymeren.simplepersist.Element;

public class Tradition extends BasePluginData implements Comparable<Tradition> {

	@org.cymeren.simplepersist.Attribute
	private String id;
	@org.cymeren.simplepersist.Attribute(name="drain1")
	private Attribute drainAttribute1;
	@org.cymeren.simplepersist.Attribute(name="drain2")
	private Attribute drainAttribute2;
	@Element
	private ModificationList modifications;
	
	//-------------------------------------------------------------------
	public Tradition() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the raw id, which is null for an instance with no stored id.
		return id;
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
			return "Tradition(id=null)";
		
		String key = "tradition."+id.toLowerCase()+".title";
		// Without a bundle the unresolved key is returned; with one, a missing key throws
		// MissingResourceException, which is caught, logged, written as "key=" to MISSING when
		// that stream exists, and the key is returned instead.
		if (i18n==null)
			return key;
		try {
			return i18n.getString(key);
		} catch (MissingResourceException mre) {
			logger.error("Missing property '"+key+"' in "+i18n.getBaseBundleName());
			if (MISSING!=null) MISSING.println(mre.getKey()+"=");
		}
		return key;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getPageI18NKey()
	 */
	@Override
	public String getPageI18NKey() {
		// The id keeps its stored case here, unlike in getName.
		return "tradition."+id+".page";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.BasePluginData#getHelpI18NKey()
	 */
	@Override
	public String getHelpI18NKey() {
		return "tradition."+id+".desc";
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Tradition o) {
		// Ordering follows translated names, so it can differ between locales and need not match
		// the ids.
		return Collator.getInstance().compare(this.getName(), o.getName());
	}

	//-------------------------------------------------------------------
	/**
	 * @return the drainAttribute1
	 */
	public Attribute getDrainAttribute1() {
		return drainAttribute1;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the drainAttribute2
	 */
	public Attribute getDrainAttribute2() {
		return drainAttribute2;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the modifications
	 */
	public ModificationList getModifications() {
		return modifications;
	}

}
