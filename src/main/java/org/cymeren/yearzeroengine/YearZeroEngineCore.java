package org.cymeren.yearzeroengine;

import de.rpgframework.character.DecodeEncodeException;
import de.rpgframework.core.RoleplayingSystem;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Persister;
import org.cymeren.simplepersist.SerializationException;

/**
 * Keeps the rulesets of the Year Zero Engine games and reads and writes their characters.
 */
public class YearZeroEngineCore {

	private final static Logger logger = Logger.getLogger("yearzeroengine");

	private static Map<RoleplayingSystem, YearZeroEngineRuleset> rulesets = new HashMap<>();

	//-------------------------------------------------------------------
	/**
	 * Registers the ruleset under its system, replacing a former one.
	 */
	public static void registerRuleset(YearZeroEngineRuleset ruleset) {
		rulesets.put(ruleset.getRules(), ruleset);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the ruleset of the system, or null
	 */
	public static YearZeroEngineRuleset getRuleset(RoleplayingSystem rules) {
		return rulesets.get(rules);
	}

	//-------------------------------------------------------------------
	/**
	 * A Persister whose converters resolve references in the ruleset.
	 */
	public static Persister createPersister(YearZeroEngineRuleset ruleset) {
		Persister persister = new Persister();
		persister.setConstructorParameter("rulesCoriolis", ruleset.getRules());
		persister.setConstructorParameter("itemTemplateYZE", ruleset.getItemTemplateClass());
		return persister;
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a character from XML and binds it to the ruleset.
	 */
	public static <T extends YearZeroEngineCharacter> T load(YearZeroEngineRuleset ruleset, Class<T> type, byte[] data) throws DecodeEncodeException {
		try {
			T model = createPersister(ruleset).read(type, data);
			model.setRuleset(ruleset);
			logger.debug("Loaded character "+model.getName());
			return model;
		} catch (SerializationException e) {
			throw new DecodeEncodeException("Cannot read "+ruleset.getRules()+" character: "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Writes a character as XML.
	 */
	public static byte[] save(YearZeroEngineCharacter model) throws DecodeEncodeException {
		try {
			return createPersister(model.getRuleset()).write(model);
		} catch (SerializationException e) {
			throw new DecodeEncodeException("Cannot write character "+model.getName()+": "+e.getMessage(), e);
		}
	}

}
