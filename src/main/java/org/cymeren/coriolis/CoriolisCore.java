/*
 * Builds the Coriolis ruleset, registers it with the Year Zero Engine core and fills it from the
 * bundled XML rule data; it then serves as the static access point for the logger, the i18n bundle
 * and that ruleset. All state is static and shared. load and save pass through to
 * YearZeroEngineCore, and load uses the ruleset, so initialize must run first; until then
 * getRuleset returns null.
 */
package org.cymeren.coriolis;

import de.rpgframework.character.DecodeEncodeException;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.persist.CoriolisDataList;
import org.cymeren.coriolis.persist.CoriolisSkillCategoryConverter;
import org.cymeren.simplepersist.Persister;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.yearzeroengine.YearZeroEngineCore;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.YearZeroModule;

/**
 * The Coriolis rules: loads the core rule data into a ruleset registered with the Year Zero
 * Engine, and reads and writes Coriolis characters.
 */
public class CoriolisCore {

	private final static Logger logger = Logger.getLogger("coriolis");

	/**
	 * The same bundle is handed to every entry loaded in initialize, so rule names resolve against
	 * it.
	 */
	private final static PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/coriolis/core");

	/** Loaded in this order, since entries refer to those of the files before */
	private final static String[] DATA_FILES = {"features", "skills", "talents", "items", "concepts", "background", "groupconcepts"};

	/**
	 * Null until initialize runs; each call to initialize replaces it with a new ruleset and
	 * registers that one as well.
	 */
	private static YearZeroEngineRuleset ruleset;

	//-------------------------------------------------------------------
	public static PropertyResourceBundle getI18nResources() {
		return RES;
	}

	//-------------------------------------------------------------------
	public static Logger getLogger() {
		return logger;
	}

	//-------------------------------------------------------------------
	public static YearZeroEngineRuleset getRuleset() {
		return ruleset;
	}

	//-------------------------------------------------------------------
	/**
	 * Loads the rule data files data/coriolis/*.xml into a new ruleset. A file that cannot be read
	 * is logged and skipped.
	 */
	public static void initialize(CoriolisRules plugin) {
		ruleset = new YearZeroEngineRuleset(RoleplayingSystem.CORIOLIS, AttributeCoriolis.values(), CoriolisItemTemplate.class);
		YearZeroEngineCore.registerRuleset(ruleset);
		// Set before any data file is read.
		ruleset.setSkillCategoryConverter(new CoriolisSkillCategoryConverter(RoleplayingSystem.CORIOLIS));

		// One persister, created from the ruleset, reads every data file.
		Persister persister = YearZeroEngineCore.createPersister(ruleset);
		for (String file : DATA_FILES) {
			String path = "data/coriolis/"+file+".xml";
			// The path is resolved by the class loader, so it has no leading slash;
			// try-with-resources closes the stream after each file.
			try (InputStream in = CoriolisCore.class.getClassLoader().getResourceAsStream(path)) {
				if (in==null) {
					logger.error("Missing rule data "+path);
					continue;
				}
				// read either returns the whole list or throws, so a failing file adds no entries,
				// while entries added from earlier files stay.
				CoriolisDataList entries = persister.read(CoriolisDataList.class, in);
				for (YearZeroModule entry : entries) {
					// Bundle and plugin are set before the entry enters the ruleset, so its name
					// lookups work once it is reachable there.
					entry.setResourceBundle(RES);
					entry.setPlugin(plugin);
					ruleset.add(entry);
				}
				logger.debug("Loaded "+entries.size()+" entries from "+path);
			} catch (IOException | SerializationException e) {
				logger.error("Failed loading rule data "+path, e);
			}
		}
	}

	//-------------------------------------------------------------------
	public static CoriolisCharacter load(byte[] data) throws DecodeEncodeException {
		// Relies on the ruleset from initialize.
		return YearZeroEngineCore.load(ruleset, CoriolisCharacter.class, data);
	}

	//-------------------------------------------------------------------
	public static byte[] save(CoriolisCharacter model) throws DecodeEncodeException {
		return YearZeroEngineCore.save(model);
	}

}
