/*
 * Describes one spell from rule data with its category, physical or mana type, duration, range and
 * drain modifier, all read as simplepersist attributes. Each nested enum builds a resource key
 * from its lowercased constant name and looks it up in the core bundle. Spells sort by their
 * localized names.
 */
package org.cymeren.shadowrun;

import java.text.Collator;

import org.cymeren.simplepersist.Attribute;

/**
 * A spell with its category, type, duration, range and drain modifier.
 */
public class Spell extends KeyedPluginData implements Comparable<Spell> {

	public enum Category {
		COMBAT,
		DETECTION,
		HEALTH,
		ILLUSION,
		MANIPULATION,
		;
		public String getName() {
			// Example: HEALTH reads the key spell.category.health.
			return ShadowrunCore.getI18nResources().getString("spell.category."+name().toLowerCase());
		}
	}

	public enum Type {
		PHYSICAL,
		MANA,
		;
		public String getShortName() {
			// Example: MANA reads the key spell.type.mana.
			return ShadowrunCore.getI18nResources().getString("spell.type."+name().toLowerCase());
		}
	}

	public enum Duration {
		INSTANTANEOUS,
		SUSTAINED,
		PERMANENT,
		;
		public String getShortName() {
			// Example: SUSTAINED reads the key spell.duration.sustained.
			return ShadowrunCore.getI18nResources().getString("spell.duration."+name().toLowerCase());
		}
	}

	public enum Range {
		LINE_OF_SIGHT,
		LINE_OF_SIGHT_AREA,
		TOUCH,
		SELF,
		;
		public String getShortName() {
			// Underscores stay in the key, so LINE_OF_SIGHT_AREA reads
			// spell.range.line_of_sight_area.
			return ShadowrunCore.getI18nResources().getString("spell.range."+name().toLowerCase());
		}
	}

	@Attribute
	private Category category;
	@Attribute
	private Type type;
	@Attribute
	private Duration duration;
	@Attribute
	private Range range;
	/**
	 * Added to the force for the drain, e.g. -3
	 */
	@Attribute
	private int drain;

	//-------------------------------------------------------------------
	public Category getCategory() {
		return category;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public Duration getDuration() {
		return duration;
	}

	//-------------------------------------------------------------------
	public Range getRange() {
		return range;
	}

	//-------------------------------------------------------------------
	public int getDrain() {
		return drain;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Spell other) {
		// Uses the default locale's Collator on localized names, so the order follows the current
		// language.
		return Collator.getInstance().compare(getName(), other.getName());
	}

}
