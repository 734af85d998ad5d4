/*
 * Builds the combat table of a character sheet as a PdfPTable: get delegates to getFightTable,
 * which adds a spanning title, a row of column labels, one row per qualifying carried item, a
 * fixed unarmed row and blank padding rows. Weapon rows come from addWeaponRow, which adds the
 * modifier from UbiquityUtils.getWeaponModifier to the weapon's damage and formats values through
 * getWeaponDamageString and getWeaponRange. The unarmed row uses the character's brawl dice pool.
 * PdfPTable fills cells left to right, so the order in which each helper adds its cells decides
 * which column each value lands in.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.UbiquityUtils;
import org.cymeren.ubiquity.items.Capacity;
import org.cymeren.ubiquity.items.CarriedItem;
import org.cymeren.ubiquity.items.Damage;
import org.cymeren.ubiquity.items.ItemTemplate;
import org.cymeren.ubiquity.items.ItemType;
import org.cymeren.ubiquity.items.ItemTypeData;
import org.cymeren.ubiquity.items.RangeWeapon;
import org.cymeren.ubiquity.items.Weapon;

/**
 * Combat table: one row per carried close, ranged or demolition weapon, a fixed unarmed row,
 * padded to at least five data rows.
 */
public class FightElement extends BasicElement {

	//-------------------------------------------------------------------
	public FightElement(PrintScheme scheme, Space1889Character character) {
		// Scheme and character are held by BasicElement; every row builder here reads the
		// character from there.
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return getFightTable();
	}

	//-------------------------------------------------------------------
	private PdfPTable getFightTable() {
		// Must match the eleven header labels and the eleven widths below; every data row adds
		// exactly eleven cells.
		int columns = 11;
		
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100);
		// These relative widths add up to 100, so each one is effectively a percentage of the full
		// width, and the weapon name column gets the largest share.
		int[] widths = new int[] {27,8,6,7,6,8,8,8,6,10,6};
		setRelativeTableWidths(table, widths);
		
		PdfPCell header;
		
		header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.fightvalues"));
		// Spanning all columns makes the title a row of its own, so the label row below starts at
		// the first column.
		header.setColspan(columns);
		table.addCell(header);
		
