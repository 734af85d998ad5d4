/*
 * Turns references to loaded rule data into their id on writing, and back into the object held by
 * SplitterMondCore on reading, so saved data names rule objects instead of copying them. The base
 * class keeps the data class, both for the lookup and for the error text. An annotation can only
 * name a converter by its class literal and cannot pass a constructor argument, so each nested
 * subclass fixes that class in a constructor without arguments.
 */
package org.cymeren.splimo.persist;

import org.cymeren.simplepersist.Root;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.StringValueConverter;
import org.cymeren.splimo.BasePluginData;
import org.cymeren.splimo.Culture;
import org.cymeren.splimo.CultureLore;
import org.cymeren.splimo.Background;
import org.cymeren.splimo.Education;
import org.cymeren.splimo.Language;
import org.cymeren.splimo.Mastership;
import org.cymeren.splimo.Power;
import org.cymeren.splimo.Race;
import org.cymeren.splimo.Resource;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.Spell;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.creature.Creature;
import org.cymeren.splimo.creature.CreatureFeatureType;
import org.cymeren.splimo.creature.CreatureModule;
import org.cymeren.splimo.creature.CreatureType;
import org.cymeren.splimo.items.FeatureType;
import org.cymeren.splimo.items.ItemTemplate;

/**
 * Writes rule data as its id and reads it back from the data loaded into SplitterMondCore. An
 * unknown id fails reading. One subclass per kind of data, for the annotations.
 */
public abstract class ReferenceConverter<T extends BasePluginData> implements StringValueConverter<T> {

	/**
	 * Serves both as the lookup key for SplitterMondCore.getByType and as the source of the Root
	 * annotation name in error messages.
	 */
	private Class<T> type;

	//-------------------------------------------------------------------
	protected ReferenceConverter(Class<T> type) {
		this.type = type;
	}

	//-------------------------------------------------------------------
	@Override
	public String write(T value) throws Exception {
		// Expects a non-null value, since only its id is written.
		return value.getId();
	}

	//-------------------------------------------------------------------
	@Override
	public T read(String id) throws Exception {
		// Looks the id up among the loaded data of this one class, so an id of another kind is not
		// found.
		T ret = SplitterMondCore.getByType(type, id);
		if (ret==null)
			throw new SerializationException("Unknown "+type.getAnnotation(Root.class).name()+" '"+id+"'");
		return ret;
	}

	/**
	 * Each subclass fixes T and passes the matching class literal; a new kind of referenced data
	 * needs one more line in this pattern. SkillConverter serves the skill of item uses.
	 */
	public static class SkillConverter extends ReferenceConverter<Skill> { public SkillConverter() { super(Skill.class); } }
	public static class MastershipConverter extends ReferenceConverter<Mastership> { public MastershipConverter() { super(Mastership.class); } }
	public static class SpellConverter extends ReferenceConverter<Spell> { public SpellConverter() { super(Spell.class); } }
	public static class PowerConverter extends ReferenceConverter<Power> { public PowerConverter() { super(Power.class); } }
	public static class ResourceConverter extends ReferenceConverter<Resource> { public ResourceConverter() { super(Resource.class); } }
	public static class RaceConverter extends ReferenceConverter<Race> { public RaceConverter() { super(Race.class); } }
	public static class CultureConverter extends ReferenceConverter<Culture> { public CultureConverter() { super(Culture.class); } }
	public static class BackgroundConverter extends ReferenceConverter<Background> { public BackgroundConverter() { super(Background.class); } }
	public static class EducationConverter extends ReferenceConverter<Education> { public EducationConverter() { super(Education.class); } }
	public static class LanguageConverter extends ReferenceConverter<Language> { public LanguageConverter() { super(Language.class); } }
	public static class CultureLoreConverter extends ReferenceConverter<CultureLore> { public CultureLoreConverter() { super(CultureLore.class); } }
	/**
	 * Serves the type attribute of Feature.
	 */
	public static class FeatureTypeConverter extends ReferenceConverter<FeatureType> { public FeatureTypeConverter() { super(FeatureType.class); } }
	/**
	 * Serves the required ref attribute of CarriedItem.
	 */
	public static class ItemTemplateConverter extends ReferenceConverter<ItemTemplate> { public ItemTemplateConverter() { super(ItemTemplate.class); } }
	public static class CreatureConverter extends ReferenceConverter<Creature> { public CreatureConverter() { super(Creature.class); } }
	/**
	 * Serves the ref attribute of CreatureTypeValue.
	 */
	public static class CreatureTypeConverter extends ReferenceConverter<CreatureType> { public CreatureTypeConverter() { super(CreatureType.class); } }
	public static class CreatureFeatureTypeConverter extends ReferenceConverter<CreatureFeatureType> { public CreatureFeatureTypeConverter() { super(CreatureFeatureType.class); } }
	public static class CreatureModuleConverter extends ReferenceConverter<CreatureModule> { public CreatureModuleConverter() { super(CreatureModule.class); } }

}
