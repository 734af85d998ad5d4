/*
 * Static helpers shared by the print pages and sheet builders: the PRINT bundle with print texts,
 * colour-scheme lookups, splitting of skill lists into columns, filters that pick spells and
 * weapons out of a character, and has* predicates the sheet builders use to decide whether an
 * optional page is added. The methods keep no state of their own; the bundle is loaded once, when
 * the class is initialised.
 */
package org.cymeren.shadowrun.print;

import de.rpgframework.genericrpg.modification.ModifyableImpl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.Connection;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.Spell;
import org.cymeren.shadowrun.SpellValue;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.items.ItemType;

public class CharacterPrintUtil {
	
	/**
	 * Loaded at class initialisation; the cast requires a properties-based bundle, otherwise
	 * initialising the class fails.
	 */
	public static PropertyResourceBundle PRINT = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/print");

	//-------------------------------------------------------------------
	public enum ColorScheme {
		RED,
		GREY;
		
		/**
		 * Fill colour for shaded areas; RED gives a dark red here rather than a grey.
		 */
		public Color getGreyColor() {
			switch (this) {
			case RED: return new Color(122, 17, 9);
			case GREY: return Color.LIGHT_GRAY;
			}
			// None of the switches has a default branch, so these trailing returns are needed to
			// compile and are what any further constant would get.
			return Color.LIGHT_GRAY;
		}
		
		public boolean hasBackgroundImage() {
			switch (this) {
			case RED:  return true;
			case GREY: return false;
			}
			return false;
		}
		
		public String getBackgroundImagePath() {
			switch (this) {
			// Resolved through the system class loader into a URL string, whereas the logo is
			// returned as a bare resource path.
			case RED:  return ClassLoader.getSystemResource("images/sr_background.jpg").toExternalForm();
			case GREY: return null;
			}
			return null;
		}
		
		public String getLogoPath() {
			switch (this) {
			case RED:  return "images/sr_logo_trans.gif";
			case GREY: return "images/sr_logo_trans_grey.gif";
			}
			return null;
		}
		
		public Color getBorderColor() {
			switch (this) {
			case RED:  return new Color(122, 17, 9);
			case GREY: return Color.GRAY;
			}
			return Color.GRAY;
		}
	}

	//-------------------------------------------------------------------
	public enum Position {
		LEFT,
		MIDDLE,
		RIGHT
	}

	//-------------------------------------------------------------------
	public CharacterPrintUtil() {
	}

	//-------------------------------------------------------------------
	public static String getModifiedAttributeValue(ShadowrunCharacter character, Attribute attribute) {
		return String.valueOf(character.getAttribute(attribute).getModifiedValue());
	}

	//-------------------------------------------------------------------
	public static String getAttributePoints(ShadowrunCharacter character, Attribute attribute) {
		return String.valueOf(character.getAttribute(attribute).getFixedPoints());
	}

	//-------------------------------------------------------------------
	public static Map<Spell.Category, List<SpellValue>> getSpellsByCategory(ShadowrunCharacter character) {
		// LinkedHashMap keeps categories in enum declaration order; categories without spells get
		// no entry, so a character without spells yields an empty map.
		Map<Spell.Category, List<SpellValue>> result = new LinkedHashMap<Spell.Category, List<SpellValue>>();
		for (Spell.Category cat : Spell.Category.values()) {
			List<SpellValue> spellValues = getSpells(character, cat);
			if (!spellValues.isEmpty())
				result.put(cat, spellValues);
		}
		return result;
	}

	//-------------------------------------------------------------------
	public static List<SpellValue> getSpells(ShadowrunCharacter character, Spell.Category category) {
		List<SpellValue> spellList = new ArrayList<SpellValue>();
		for (SpellValue spellValue : character.getSpells()) {
			// Categories are enum constants, so comparing by identity is exact.
			if (spellValue.getModifyable().getCategory()==category)
				spellList.add(spellValue);
		}
		return spellList;
	}

	//-------------------------------------------------------------------
	static boolean hasBodytech(ShadowrunCharacter character) {
		return !character.getItems(true, new ItemType[]{ItemType.BIOWARE, ItemType.NANOWARE, ItemType.CYBERWARE, ItemType.GENETICS}).isEmpty();
	}

