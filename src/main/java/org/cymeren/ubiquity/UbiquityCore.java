/*
 * Keeps one UbiquityRuleset per RoleplayingSystem in a static map and fills it from XML streams
 * that plugins supply. A caller gets the shared ruleset from createRuleset and then calls the
 * loadX methods. Each of these passes its stream through the private load, which reads it with a
 * Persister into the matching annotated list class. Load then gives every entry the plugin and the
 * two resource bundles. The loadX method hands the entries, in file order, to the ruleset's
 * package-private add method. Only loadSkills does more: it links specializations and groups.
 */
package org.cymeren.ubiquity;

import de.rpgframework.RulePlugin;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Persister;
import org.cymeren.simplepersist.Root;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.ubiquity.items.ItemTemplate;

/**
 * Holds one ruleset per game system and loads rule data into it. The data files are lists, e.g.
 * {@code <talents><talent id="..."/></talents>}. A missing or broken file is logged and leaves
 * the ruleset as it was.
 */
public class UbiquityCore {

	/**
	 * Same logger name as UbiquityRuleset, so messages from loading and from storing go to one
	 * category.
	 */
	private final static Logger logger = Logger.getLogger("ubiquity");

	/**
	 * Looked up once when the class is initialized; if the bundle cannot be found,
	 * ResourceBundle.getBundle throws MissingResourceException and the class fails to initialize.
	 */
	private static ResourceBundle I18N = ResourceBundle.getBundle("i18n/ubiquity/core");

	/**
	 * Filled only by createRuleset; getRuleset returns null for a system until createRuleset has
	 * been called for it.
	 */
	private static Map<RoleplayingSystem, UbiquityRuleset> rulesets = new HashMap<>();

	/**
	 * Each list class fixes the root element name, the entry element name and the entry type for
	 * the Persister. A concrete subclass is needed because load takes a Class of a List<T>, and a
	 * plain List class literal cannot carry the element type.
	 */
	@Root(name="skills") @ElementList(entry="skill", type=Skill.class)
	public static class SkillList extends ArrayList<Skill> { private static final long serialVersionUID = 1L; }
	@Root(name="talents") @ElementList(entry="talent", type=Talent.class)
	public static class TalentList extends ArrayList<Talent> { private static final long serialVersionUID = 1L; }
	@Root(name="flaws") @ElementList(entry="flaw", type=Flaw.class)
	public static class FlawList extends ArrayList<Flaw> { private static final long serialVersionUID = 1L; }
	@Root(name="resources") @ElementList(entry="resource", type=Resource.class)
	public static class ResourceList extends ArrayList<Resource> { private static final long serialVersionUID = 1L; }
	@Root(name="motivations") @ElementList(entry="motivation", type=Motivation.class)
	public static class MotivationList extends ArrayList<Motivation> { private static final long serialVersionUID = 1L; }
	@Root(name="archetypes") @ElementList(entry="archetype", type=Archetype.class)
	public static class ArchetypeList extends ArrayList<Archetype> { private static final long serialVersionUID = 1L; }
	@Root(name="templates") @ElementList(entry="template", type=GenerationTemplate.class)
	public static class TemplateList extends ArrayList<GenerationTemplate> { private static final long serialVersionUID = 1L; }
	@Root(name="items") @ElementList(entry="item", type=ItemTemplate.class)
	public static class ItemList extends ArrayList<ItemTemplate> { private static final long serialVersionUID = 1L; }

