/*
 * Stores the rule data of one system in eight id-keyed maps, along with the system itself and a
 * calculation helper built in the constructor. UbiquityCore's loaders fill the maps through the
 * package-private add methods, which all go through put. The public getters return new ArrayList
 * copies of the stored values. Callers can therefore change a returned list without changing the
 * ruleset, though the entries themselves are the same objects.
 */
package org.cymeren.ubiquity;

import de.rpgframework.core.RoleplayingSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.items.ItemTemplate;
import org.cymeren.ubiquity.items.ItemType;

/**
 * The rule data of one game system on Ubiquity, filled by the core and the supplement plugins.
 * Entries keep the order they were loaded in; an id loaded twice replaces the earlier entry.
 * Lookups by id return null for unknown ids.
 */
public class UbiquityRuleset {

	/**
	 * Same logger name as UbiquityCore.
	 */
	private final static Logger logger = Logger.getLogger("ubiquity");

	private RoleplayingSystem rules;
	/**
	 * Each ruleset gets its own UbiquityCalculations instance; the character controllers use it to
	 * recalculate secondary attributes and apply modifications.
	 */
	private UbiquityCalculationUtil utilities;
	/**
	 * LinkedHashMap keeps the position of the first insertion when a key is put again. Loading ids
	 * "a", "b", "a" gives the order a, b, with the second "a" as the value.
	 */
	private Map<String,Skill> skills = new LinkedHashMap<>();
	private Map<String,Talent> talents = new LinkedHashMap<>();
	private Map<String,Flaw> flaws = new LinkedHashMap<>();
	private Map<String,Resource> resources = new LinkedHashMap<>();
	private Map<String,Motivation> motivations = new LinkedHashMap<>();
	private Map<String,Archetype> archetypes = new LinkedHashMap<>();
	private Map<String,GenerationTemplate> templates = new LinkedHashMap<>();
	private Map<String,ItemTemplate> items = new LinkedHashMap<>();

	//-------------------------------------------------------------------
	public UbiquityRuleset(RoleplayingSystem rules) {
		this.rules = rules;
		// This constructor is the one createRuleset's computeIfAbsent calls with the system as its
		// only argument.
		this.utilities = new UbiquityCalculations();
	}

	//-------------------------------------------------------------------
	private static <T> void put(Map<String,T> map, String id, T value) {
		// Map.put returns the previous value for the id, so a non-null result means a duplicate
		// id. The new value has already replaced the old one when the warning is logged.
		if (map.put(id, value)!=null)
			logger.warn("Replaced "+value.getClass().getSimpleName()+" '"+id+"'");
	}

	//-------------------------------------------------------------------
	public RoleplayingSystem getRoleplayingSystem() {
		return rules;
	}

	//-------------------------------------------------------------------
	public UbiquityCalculationUtil getUtilities() {
		return utilities;
	}

	//-------------------------------------------------------------------
	/**
	 * @return all skills, a group before its members
	 */
	public Collection<Skill> getSkills() {
		// A copy in load order. Because loadSkills adds each group before the members that point
		// to it, groups come first.
		return new ArrayList<Skill>(skills.values());
	}

	//-------------------------------------------------------------------
	public Skill getSkill(String id) {
		return skills.get(id);
	}

	//-------------------------------------------------------------------
	void addSkill(Skill value) {
		// Package-private, so rule data can only be added from this package, as UbiquityCore does.
		put(skills, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public List<Talent> getTalents() {
		// A fresh copy on each call; removing from it, as the controllers' available-lists do,
		// leaves the ruleset unchanged.
		return new ArrayList<Talent>(talents.values());
	}

	//-------------------------------------------------------------------
	public Talent getTalent(String id) {
		return talents.get(id);
	}

	//-------------------------------------------------------------------
	void addTalent(Talent value) {
		put(talents, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public List<Flaw> getFlaws() {
		// A copy, so the flaw controller can remove the flaws a character already has from it.
		return new ArrayList<Flaw>(flaws.values());
	}

	//-------------------------------------------------------------------
	public Flaw getFlaw(String id) {
		return flaws.get(id);
	}

	//-------------------------------------------------------------------
	void addFlaw(Flaw value) {
		put(flaws, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public List<Resource> getResources() {
		// A copy, which getAvailableResources in the character controllers trims without changing
		// the ruleset.
		return new ArrayList<Resource>(resources.values());
	}

	//-------------------------------------------------------------------
	public Resource getResource(String id) {
		return resources.get(id);
	}

	//-------------------------------------------------------------------
	void addResource(Resource value) {
		put(resources, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public List<Motivation> getMotivations() {
		return new ArrayList<Motivation>(motivations.values());
	}

	//-------------------------------------------------------------------
	public Motivation getMotivation(String id) {
		return motivations.get(id);
	}

	//-------------------------------------------------------------------
	void addMotivation(Motivation value) {
		put(motivations, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public List<Archetype> getArchetypes() {
		return new ArrayList<Archetype>(archetypes.values());
	}

	//-------------------------------------------------------------------
	public Archetype getArchetype(String id) {
		return archetypes.get(id);
	}

	//-------------------------------------------------------------------
	void addArchetype(Archetype value) {
		put(archetypes, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public Collection<GenerationTemplate> getTemplates() {
		// A copy in load order.
		return new ArrayList<GenerationTemplate>(templates.values());
	}

	//-------------------------------------------------------------------
	void addTemplate(GenerationTemplate value) {
		put(templates, value.getId(), value);
	}

	//-------------------------------------------------------------------
	public Collection<ItemTemplate> getItemTemplates() {
		return new ArrayList<ItemTemplate>(items.values());
	}

	//-------------------------------------------------------------------
	public Collection<ItemTemplate> getItemTemplates(ItemType type) {
		// Scans all item templates on every call and keeps load order. If no template is of the
		// type, the result is an empty list, never null.
		List<ItemTemplate> ret = new ArrayList<ItemTemplate>();
		for (ItemTemplate item : items.values())
			if (item.isType(type))
				ret.add(item);
		return ret;
	}

	//-------------------------------------------------------------------
	public ItemTemplate getItemTemplate(String id) {
		return items.get(id);
	}

	//-------------------------------------------------------------------
	void addItemTemplate(ItemTemplate value) {
		// Item ids share one map, so an item with the same id in a later plugin replaces the
		// earlier one.
		put(items, value.getId(), value);
	}

}
