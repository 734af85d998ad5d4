/*
 * Keeps a static registry of rule data, with one map per data class keyed by id, and reads and
 * writes characters. initialize loads the core data files in a fixed order, and the public load
 * methods let other plugins add entries of one class from their own stream and bundles. Each entry
 * read gets its plugin and text bundles before it is registered, and an entry with an id already
 * present replaces the earlier one. Lookups by id return null for an unknown id or class.
 */
package org.cymeren.shadowrun;

import de.rpgframework.RulePlugin;
import de.rpgframework.character.DecodeEncodeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.shadowrun.items.ItemTemplate;
import org.cymeren.simplepersist.Persister;
import org.cymeren.simplepersist.SerializationException;

/**
 * The rule data of all Shadowrun plugins, looked up by id, and the reading and writing of
 * characters. The CORE plugin loads the core data at boot; supplement plugins add theirs.
 */
public class ShadowrunCore {

	private static final Logger logger = Logger.getLogger("shadowrun");

	/**
	 * Both bundles are loaded when the class is first used; a missing bundle makes class
	 * initialisation fail, and the cast requires property-file bundles.
	 */
	private static PropertyResourceBundle i18NResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/core");
	private static PropertyResourceBundle i18NHelpResources = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/core-help");

	/**
	 * Per class of rule data, the entries by id. A later entry with the same id replaces the
	 * earlier one.
	 */
	private static Map<Class<?>, Map<String,BasePluginData>> DATA = new HashMap<>();

	//-------------------------------------------------------------------
	public static PropertyResourceBundle getI18nResources() {
		// Serves the core bundle used for labels such as the MagicOrResonanceType names.
		return i18NResources;
	}

	//-------------------------------------------------------------------
	/**
	 * Loads the core rule data. Files are read in this order, since skills refer to skill groups
	 * and modifications to skills.
	 */
	public static void initialize(RulePlugin<?> plugin) {
		loadCore(plugin, SkillGroup.class, "skillgroups");
		loadCore(plugin, Skill.class, "skills");
		loadCore(plugin, MetaType.class, "metatypes");
		loadCore(plugin, SpellFeature.class, "spellfeatures");
		loadCore(plugin, Spell.class, "spells");
		loadCore(plugin, RitualFeature.class, "ritualfeatures");
		loadCore(plugin, Ritual.class, "rituals");
		loadCore(plugin, Quality.class, "qualities");
		loadCore(plugin, AdeptPower.class, "adeptpowers");
		loadCore(plugin, ComplexForm.class, "complexforms");
		loadCore(plugin, Program.class, "programs");
		loadCore(plugin, Tradition.class, "traditions");
		loadCore(plugin, MentorSpirit.class, "mentorspirits");
		loadCore(plugin, Spirit.class, "spirits");
		loadCore(plugin, Sprite.class, "sprites");
		loadCore(plugin, Lifestyle.class, "lifestyles");
		loadCore(plugin, ItemTemplate.class, "items");
		BasePluginData.flushMissingKeys();
	}