		// 1. row: titles
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.weapon"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.damage"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.modifier"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.attackrating"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.average"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.range"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.capacity"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.rate"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.speed"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.weight"), labelFont12));
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.ammunition"), labelFont12));

		int count = 0;
		
		// Rows follow the order in which getItems returns the items.
		List<CarriedItem> items = character.getItems();
		for (CarriedItem item : items) {
			ItemTemplate itemTemplate = item.getItem();
			ItemType type = itemTemplate.getType();	
			
			// Only these three item types produce rows; other items are skipped and not counted.
			if (type.equals(ItemType.WEAPON_CLOSE) || type.equals(ItemType.WEAPON_RANGE) || type.equals(ItemType.DEMOLITIONS)) {
				List<ItemTypeData> typeData = itemTemplate.getTypeData();		
				if (type.equals(ItemType.WEAPON_CLOSE)) {
					// The first type data entry is cast to the weapon class; demolitions use the
					// range-weapon layout.
					Weapon weapon = (Weapon) typeData.get(0);
					addWeaponRow(table, item, itemTemplate, weapon);
				 } else if (type.equals(ItemType.WEAPON_RANGE)) {
					 RangeWeapon rangeWeapon = (RangeWeapon) typeData.get(0);
					 addWeaponRow(table, item, itemTemplate, rangeWeapon);
				 } else if (type.equals(ItemType.DEMOLITIONS)) {
					 RangeWeapon rangeWeapon = (RangeWeapon) typeData.get(0);
					 addWeaponRow(table, item, itemTemplate, rangeWeapon);					 
				 }
				// Counted once per weapon row, whichever of the three branches ran.
				count++;
				
				
			}	
		}
		
		// add Schlag
		addSchlag(table);
		// The unarmed row counts toward the five-row minimum.
		count++;
		
		// add empty lines to reach a minimum of 5 rows
		if (count < 5) {
			// For example, two weapons plus the unarmed row give a count of 3, so two blank rows
			// are added.
			for (int i=0; i<(5-count); i++) {
				// Each blank row has eleven cells, and only the fourth (attack) cell is built the
				// same centered way as the bold attack cell.
				for (int j=0; j<3; j++) {
					table.addCell(getValueCell(" ", normalFont, false, Rectangle.BOX));
				}
				table.addCell(getCenteredValueCell(" ", normalFont, false, Rectangle.BOX, true));

				for (int j=0; j<7; j++) {
					table.addCell(getValueCell(" ", normalFont, false, Rectangle.BOX));
				}
			}
		}

		// Leaves 15 units of space below the table before the next element.
		table.setSpacingAfter(15);
		return table;
	}
	
	//-------------------------------------------------------------------
	private void addSchlag (PdfPTable table) {
		// Combining all four sides gives the same full box that the padding rows get from
		// Rectangle.BOX.
		int border = Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM;
		table.addCell(getValueCell("Schlag", normalFont, false, border));
		// Unarmed damage is fixed at 0N and the modifier cell stays empty.
		table.addCell(getCenteredValueCell("0N", normalFont, false, border));
		table.addCell(getCenteredValueCell("", normalFont, false, border));
		int meleeValue = getMeleeValue();
		// The attack cell shows the brawl pool itself; for example, a pool of 4 prints "4N", and
		// the average is getAverage(4).
		table.addCell(getCenteredValueCell(meleeValue + "N", boldFont, false, border, true));
		table.addCell(getCenteredValueCell(Space1889CharacterPrintUtil.getAverage(meleeValue), normalFont, false, border));
		// Six blank cells cover range, capacity, rate, speed, weight and ammunition.
		for (int i=0;i<6;i++) {
			table.addCell(getCenteredValueCell(" ", normalFont, false, border));			
		}
	}
	
	//-------------------------------------------------------------------
	private int getMeleeValue() {
		// Looks up the skill named "brawl" in the character's ruleset and returns the character's
		// dice pool for that skill.
		return character.getSkillDicePool(character.getRuleset().getSkill("brawl"));
	}
	
	//-------------------------------------------------------------------
	private void addWeaponRow (PdfPTable table, CarriedItem item, ItemTemplate itemTemplate, Weapon weapon) {
		
		String name = item.getShortName();
		Damage damage = weapon.getDamage();
		// The modifier depends on both the character and the particular carried item.
		int modifierI = UbiquityUtils.getWeaponModifier(character, item);
		// The average uses raw damage plus modifier, while the bold attack cell comes from
		// getWeaponDamageString, which prints "*" for negative damage. Damage 2 with modifier 3
		// gives attack 5, shown as "5N" or "5T".
		int attackValue = weapon.getDamage().getValue() + modifierI;
		String average = Space1889CharacterPrintUtil.getAverage(attackValue);
		String modifier = String.valueOf(modifierI);
		int border = Rectangle.LEFT|Rectangle.RIGHT|Rectangle.TOP|Rectangle.BOTTOM;
		table.addCell(getValueCell(name, normalFont, false, border));
		// Passing 0 prints the weapon's base damage without the modifier.
		table.addCell(getCenteredValueCell(getWeaponDamageString(damage, 0), normalFont, false, border));
		table.addCell(getCenteredValueCell(modifier, normalFont, false, border));
		table.addCell(getCenteredValueCell(getWeaponDamageString(damage, modifierI), boldFont, false, border, true));
		table.addCell(getCenteredValueCell(average, normalFont, false, border));
		// Ranged and demolition rows arrive as RangeWeapon; close weapons add three blank cells
		// instead, which keeps the speed cell in its column.
		if (weapon instanceof RangeWeapon) {
			RangeWeapon rangeWeapon = (RangeWeapon) weapon;
			table.addCell(getCenteredValueCell(String.valueOf(getWeaponRange(rangeWeapon)), normalFont, false, border));
			Capacity capacity = rangeWeapon.getCapacity();
			
			String capacityString = " ";
			// A weapon without a capacity leaves the capacity cell blank instead of printing
			// "null".
			if (capacity != null) {
				capacityString = String.valueOf(capacity);
			}
			table.addCell(getCenteredValueCell(capacityString, normalFont, false, border));
			// Unlike capacity, the rate is not null-checked here.
			table.addCell(getCenteredValueCell(String.valueOf(rangeWeapon.getRate().getShortName()), normalFont, false, border));
		} else {
			table.addCell(getValueCell(" ", normalFont, false, border));
			table.addCell(getValueCell(" ", normalFont, false, border));
			table.addCell(getValueCell(" ", normalFont, false, border));			
		}
		
		// Speed and weight are added for every weapon kind, after the range-only cells.
		table.addCell(getCenteredValueCell(weapon.getSpeed().getShortName(), normalFont, false, border));
		table.addCell(getCenteredValueCell(Space1889CharacterPrintUtil.getItemWeight(itemTemplate), normalFont, false, border));
		
		// Ammunition column is left blank.
		table.addCell(getValueCell(" ", normalFont, false, border));			
	}
	
	//-------------------------------------------------------------------
	private String getWeaponRange(RangeWeapon rangeWeapon) {
		int range = rangeWeapon.getRange();
		// Divides the range by ten and drops the decimal only when the result is whole; for
		// example, 50 prints "5" and 25 prints "2.5".
		if (range % 10 == 0) {
			return String.valueOf( range / 10);
		} else {
			return String.valueOf(range / 10.0);
		}
	}
	
	//-------------------------------------------------------------------
	private String getWeaponDamageString(Damage dmg, int skillPool) {
		// A negative base value prints "*" whatever skillPool is passed in, so the damage and
		// attack cells both show "*".
		if (dmg.getValue()<0) {
			return "*";
		}
		boolean isLethal = (dmg.getType()==Damage.Type.LETHAL);
		// Any type other than LETHAL gets "N"; for example, a value of 3 with skillPool 2 and
		// non-lethal damage gives "5N".
		return (dmg.getValue()+skillPool)+(isLethal?"T":"N");
	}

}
