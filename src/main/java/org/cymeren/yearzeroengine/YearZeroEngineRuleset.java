package org.cymeren.yearzeroengine;

import de.rpgframework.core.RoleplayingSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.simplepersist.StringValueConverter;

/**
 * The rule data of one Year Zero Engine game: its attributes, the class of its item templates,
 * the converter of its skill categories, and every rule object loaded (in loading order).
 */
public class YearZeroEngineRuleset {

	private RoleplayingSystem rules;
	private List<Attribute> attributes;
	private Class<? extends ItemTemplate> itemTemplateClass;
	@SuppressWarnings("rawtypes")
	private StringValueConverter skillCategoryConverter;
	private List<YearZeroModule> data = new ArrayList<>();

	//-------------------------------------------------------------------
	public YearZeroEngineRuleset(RoleplayingSystem rules, Attribute[] attributes, Class<? extends ItemTemplate> itemTemplateClass) {
		this.rules = rules;
		this.attributes = Arrays.asList(attributes);
		this.itemTemplateClass = itemTemplateClass;
	}

	//-------------------------------------------------------------------
	public RoleplayingSystem getRules() {
		return rules;
	}

	//-------------------------------------------------------------------
	public Class<? extends ItemTemplate> getItemTemplateClass() {
		return itemTemplateClass;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the attribute of that name(), or null
	 */
	public Attribute getAttribute(String id) {
		for (Attribute attr : attributes)
			if (attr.name().equals(id))
				return attr;
		return null;
	}

	//-------------------------------------------------------------------
	public List<Attribute> getAttributes() {
		return Collections.unmodifiableList(attributes);
	}

	//-------------------------------------------------------------------
	public void add(YearZeroModule value) {
		data.add(value);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the rule object of that class (or a subclass) and id, or null
	 */
	public <T extends YearZeroModule> T getByType(Class<T> type, String id) {
		for (YearZeroModule tmp : data)
			if (type.isInstance(tmp) && tmp.getId().equals(id))
				return type.cast(tmp);
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new list of the rule objects of that class (or a subclass)
	 */
	public <T extends YearZeroModule> List<T> getListByType(Class<T> type) {
		return data.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toCollection(ArrayList::new));
	}

	//-------------------------------------------------------------------
	public Skill getSkill(String id) {
		return getByType(Skill.class, id);
	}

	//-------------------------------------------------------------------
	public List<Skill> getSkills() {
		return getListByType(Skill.class);
	}

	//-------------------------------------------------------------------
	public CharacterClass getCharacterClass(String id) {
		return getByType(CharacterClass.class, id);
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("rawtypes")
	public StringValueConverter getSkillCategoryConverter() {
		return skillCategoryConverter;
	}

	//-------------------------------------------------------------------
	public void setSkillCategoryConverter(StringValueConverter<? extends SkillCategory> converter) {
		this.skillCategoryConverter = converter;
	}

}
