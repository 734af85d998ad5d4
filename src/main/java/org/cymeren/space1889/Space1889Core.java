/*
 * Loads the Space 1889 core rule data into one static UbiquityRuleset and converts characters to
 * and from XML bytes. initialize must run before load, because load attaches the static ruleset
 * and runs its after-load modifications; before that the ruleset is null. Each load or save builds
 * a fresh Persister that gets the SPACE1889 system as its "rules" constructor parameter.
 * Serialization failures are rethrown as IOException with a message naming the problem.
 */
package org.cymeren.space1889;

import de.rpgframework.RulePlugin;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Persister;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.ubiquity.BasePluginData;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

/**
 * The Space 1889 rules: loads the core rule data into the SPACE1889 ruleset of UbiquityCore, and
 * reads and writes characters as XML.
 */
public class Space1889Core {

	private final static Logger logger = Logger.getLogger("space1889");

	private final static RoleplayingSystem RULES = RoleplayingSystem.SPACE1889;

	/**
	 * Both bundles are fetched when the class is initialized and handed to every loader alongside
	 * its data stream; the casts fail if a bundle is not property-based.
	 */
	private static PropertyResourceBundle RES  = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/core");
	private static PropertyResourceBundle HELP = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/core_help");

	private static UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	/**
	 * Loads the core rule data into the SPACE1889 ruleset, once. Skills come before the talents
	 * and items that name them, motivations before the archetypes.
	 */
	public static void initialize(RulePlugin<?> plugin) {
		// The field is set only after every loader finishes, so a second call returns early, while
		// a call that failed part-way leaves it null and would load again.
		if (ruleset!=null) {
			logger.warn("Space 1889 core data already loaded");
			return;
		}
		UbiquityRuleset rules = UbiquityCore.createRuleset(RULES);
		// getSystemResourceAsStream uses the system class loader, so each data file must be on its
		// class path; a missing file yields a null stream.
		UbiquityCore.loadSkills     (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/skills.xml"), RES, HELP);
		UbiquityCore.loadTalents    (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/talents.xml"), RES, HELP);
		UbiquityCore.loadFlaws      (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/flaws.xml"), RES, HELP);
		UbiquityCore.loadResources  (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/resources.xml"), RES, HELP);
		UbiquityCore.loadMotivations(rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/motivations.xml"), RES, HELP);
		UbiquityCore.loadArchetypes (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/archetypes.xml"), RES, HELP);
		UbiquityCore.loadTemplates  (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/templates.xml"), RES, HELP);
		UbiquityCore.loadItems      (rules, plugin, ClassLoader.getSystemResourceAsStream("data/space1889/equipment.xml"), RES, HELP);
		BasePluginData.flushMissingKeys();
		// Assigned last, so getRuleset returns null until every file has loaded.
		ruleset = rules;
	}

	//-------------------------------------------------------------------
	public static UbiquityRuleset getRuleset() {
		return ruleset;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the names of the rule data, also used for the configuration node
	 */
	public static PropertyResourceBundle getI18nResources() {
		return RES;
	}

	//-------------------------------------------------------------------
	public static Space1889Character load(Path path) throws IOException {
		return load(Files.readAllBytes(path));
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a character and computes its derived values.
	 * @throws IOException naming what could not be read, e.g. an unknown talent id
	 */
	public static Space1889Character load(byte[] data) throws IOException {
		try {
			// The character gets the ruleset before the after-load modifications run. Without a
			// prior initialize the ruleset is null, and this fails with a NullPointerException
			// rather than an IOException.
			Space1889Character model = persister().read(Space1889Character.class, data);
			model.setRuleset(ruleset);
			ruleset.getUtilities().applyAfterLoadModifications(model);
			return model;
		} catch (SerializationException e) {
			// Only serialization failures are wrapped, and the cause is kept for the stack trace.
			throw new IOException("Cannot read Space 1889 character: "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	public static byte[] save(Space1889Character model) throws IOException {
		try {
			return persister().write(model);
		} catch (SerializationException e) {
			throw new IOException("Cannot write Space 1889 character "+model.getName()+": "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	private static Persister persister() {
		// A new persister per call, given the SPACE1889 system under the key "rules".
		Persister persister = new Persister();
		persister.setConstructorParameter("rules", RULES);
		return persister;
	}

}