	//-------------------------------------------------------------------
	/**
	 * @return names of attributes, item attributes, fire rates, speeds and item types
	 */
	public static ResourceBundle getI18nResources() {
		// Always the same bundle instance, loaded at class initialization.
		return I18N;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the ruleset of the system, or null if none was created
	 */
	public static UbiquityRuleset getRuleset(RoleplayingSystem rules) {
		// Plain lookup with no side effect, unlike createRuleset.
		return rulesets.get(rules);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the ruleset of the system; made empty on the first call, the same one afterwards,
	 *   so core and supplement data all end up in it whatever plugin comes first
	 */
	public static UbiquityRuleset createRuleset(RoleplayingSystem rules) {
		// computeIfAbsent calls the UbiquityRuleset(RoleplayingSystem) constructor with the key
		// only when no entry exists. For example, the first call for a system builds an empty
		// ruleset, and a second call returns that same object.
		return rulesets.computeIfAbsent(rules, UbiquityRuleset::new);
	}

	//-------------------------------------------------------------------
	private static <T extends BasePluginData> List<T> load(Class<? extends List<T>> listType, UbiquityRuleset ruleset,
			RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		// A null stream is logged and yields an empty list, so the calling loadX adds nothing.
		if (in==null) {
			logger.error("No data to load as "+listType.getSimpleName()+" for plugin "+plugin.getID());
			return new ArrayList<T>();
		}
		// try-with-resources on the existing parameter closes the stream whether reading succeeds
		// or fails, so callers must not use the stream afterwards.
		try (in) {
			Persister persister = new Persister();
			// Gives the persister the ruleset's system under the name "rules" while it builds the
			// entries.
			persister.setConstructorParameter("rules", ruleset.getRoleplayingSystem());
			List<T> ret = persister.read(listType, in);
			// Bundles and plugin are set after parsing and before any entry reaches the ruleset,
			// so every stored entry has them.
			for (T data : ret) {
				data.setResourceBundle(res);
				data.setHelpResourceBundle(help);
				data.setPlugin(plugin);
			}
			logger.debug("Loaded "+ret.size()+" entries as "+listType.getSimpleName()+" from plugin "+plugin.getID());
			return ret;
		} catch (SerializationException | IOException e) {
			// Parse errors and I/O errors, including one from closing the stream, end here. The
			// empty list means nothing from this file is added, because entries only reach the
			// ruleset after load returns.
			logger.error("Failed loading "+listType.getSimpleName()+" of plugin "+plugin.getID()+": "+e.getMessage(), e);
			return new ArrayList<T>();
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Loads skills, links their specializations to them and a skill "group.member" to its group
	 * "group", which must be loaded before.
	 */
	public static void loadSkills(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		// Each skill is added before its group is looked up. A group therefore resolves when it
		// appears earlier in the same file or was loaded by an earlier call.
		for (Skill skill : load(SkillList.class, ruleset, plugin, in, res, help)) {
			ruleset.addSkill(skill);
			// Specializations are nested in the skill and are not touched by load, so they get the
			// back-link, bundles and plugin here.
			for (SkillSpecialization spec : skill.getSpecializations()) {
				spec.setSkill(skill);
				spec.setResourceBundle(res);
				spec.setHelpResourceBundle(help);
				spec.setPlugin(plugin);
			}
			if (skill.isPartOfGroup()) {
				// The group id is the part before the first dot, e.g. "group.member" gives
				// "group".
				Skill group = ruleset.getSkill(skill.getId().substring(0, skill.getId().indexOf('.')));
				// The skill stays in the ruleset without a parent; continue only skips the
				// linking.
				if (group==null) {
					logger.error("Skill group of "+skill.getId()+" not loaded");
					continue;
				}
				// Links both ways, so the member knows its group and the group lists the member.
				skill.setParentSkill(group);
				group.addChildSkill(skill);
			}
		}
	}

	//-------------------------------------------------------------------
	public static void loadTalents(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		// Entries go in in file order. An id that is already present is replaced and a warning is
		// logged.
		load(TalentList.class, ruleset, plugin, in, res, help).forEach(ruleset::addTalent);
	}

	//-------------------------------------------------------------------
	public static void loadFlaws(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		load(FlawList.class, ruleset, plugin, in, res, help).forEach(ruleset::addFlaw);
	}

	//-------------------------------------------------------------------
	public static void loadResources(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		load(ResourceList.class, ruleset, plugin, in, res, help).forEach(ruleset::addResource);
	}

	//-------------------------------------------------------------------
	public static void loadMotivations(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		load(MotivationList.class, ruleset, plugin, in, res, help).forEach(ruleset::addMotivation);
	}

	//-------------------------------------------------------------------
	/**
	 * The motivations the archetypes name must be loaded before.
	 */
	public static void loadArchetypes(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		load(ArchetypeList.class, ruleset, plugin, in, res, help).forEach(ruleset::addArchetype);
	}

	//-------------------------------------------------------------------
	public static void loadTemplates(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		load(TemplateList.class, ruleset, plugin, in, res, help).forEach(ruleset::addTemplate);
	}

	//-------------------------------------------------------------------
	/**
	 * The skills the weapons name must be loaded before.
	 */
	public static void loadItems(UbiquityRuleset ruleset, RulePlugin<?> plugin, InputStream in, ResourceBundle res, ResourceBundle help) {
		load(ItemList.class, ruleset, plugin, in, res, help).forEach(ruleset::addItemTemplate);
	}

}
