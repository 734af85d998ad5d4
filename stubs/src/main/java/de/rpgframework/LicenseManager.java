// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import de.rpgframework.core.RoleplayingSystem;

/**
 * Answers whether the user holds a licence for a system's content. No licences exist here:
 * every question is answered with no, and what stands behind a licence check stays hidden.
 */
public class LicenseManager {

	//-------------------------------------------------------------------
	LicenseManager() {
	}

	//-------------------------------------------------------------------
	public boolean hasLicense(RoleplayingSystem rules, String key) {
		return false;
	}

}