	//-------------------------------------------------------------------
	public static <T extends ModifyableImpl> List<RowElement<T>> getSkills(List<RowElement<T>> skills, int rows, Position position) {
		List<RowElement<T>> result = new ArrayList<RowElement<T>>();
		
		// Zero or negative rows, or no skills, gives a new empty list for every position.
		if (rows<=0 || skills.size()==0)
			return result;
		
		if (position==Position.LEFT) {
			if (skills.size()<=rows)
				result = skills;
			else 
				result = skills.subList(0, rows);
		} else if (position==Position.MIDDLE) {
			// Sizes from rows+1 to 2*rows-1 give a short middle column; exactly 2*rows falls to
			// the last branch, which yields the same range.
			if (skills.size()<=rows)
				; // Skills fit on first column already
			else if (skills.size()<rows*2) 
				// Not enough skills to fill the 2nd column
				result = skills.subList(rows, skills.size());
			else
				result =  skills.subList(rows, rows+rows);
		} else if (position==Position.RIGHT) {
			// RIGHT is not limited to rows entries, so 14 skills with rows 4 return six.
			if (skills.size()<=rows*2)
				; // Skills fit on first and second column already
			else 
				result =  skills.subList(rows+rows, skills.size());
		}
		
		return result;
	}

	//-------------------------------------------------------------------
	static boolean hasConnectionsWithDescriptions(ShadowrunCharacter character) {
		for (Connection connection : character.getConnections()) {
			// Only non-null, non-empty descriptions count; a description made only of spaces still
			// counts.
			if (connection.getDescription()!=null && !connection.getDescription().isEmpty())
				return true;
		}
		return false;
	}

	//-------------------------------------------------------------------
	static boolean hasWeapons(ShadowrunCharacter character) {
		return !character.getItems(true, new ItemType[]{ItemType.WEAPON}).isEmpty();
	}

	//-------------------------------------------------------------------
	public static List<CarriedItem> getLongRangeWeapons(ShadowrunCharacter character) {
		List<CarriedItem> result = new ArrayList<CarriedItem>();
		// Uses getItemsRecursive, whereas hasWeapons calls getItems.
		List<CarriedItem> items =  character.getItemsRecursive(true,new ItemType[]{ItemType.WEAPON});
		for (CarriedItem weapon : items) {
			// Everything that is not CLOSE_COMBAT counts as ranged, including a null subtype;
			// getCloseCombatWeapons takes the exact complement of the same list.
			if (weapon.getItem().getSubtype()!=ItemSubType.CLOSE_COMBAT)
				result.add(weapon);
		}
			

		return result;
	}

	//-------------------------------------------------------------------
	public static List<CarriedItem> getCloseCombatWeapons(ShadowrunCharacter character) {
		List<CarriedItem> result = new ArrayList<CarriedItem>();
		List<CarriedItem> items =  character.getItemsRecursive(true, new ItemType[]{ItemType.WEAPON});
		for (CarriedItem weapon : items) {
			if (weapon.getItem().getSubtype()==ItemSubType.CLOSE_COMBAT)
				result.add(weapon);
		}
			

		return result;
	}

	//-------------------------------------------------------------------
	public static String getModes(CarriedItem weapon) {
		// The stored value must be a String or null; anything else makes the cast throw
		// ClassCastException.
		return (String) weapon.getAsObject(ItemAttribute.MODE);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the attribute's modified value or its text (e.g. "8P"), "-" if the item has none
	 */
	public static String getItemAttributeString(CarriedItem item, ItemAttribute attribute) {
		Object value = item.getAsObject(attribute);
		// String.valueOf uses the value's toString, so numbers and texts print as stored.
		return (value!=null) ? String.valueOf(value) : "-";
	}

	//-------------------------------------------------------------------
	static boolean hasVehicles(ShadowrunCharacter character) {
		return !character.getItems(true, new ItemType[]{ItemType.VEHICLES}).isEmpty();
	}

	//-------------------------------------------------------------------
	/**
	 * @param requiredColumns Aus effektiver Spaltenbreite die Breite
	 * der Tabelle errechnen. Es wird pro Spalte 125 PT vorgegeben, und
	 * dazwischen immer 5PT Leerraum
	 */
	public static float getWidth(int requiredColumns) {
		// Each column is 125 pt with a 5 pt gap between neighbours: getWidth(3) = 3*125 + 2*5 =
		// 385, and a single column gives 125.
		int spaces = requiredColumns-1;
		return (requiredColumns*125)+(spaces*5);
	}

}
