/*
 * Checks the framework booted by the shared test support. There must be one configuration
 * container per roleplaying system, named by its lower-case enum name. The licence manager must
 * grant no licence for any system and key that is tried.
 */
package de.rpgframework;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import de.rpgframework.core.RoleplayingSystem;

class FrameworkBootTest {

	@Test
	void configurationRootHoldsOneNodePerSystem() {
		ConfigContainer root = FrameworkTestSupport.boot().getConfiguration();
		for (RoleplayingSystem rules : RoleplayingSystem.values())
			assertTrue(root.getChild(rules.name().toLowerCase()) instanceof ConfigContainer, rules.name());
		// Child names are case-sensitive: "Coriolis" is not found, although "coriolis" is.
		assertNull(root.getChild("Coriolis"));
	}

	@Test
	void licenceManagerRefusesEverything() {
		LicenseManager licenses = FrameworkTestSupport.boot().getLicenseManager();
		for (RoleplayingSystem rules : RoleplayingSystem.values()) {
			for (String key : new String[]{"ALL", "CORE", "CORE_ALL", "PDF", ""})
				assertFalse(licenses.hasLicense(rules, key), rules+" "+key);
		}
	}

}
