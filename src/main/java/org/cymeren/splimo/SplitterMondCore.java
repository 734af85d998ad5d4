/*
 * Keeps one static registry of rule data, keyed first by entry class and then by id, and serves it
 * through getByType, getList and the typed getters. initialize reads the core XML files in a fixed
 * order. Each file goes through the private stream loader, as do the streams that supplements pass
 * to the public loadX methods. That loader parses a RuleDataList with Persister, skips entries of
 * kinds it was not given, attaches the plugin and bundles, and lets a later entry replace an
 * earlier one with the same id. The class also looks up texts in the core bundle with a fallback,
 * and converts characters to and from XML bytes.
 */
package org.cymeren.splimo;

import de.rpgframework.RulePlugin;
import de.rpgframework.character.DecodeEncodeException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.Persister;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.splimo.creature.Creature;
import org.cymeren.splimo.creature.CreatureFeatureType;
import org.cymeren.splimo.creature.CreatureModule;
import org.cymeren.splimo.creature.CreatureType;
import org.cymeren.splimo.items.FeatureType;
import org.cymeren.splimo.items.ItemTemplate;
import org.cymeren.splimo.items.Material;

/**
 * The Splittermond rules: the data loaded by the core plugin and the supplements, the core texts,
 * and reading and writing characters.
 * <p>
 * Data files have a root element &lt;data&gt; holding entries named like the kind of data
 * (&lt;skill&gt;, &lt;power&gt;, &lt;item&gt;, ...; see {@link RuleDataList}). Each loader takes
 * the kinds its name says and skips others with an error. An entry whose id is already known
 * replaces the older one.
 */
public class SplitterMondCore {

	/**
	 * Same logger name as SplitterMondRules, so loading and command handling write to one log
	 * category.
	 */
	private final static Logger logger = Logger.getLogger("splittermond");

	/**
	 * Loaded when the class is initialized; if the bundle cannot be found, getBundle throws and
	 * the class fails to initialize. The cast requires a properties-based bundle.
	 */
	private static PropertyResourceBundle i18n = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/core");
	private static PropertyResourceBundle i18nHelp = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/splittermond/core-help");
	/**
	 * Keys that getText has already warned about, so each missing key is logged only once per run.
	 */
	private static Set<String> reportedKeys = new HashSet<>();

	/** Per kind of data its entries by id, in load order */
	private static Map<Class<?>, Map<String, BasePluginData>> data = new LinkedHashMap<>();

	//-------------------------------------------------------------------
	/**
	 * Loads the core data, in the order their references need.
	 */
	public static void initialize(RulePlugin<?> plugin) {
		// A file missing here is only logged, and the calls after it still run.
		load(plugin, "featuretypes", FeatureType.class);
		load(plugin, "skills", Skill.class);
		load(plugin, "masterships", Mastership.class);
		load(plugin, "spells", Spell.class);
		load(plugin, "powers", Power.class);
		load(plugin, "resources", Resource.class);
		// This one file holds six kinds; entries of any other kind in it are skipped with an
		// error.
		load(plugin, "origins", Race.class, Culture.class, Background.class, Education.class, Language.class, CultureLore.class);
		load(plugin, "equipment", ItemTemplate.class);
		load(plugin, "creaturekinds", CreatureType.class, CreatureFeatureType.class, CreatureModule.class);
		load(plugin, "creatures", Creature.class);
		// Called only after every core file has been read.
		BasePluginData.flushMissingKeys();
		// Counts every entry in the registry, including any that earlier loads added, not just
		// those of this call.
		logger.info("Splittermond core data loaded: "+data.values().stream().mapToInt(Map::size).sum()+" entries");
	}

	//-------------------------------------------------------------------
	private static void load(RulePlugin<?> plugin, String file, Class<?>... kinds) {
		// For example, "skills" becomes "data/splittermond/skills.xml".
		String path = "data/splittermond/"+file+".xml";
		// getSystemResourceAsStream returns null when the resource is not on the system class
		// path, and the loader reports that as a missing file. Core files always get the core text
		// and help bundles.
		load(plugin, ClassLoader.getSystemResourceAsStream(path), i18n, i18nHelp, kinds);
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a data file and adds its entries of the given kinds, with the plugin and bundles
	 * they belong to. A missing file (null stream) or a broken one is logged; loading goes on.
	 */
	private static void load(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help, Class<?>... kinds) {
		// Label for log messages: the plugin id and the accepted classes, e.g. "CORE [class
		// org.cymeren.splimo.Skill]".
		String what = plugin.getID()+" "+Arrays.toString(kinds);
		if (in==null) {
			logger.error("Missing data file for "+what);
			return;
		}
		// contains compares Class objects by equality, so the match is exact; an entry of a
		// subclass of an accepted kind is rejected.
		List<Class<?>> accepted = Arrays.asList(kinds);
		// Try-with-resources on the existing variable closes the stream on success and on failure.
		try (in) {
			// The whole list is parsed before any entry is stored, so a parse failure adds nothing
			// from this file.
			RuleDataList list = new Persister().read(RuleDataList.class, in);
			for (BasePluginData entry : list) {
				if (!accepted.contains(entry.getClass())) {
					logger.error("Data for "+what+" holds an entry of another kind: "+entry.getClass().getSimpleName()+" "+entry.getId());
					continue;
				}
				// Plugin and bundles are set before the entry is stored, so every registered entry
				// carries them.
				entry.setPlugin(plugin);
				entry.setResourceBundle(res);
				entry.setHelpResourceBundle(help);
				// The per-kind map is created on the first entry of a kind. put returns the entry
				// it displaced, so the last load of an id wins, and equal ids of different kinds
				// do not collide.
				BasePluginData old = data.computeIfAbsent(entry.getClass(), k -> new LinkedHashMap<>()).put(entry.getId(), entry);
				if (old!=null)
					logger.warn(entry.getClass().getSimpleName()+" '"+entry.getId()+"' of "+plugin.getID()+" replaces the one of "+old.getPlugin().getID());
			}
			// The count includes entries that were skipped as the wrong kind.
			logger.info("Loaded "+list.size()+" entries for "+what);
		} catch (SerializationException | IOException e) {
			// The error is logged with its stack trace and not rethrown, so the caller goes on
			// with the next file.
			logger.error("Failed loading data for "+what+": "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	public static void loadPowers(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		// The stream is closed by the loader; only Power entries are kept.
		load(plugin, in, res, help, Power.class);
	}

	//-------------------------------------------------------------------
	public static void loadMasterships(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, Mastership.class);
	}

	//-------------------------------------------------------------------
	public static void loadSpells(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, Spell.class);
	}

	//-------------------------------------------------------------------
	public static void loadCultures(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, Culture.class);
	}

	//-------------------------------------------------------------------
	public static void loadEquipment(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, ItemTemplate.class);
	}

