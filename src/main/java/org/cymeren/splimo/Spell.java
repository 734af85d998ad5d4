/*
 * Holds a spell's rule data as read from a spell element: the schools it is taught in, its effect
 * and enhancement kinds, and its casting figures. The string getters format those figures for
 * display, looking up texts through SplitterMondCore.getText or the inherited getString with keys
 * built from the spell's id.
 */
package org.cymeren.splimo;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;

/**
 * A spell, available in one or more magic schools at a level each.
 */
@Root(name="spell")
public class Spell extends BasePluginData {

	/**
	 * Each entry pairs a school skill with the spell's level there; SpellValue falls back to the
	 * first entry when no school is chosen, so the order matters.
	 */
	@ElementList(entry="school", type=SpellSchoolEntry.class, inline=true)
	private List<SpellSchoolEntry> schools = new ArrayList<>();
	/**
	 * Each listed kind shows its name through SpellType.getName.
	 */
	@ElementList(entry="type", type=SpellType.class, inline=true)
	private List<SpellType> types = new ArrayList<>();
	@ElementList(entry="enhancementtype", type=SpellEnhancementType.class, inline=true)
	private List<SpellEnhancementType> enhancementtype = new ArrayList<>();
	/** A number or the resistance the spell is tested against */
	@org.cymeren.simplepersist.Attribute
	private String difficulty = "";
	/** Focus points */
	@org.cymeren.simplepersist.Attribute
	private int cost;
	/** Ticks */
	@org.cymeren.simplepersist.Attribute
	private int castDuration;
	/** Metres; 0 means touch */
	@org.cymeren.simplepersist.Attribute
	private int range;
	/**
	 * Free text, initialized empty.
	 */
	@org.cymeren.simplepersist.Attribute
	private String duration = "";
	@org.cymeren.simplepersist.Attribute
	private String enhancement = "";

	//-------------------------------------------------------------------
	public List<SpellSchoolEntry> getSchools() {
		// This and the two following list getters return the stored lists themselves, so changes
		// by a caller change the spell.
		return schools;
	}

	//-------------------------------------------------------------------
	public List<SpellType> getTypes() {
		return types;
	}

	//-------------------------------------------------------------------
	public List<SpellEnhancementType> getEnhancementtype() {
		return enhancementtype;
	}

	//-------------------------------------------------------------------
	public String getDifficultyString() {
		return difficulty;
	}

	//-------------------------------------------------------------------
	public int getCost() {
		return cost;
	}

	//-------------------------------------------------------------------
	public String getCastDurationString() {
		// E.g. castDuration 3 gives "3 Ticks"; the unit is fixed text, not looked up.
		return castDuration+" Ticks";
	}

	//-------------------------------------------------------------------
	public String getCastRangeString() {
		// Range 0 gives the text under spell.range.touch; any other range is shown in metres, e.g.
		// 15 gives "15 m".
		return (range==0) ? SplitterMondCore.getText("spell.range.touch", "0") : range+" m";
	}

	//-------------------------------------------------------------------
	/**
	 * @return empty if the effect has no duration
	 */
	public String getSpellDurationString() {
		return duration;
	}

	//-------------------------------------------------------------------
	public String getDescription() {
		// The key is built from the inherited id, e.g. spell.<id>.short; getEnhancementDescription
		// does the same with the enhancement suffix.
		return getString("spell."+id+".short", "");
	}

	//-------------------------------------------------------------------
	public String getEnhancementString() {
		return enhancement;
	}

	//-------------------------------------------------------------------
	public String getEnhancementDescription() {
		return getString("spell."+id+".enhancement", "");
	}

}
