/*
 * Builds the nine-column weapons table for the character sheet. The first row holds the headers.
 * When the scheme prints values, each melee weapon and then each ranged weapon gets a row showing
 * its bonus, dice pool, initiative, damage, crit, range, features and a strip of reload boxes.
 * Blank rows then pad the body up to six rows, so an empty sheet still has room to write weapons
 * in by hand.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;
import java.util.stream.Collectors;

import org.cymeren.coriolis.CoriolisCarriedItem;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.FeatureReference;
import org.cymeren.coriolis.ItemType;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;

public class WeaponsElement extends BasicElement {

	public WeaponsElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	/* (non-Javadoc)
	 * @see org.cymeren.coriolis.print.elements.BasicElement#get()
	 */
	@Override
	public PdfPTable get() {

		return createWeaponsTable();
	}

	private PdfPTable createWeaponsTable()
	{
		// The relative widths add up to 100, so each number works as a percentage. The 33-wide
		// features column and the 15-wide reloads column take almost half of the row.
		PdfPTable table = getTable(9, new int[] { 18, 5, 5, 5, 7, 5, 7, 33, 15 } );

		// Header line
		PdfPCell cell = getHeaderCell("label.weapons");
		cell.setBorder(cell.getBorder() - Rectangle.RIGHT);
		table.addCell(cell);
		table.addCell(getTinyHeaderCell("label.bonus"));
		table.addCell(getTinyHeaderCell("label.pool"));
		table.addCell(getTinyHeaderCell("label.init"));
		table.addCell(getTinyHeaderCell("label.damage"));
		table.addCell(getTinyHeaderCell("label.crit"));
		table.addCell(getTinyHeaderCell("label.range"));
		table.addCell(getTinyHeaderCell("label.features"));
		cell = getTinyHeaderCell("label.reloads");
		cell.setBorder(cell.getBorder() + Rectangle.RIGHT);
		table.addCell(cell);


		// Counts the weapon rows already printed, so the padding loop below knows how many blank
		// rows to add. It stays 0 when values are not printed.
		int size = 0;
		if (scheme.isPrintingValues()) {
			List<CoriolisCarriedItem> weapons = character.getItems(ItemType.WEAPON_MELEE);
			// addAll appends to the list returned for melee weapons, so melee rows always come
			// before ranged rows.
			weapons.addAll(character.getItems(ItemType.WEAPON_RANGE));;
			YearZeroEngineRuleset ruleset = character.getRuleset();

			// Get skill for melee and ranged combat
			Skill melee_combat = ruleset.getSkill("melee_combat");
			// Uses the modified skill value rather than the base value, so the pool matches the
			// character's current state.
			int meleeValue = character.getSkillValue(melee_combat).getModifiedValue();
			Skill ranged_combat= ruleset.getSkill("ranged_combat");
			int rangedValue = character.getSkillValue(ranged_combat).getModifiedValue();

			for (CoriolisCarriedItem weapon : weapons) {
				table.addCell(getLabelCell(weapon.getName())); // name
				int bonus = weapon.getBonus();
				// The pool starts at the weapon bonus and then adds the combat skill that fits the
				// weapon type. For example, bonus 1 with melee combat 3 gives a pool of 4. The
				// switch has no default, so an item of any other type keeps pool equal to bonus.
				int pool = bonus;
				ItemType type = weapon.getItem().getType();
				switch (type) {
				case WEAPON_MELEE: pool += meleeValue; break;
				case WEAPON_RANGE: pool += rangedValue; break;
				}
				table.addCell(getLabelCell(String.valueOf(bonus),1,BT)); // bonus
				cell = getValueCell(String.valueOf(pool));
				cell.setBorder(BT);
				table.addCell(cell); // pool
				table.addCell(getLabelCell(String.valueOf(weapon.getInitiative()),1,BT)); // init
				table.addCell(getLabelCell(String.valueOf(weapon.getDamage()),1,BT)); // dmg
				table.addCell(getLabelCell(String.valueOf(weapon.getCrit()),1,BT)); // crit
				// A weapon with no range prints a single space, which keeps the cell from being
				// empty.
				table.addCell(getLabelCell((weapon.getRange()!=null)?String.valueOf(weapon.getRange().getShortName()):" ",1,BT)); // range
				table.addCell(getLabelCell(getFeatureString(weapon.getFeatures()),1,BT));
				table.addCell(getReloads(BTR));
				// This is reassigned on every pass and ends equal to the total number of weapons.
				size = weapons.size();
			}
		}

		// For example, 2 weapons give 4 blank rows. Each blank row is an 8-column name cell plus
		// the reloads cell, which fills all nine columns. With six or more weapons the loop runs
		// zero times.
		for (int i=0; i<6-size; i++) {
			table.addCell(getLabelCell(" ", 8, BTL)); // name
			table.addCell(getReloads(BTR));
		}

		table.setSpacingAfter(10);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPCell getReloads(int border) {
		// The reloads cell is a nested six-column table of six boxes, wrapped in a single cell.
		// That cell takes the sheet's border colour and the given border mask.
		PdfPTable table = getTable(6);
		createBoxCells(table, 6, 6, false);
		PdfPCell pdfPCell = new PdfPCell(table);
		pdfPCell.setBorderColor(CORIOLIS_BORDER);
		pdfPCell.setBorder(border);
		return pdfPCell;
	}

	//-------------------------------------------------------------------
	private String getFeatureString(List<FeatureReference> features) {
		// A null list prints a single space. Otherwise the feature type names are joined with ",
		// ", for example "A, B". An empty list yields an empty string.
		if (features==null)
			return " ";
		return features.stream().map(feature -> feature.getType().getName()).collect(Collectors.joining(", "));
	}

}