	//-------------------------------------------------------------------
	public static void loadEducations(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, Education.class);
	}

	//-------------------------------------------------------------------
	public static void loadNameTable(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		// initialize loads no name tables; they come only through this method.
		load(plugin, in, res, help, NameTable.class);
	}

	//-------------------------------------------------------------------
	public static void loadFeatureTypes(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, FeatureType.class);
	}

	//-------------------------------------------------------------------
	public static void loadCultureLores(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		load(plugin, in, res, help, CultureLore.class);
	}

	//-------------------------------------------------------------------
	public static void loadMaterials(RulePlugin<?> plugin, InputStream in, PropertyResourceBundle res, PropertyResourceBundle help) {
		// initialize loads no materials either; this method is their only way in.
		load(plugin, in, res, help, Material.class);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the entry of that kind, or null
	 */
	public static <T extends BasePluginData> T getByType(Class<T> type, String id) {
		// The lookup uses the exact class, so an entry stored under a subclass is not found by
		// asking for its superclass.
		Map<String, BasePluginData> map = data.get(type);
		// type.cast(null) returns null, so an unknown id gives null as well as an unknown kind.
		return (map!=null) ? type.cast(map.get(id)) : null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return all entries of that kind, in load order
	 */
	public static <T extends BasePluginData> List<T> getList(Class<T> type) {
		List<T> ret = new ArrayList<>();
		// An unloaded kind gives an empty list. The result is a fresh list, so changing it does
		// not touch the registry.
		for (BasePluginData entry : data.getOrDefault(type, Map.of()).values())
			ret.add(type.cast(entry));
		return ret;
	}

	//-------------------------------------------------------------------
	public static Skill getSkill(String id) {
		return getByType(Skill.class, id);
	}

	//-------------------------------------------------------------------
	public static List<Skill> getSkills() {
		return getList(Skill.class);
	}

	//-------------------------------------------------------------------
	public static CreatureFeatureType getCreatureFeatureType(String id) {
		return getByType(CreatureFeatureType.class, id);
	}

	//-------------------------------------------------------------------
	public static PropertyResourceBundle getI18nResources() {
		// Returns the bundle object itself; SplitterMondRules hands it to the configuration node.
		return i18n;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the text of a key of the core bundle; the fallback if it is missing (logged once)
	 */
	public static String getText(String key, String fallback) {
		// Checks first so a missing key gives the fallback instead of the exception getString
		// would throw.
		if (i18n.containsKey(key))
			return i18n.getString(key);
		// Set.add returns false for a key already reported, so repeat misses return the fallback
		// without logging.
		if (reportedKeys.add(key))
			logger.warn("Missing property '"+key+"' in "+i18n.getBaseBundleName());
		return fallback;
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a character from its XML.
	 */
	public static SpliMoCharacter load(byte[] raw) throws DecodeEncodeException {
		try {
			// Persistence errors are turned into DecodeEncodeException; the cause is kept.
			return new Persister().read(SpliMoCharacter.class, raw);
		} catch (SerializationException e) {
			throw new DecodeEncodeException("Cannot read Splittermond character: "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Reads a character from an XML file.
	 */
	public static SpliMoCharacter load(Path path) throws IOException {
		try {
			// A read failure from Files passes through as is; a decode failure becomes an
			// IOException prefixed with the path.
			return load(Files.readAllBytes(path));
		} catch (DecodeEncodeException e) {
			throw new IOException(path+": "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	public static byte[] save(SpliMoCharacter model) throws DecodeEncodeException {
		try {
			return new Persister().write(model);
		} catch (SerializationException e) {
			// The character's name is put in the message to tell which one failed.
			throw new DecodeEncodeException("Cannot write Splittermond character "+model.getName()+": "+e.getMessage(), e);
		}
	}

}