	//-------------------------------------------------------------------
	private static void loadCore(RulePlugin<?> plugin, Class<? extends BasePluginData> cls, String file) {
		// Reads from the system class loader path, e.g. skills gives
		// data/shadowrun/core/skills.xml; a resource that is not found arrives as a null stream.
		load(cls, plugin, ClassLoader.getSystemResourceAsStream("data/shadowrun/core/"+file+".xml"), i18NResources, i18NHelpResources);
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a rule data file and registers its entries of the given class, with the plugin and
	 * bundles they take their texts from. A missing or broken file is logged and gives nothing.
	 */
	private static <T extends BasePluginData> List<T> load(Class<T> cls, RulePlugin<?> plugin, InputStream in, ResourceBundle i18n, ResourceBundle help) {
		List<T> ret = new ArrayList<>();
		// The plugin id is read for the log message here, so plugin must not be null even when the
		// stream is.
		if (in==null) {
			logger.error("No "+cls.getSimpleName()+" data found for plugin "+plugin.getID());
			return ret;
		}
		// This try-with-resources on an existing variable closes the stream on every path,
		// including a read failure.
		try (in) {
			// The file is parsed as a whole RuleDataList first, so a parse error registers nothing
			// from this file.
			for (BasePluginData data : new Persister().read(RuleDataList.class, in)) {
				// A file may hold entries of any RuleDataList type, and only those of the
				// requested class are kept, e.g. a Spell in the qualities file is warned about and
				// dropped.
				if (!cls.isInstance(data)) {
					logger.warn("Ignore "+data.getClass().getSimpleName()+" "+data.getId()+" in "+cls.getSimpleName()+" data of plugin "+plugin.getID());
					continue;
				}
				setTexts(data, plugin, i18n, help);
				// Specializations belong to their skill and share its texts
				if (data instanceof Skill) {
					// Each specialization is linked back to its skill and gets the same plugin and
					// bundles.
					for (SkillSpecialization spec : ((Skill)data).getSpecializations()) {
						spec.setSkill((Skill)data);
						setTexts(spec, plugin, i18n, help);
					}
				}
				// Each class map keeps insertion order, which getSkills relies on; putting an
				// existing id replaces the value but keeps that entry's first position.
				DATA.computeIfAbsent(cls, key -> new LinkedHashMap<>()).put(data.getId(), data);
				// This cast cannot fail after the isInstance check above.
				ret.add(cls.cast(data));
			}
		} catch (SerializationException | IOException e) {
			// A parse failure registers nothing, while an IOException on closing comes after all
			// entries were registered; either way the method still returns normally.
			logger.error("Failed loading "+cls.getSimpleName()+" data of plugin "+plugin.getID(), e);
		}
		// Logged on failure too, when the count covers only what was registered.
		logger.info("Loaded "+ret.size()+" "+cls.getSimpleName()+" entries of plugin "+plugin.getID());
		return ret;
	}

	//-------------------------------------------------------------------
	private static void setTexts(BasePluginData data, RulePlugin<?> plugin, ResourceBundle i18n, ResourceBundle help) {
		// The plugin and both bundles are set on every entry before it is registered.
		data.setPlugin(plugin);
		data.setResourceBundle(i18n);
		data.setHelpResourceBundle(help);
	}

	//-------------------------------------------------------------------
	public static List<Spell> loadSpells(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle i18n, PropertyResourceBundle help) {
		// Each supplement loader registers its entries globally as a side effect and also returns
		// them; the stream is closed afterwards.
		return load(Spell.class, plugin, in, i18n, help);
	}

	//-------------------------------------------------------------------
	public static List<RitualFeature> loadRitualFeatures(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle i18n, PropertyResourceBundle help) {
		return load(RitualFeature.class, plugin, in, i18n, help);
	}

	//-------------------------------------------------------------------
	public static List<Quality> loadQualities(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle i18n, PropertyResourceBundle help) {
		return load(Quality.class, plugin, in, i18n, help);
	}

	//-------------------------------------------------------------------
	public static List<Tradition> loadTraditions(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle i18n, PropertyResourceBundle help) {
		return load(Tradition.class, plugin, in, i18n, help);
	}

	//-------------------------------------------------------------------
	public static List<AdeptPower> loadAdeptPowers(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle i18n, PropertyResourceBundle help) {
		return load(AdeptPower.class, plugin, in, i18n, help);
	}

	//-------------------------------------------------------------------
	public static List<MentorSpirit> loadMentorSpirits(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle i18n, PropertyResourceBundle help) {
		return load(MentorSpirit.class, plugin, in, i18n, help);
	}

	//-------------------------------------------------------------------
	private static <T> T get(Class<T> cls, String id) {
		// An unknown class has no map and gives null; an unknown id gives null from the map, which
		// cast passes through.
		Map<String,BasePluginData> map = DATA.get(cls);
		return (map!=null) ? cls.cast(map.get(id)) : null;
	}

	//-------------------------------------------------------------------
	public static AdeptPower getAdeptPower(String id) { return get(AdeptPower.class, id); }
	public static ComplexForm getComplexForm(String id) { return get(ComplexForm.class, id); }
	public static ItemTemplate getItem(String id) { return get(ItemTemplate.class, id); }
	public static Lifestyle getLifestyle(String id) { return get(Lifestyle.class, id); }
	public static MetaType getMetaType(String key) { return get(MetaType.class, key); }
	public static Program getProgram(String id) { return get(Program.class, id); }
	public static Quality getQuality(String id) { return get(Quality.class, id); }
	public static Ritual getRitual(String id) { return get(Ritual.class, id); }
	public static RitualFeature getRitualFeature(String id) { return get(RitualFeature.class, id); }
	public static Skill getSkill(String id) { return get(Skill.class, id); }
	public static SkillGroup getSkillGroup(String id) { return get(SkillGroup.class, id); }
	public static Spell getSpell(String id) { return get(Spell.class, id); }
	public static SpellFeature getSpellFeature(String id) { return get(SpellFeature.class, id); }
	public static Spirit getSpirit(String id) { return get(Spirit.class, id); }
	public static Sprite getSprite(String id) { return get(Sprite.class, id); }
	public static Tradition getTradition(String id) { return get(Tradition.class, id); }

	//-------------------------------------------------------------------
	/**
	 * @return the skills of the group, in the order they were loaded
	 */
	public static List<Skill> getSkills(SkillGroup group) {
		List<Skill> ret = new ArrayList<>();
		// Scans every loaded skill, comparing the group by reference; with no skills loaded the
		// empty map gives an empty list.
		for (BasePluginData skill : DATA.getOrDefault(Skill.class, Map.of()).values())
			if (((Skill)skill).getGroup()==group)
				ret.add((Skill)skill);
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a character. The rule data it refers to must have been loaded.
	 */
	public static ShadowrunCharacter load(byte[] raw) throws DecodeEncodeException {
		try {
			return new Persister().read(ShadowrunCharacter.class, raw);
		} catch (SerializationException e) {
			// Only the message is logged; the exception is rethrown wrapped with its cause, so
			// callers handle a single exception type.
			logger.error("Failed decoding character: "+e.getMessage());
			throw new DecodeEncodeException(e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	public static byte[] save(ShadowrunCharacter model) throws DecodeEncodeException {
		try {
			// A new Persister is made on each call, so no persister state is shared between saves.
			return new Persister().write(model);
		} catch (SerializationException e) {
			// The character is logged through toString, i.e. its name, which may be null.
			logger.error("Failed encoding character "+model+": "+e.getMessage());
			throw new DecodeEncodeException(e.getMessage(), e);
		}
	}

}
