/*
 * A group concept module persisted as a groupconcept element that owns a list of patron entries
 * typed as PatronOrNemesis. Its display name comes from the module's bundle under
 * groupconcept.<id>, and the page and description keys use the same prefix.
 */
package org.cymeren.coriolis;

import java.util.ArrayList;
import java.util.MissingResourceException;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.yearzeroengine.YearZeroModule;

@Root(name="groupconcept")
public class GroupConcept extends YearZeroModule {

	/**
	 * The constructor guarantees a non-null list, and getPatronsAndNemesises returns this same
	 * list, so changes made by callers alter the concept.
	 */
	@ElementList(entry="patron",type=PatronOrNemesis.class,inline=false)
	private ArrayList<PatronOrNemesis> patrons;

	//-------------------------------------------------------------------
	public GroupConcept() {
		patrons = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public String toString() {
		return getId();
	}

	//-------------------------------------------------------------------
	public String getName() {
		try {
			// A missing key is logged on every call and, when the MISSING stream is set, written
			// there together with the bundle name; the key itself is then returned as the name.
			return i18n.getString("groupconcept."+getId());
		} catch (MissingResourceException e) {
			logger.error(e.toString()+" in "+i18n.getBaseBundleName());
			if (MISSING!=null)
				MISSING.println(e.getKey()+"   \t in "+i18n.getBaseBundleName()+".properties");
			return "groupconcept."+getId();
		}
	}

	//-------------------------------------------------------------------
	public String getPageI18NKey() {
		return "groupconcept."+getId()+".page";
	}

	//-------------------------------------------------------------------
	public String getHelpI18NKey() {
		return "groupconcept."+getId()+".desc";
	}

	//-------------------------------------------------------------------
	public ArrayList<PatronOrNemesis> getPatronsAndNemesises() {
		return patrons;
	}

}
