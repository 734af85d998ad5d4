/*
 * Checks that option values stored by firing a change end up in Java Preferences and are read back
 * by a freshly built tree of the same shape. buildTree makes the same containers and options on
 * each call. The test first removes both preference nodes, so nothing stored by earlier runs is
 * read back. One subtree has its own preference node, so the test also checks where each value
 * lands.
 */
package de.rpgframework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;

import de.rpgframework.ConfigOption.Type;
import de.rpgframework.core.RoleplayingSystem;

class ConfigPersistenceTest {

	private final static String OWN_NODE = "/de/rpgframework/test/config-persistence";

	/** Builds the tree as a plugin does on every start */
	private static ConfigContainer buildTree() {
		ConfigContainer root = new ConfigContainer(null, "config");
		ConfigContainer cont = root.createContainer("fwtest");
		cont.createOption("flag", Type.BOOLEAN, Boolean.TRUE);
		cont.createOption("text", Type.TEXT, "start");
		ConfigContainer pdf = cont.createContainer("pdf");
		// The pdf subtree gets its own node. Its values are expected under OWN_NODE, not under the
		// path derived from the container names.
		pdf.changePreferences(Preferences.userRoot().node(OWN_NODE));
		ConfigOption<RoleplayingSystem> choice = pdf.createOption("system", Type.CHOICE, RoleplayingSystem.CORIOLIS);
		choice.setOptions(RoleplayingSystem.values());
		// The stored text comes from this converter. SPACE1889 is stored as "space1889" and is
		// read back by upper-casing it.
		choice.setValueConverter(new StringConverter<RoleplayingSystem>() {
			public String toString(RoleplayingSystem value) { return value.name().toLowerCase(); }
			public RoleplayingSystem fromString(String value) { return RoleplayingSystem.valueOf(value.toUpperCase()); }
		});
		pdf.createOption("multi", Type.MULTI_CHOICE, null).setOptions("a", "b", "c");
		return root;
	}

	@SuppressWarnings("unchecked")
	@Test
	void firedValuesSurviveANewConfigTree() throws Exception {
		// Without these removals, values stored by an earlier run would stand in for the defaults.
		Preferences.userRoot().node("/de/rpgframework/config/fwtest").removeNode();
		Preferences.userRoot().node(OWN_NODE).removeNode();

		ConfigContainer cont = (ConfigContainer) buildTree().getChild("fwtest");
		ConfigContainer pdf  = (ConfigContainer) cont.getChild("pdf");
		cont.getOption("flag").set(false);
		pdf.getOption("system").set(RoleplayingSystem.SPACE1889);
		pdf.getOption("multi").set(Arrays.asList("a", "c"));
		// Firing on the parent is expected to store the pdf child's values as well, since the
		// rebuilt tree reads all of them back.
		cont.fireConfigChange();
		// Set but never fired: not stored
		cont.getOption("text").set("unsaved");
		assertEquals("unsaved", cont.getOption("text").getValue());

		// A second, independent tree reads its starting values from the preferences, not from the
		// defaults given in buildTree.
		ConfigContainer again = (ConfigContainer) buildTree().getChild("fwtest");
		ConfigContainer pdf2  = (ConfigContainer) again.getChild("pdf");
		assertEquals(Boolean.FALSE, again.getOption("flag").getValue());
		assertEquals("start", again.getOption("text").getValue());
		assertEquals(RoleplayingSystem.SPACE1889, pdf2.getOption("system").getValue());
		// The multi-choice value is set as a list but is read back as an array.
		assertArrayEquals(new Object[]{"a","c"}, (Object[]) pdf2.getOption("multi").getValue());
		// Values live under the container's own node, else under the one derived from its path
		assertEquals("space1889", Preferences.userRoot().node(OWN_NODE).get("system", null));
		// fwtest has no node of its own, so its flag is stored under the node derived from the
		// path config/fwtest.
		assertEquals("false", Preferences.userRoot().node("/de/rpgframework/config/fwtest").get("flag", null));
		assertNull(again.getChild("missing"));
	}

}
