/*
 * Renders the long-range weapon table of the character sheet as a nine-column PDF table: a header
 * row, one row per long-range weapon carried, and blank rows until the row budget is met.
 * createWeaponsTable walks the character's items and hands each long-range weapon to
 * generateRowFromWeapon. That method takes skill value and speed from SplitterTools and damage,
 * range and features from the item, and it writes an empty row when given null. Shading alternates
 * by row index, and the row at index rows-1 gets the bottom edge.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.items.LongRangeWeapon;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class RangeWeaponsElement extends BasicElement {

	/**
	 * Base number of weapon rows; the rendering parameter's vertical growth offset is added to it.
	 */
	private final static int MAX_WEAPON_ROWS = 3 ;

	//-------------------------------------------------------------------
	public RangeWeaponsElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model) {
		super(scheme, model);
	}

	public RangeWeaponsElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model, Boolean isTemplate) {
		super(scheme, model, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter para) {
		return createWeaponsTable(para);
	}

	//-------------------------------------------------------------------
	private PdfPTable createWeaponsTable(PDFPrintElement.RenderingParameter para) {
		int rows = MAX_WEAPON_ROWS + para.getVerticalGrowthOffset();
		PdfPTable table = new PdfPTable(9);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		// One relative width per column, in the same order as the header cells below.
		setRelativeTableWidths(table, new int[]{4*3, 5, 12, 8, 8, 8, 10, 25, 10});
		table.addCell(getWhiteOnDarkCellSmall("Fernkampf"));
		table.addCell(getWhiteOnDarkCellSmall("Wert",true));
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit",true));
		table.addCell(getWhiteOnDarkCellSmall("Attribute",true));
		table.addCell(getWhiteOnDarkCellSmall("Schaden",true));
		table.addCell(getWhiteOnDarkCellSmall("Geschw.",true));
		table.addCell(getWhiteOnDarkCellSmall("Reichweite",true));
		table.addCell(getWhiteOnDarkCellSmall("Merkmale"));
		table.addCell(getWhiteOnDarkCellSmall("Bemerkung"));

		// List long range weapons
		int x = 0;
		List<CarriedItem> items = character.getItems();
		for (CarriedItem item : items) {
			if (item.isType(ItemType.LONG_RANGE_WEAPON)) {
				generateRowFromWeapon(table, item,(x % 2 == 0), x==(rows-1));
				x++;
			}
			// Only templates stop at the row budget. Otherwise every long-range weapon gets a row,
			// and rows past index rows-1 carry no bottom edge.
			if (x>=rows && isTemplate)
				break;
		}

		// Pads with empty rows until the budget is met; when the weapons already fill or pass it,
		// nothing is added.
		while (x < rows) {
			generateRowFromWeapon(table, null, (x % 2 == 0),x==(rows-1));
			x++;
		}

		addLastRow(table);

		return table;
	}

	//-------------------------------------------------------------------
	private void generateRowFromWeapon(PdfPTable table, CarriedItem item, boolean grey, boolean lastRow) {
		Font font = CharacterPrintUtil.smallFont;
		Font boldFont = CharacterPrintUtil.smallFontBold;
		int border = 12;
		if (lastRow)
			border+=Rectangle.BOTTOM;

		if (item!=null) {
			Attribute attribute1 = item.getAttribute1(ItemType.LONG_RANGE_WEAPON);
			Attribute attribute2 = item.getAttribute2(ItemType.LONG_RANGE_WEAPON);

			String attribute1Name = attribute1.getShortName();
			String attribute2Name = attribute2.getShortName();

			int weaponSkill = SplitterTools.getWeaponValueFor(character, item, ItemType.LONG_RANGE_WEAPON);
			// The tick malus is subtracted from the weapon speed and then shown after it, so speed
			// 8 with malus 2 prints as "6+2". With no malus only the speed appears.
			int tickMalus = SplitterTools.getTickMalusSum(character, true);

			int weaponSpeed = SplitterTools.getWeaponSpeedFor(character, item, ItemType.LONG_RANGE_WEAPON)-tickMalus;
			String tickMalusString = tickMalus > 0 ? "+"+tickMalus : "";

			String features = getFeaturesAsString(item.getFeatures(ItemType.LONG_RANGE_WEAPON));

			// An item without a plugin counts as licensed. Otherwise the license manager decides,
			// and a plugin ID of CORE is accepted in any case.
			boolean hasLicense = true;

			if (item.getItem().getPlugin()!=null) {
				hasLicense = RPGFrameworkLoader.getInstance().getLicenseManager().hasLicense(RoleplayingSystem.SPLITTERMOND, item.getItem().getPlugin().getID()) || item.getItem().getPlugin().getID().equals("CORE");
			}

			table.addCell(getPdfPCell(item.getName(), font,grey,border));
			table.addCell(getCenteredFullFatBorderCell(String.valueOf(weaponSkill), boldFont, grey));
			table.addCell(getCenteredPdfPCell(item.getSkill(ItemType.LONG_RANGE_WEAPON).getName(), font, grey ,border));
			table.addCell(getCenteredPdfPCell(attribute1Name + "/" + attribute2Name, font, grey,border));
			// Without a license, damage, speed and range are blanked, though the tick malus suffix
			// is still printed after the blank speed.
			table.addCell(getCenteredPdfPCell(hasLicense ? CharacterPrintUtil.getWeaponDamageString(item.getDamage(ItemType.LONG_RANGE_WEAPON)) : " ", font,grey,border));
			table.addCell(getCenteredPdfPCell((hasLicense ? String.valueOf(weaponSpeed) : " ") + tickMalusString, font,grey,border));

			// Assumes every LONG_RANGE_WEAPON item carries a LongRangeWeapon type; getRange fails
			// on null otherwise.
			LongRangeWeapon longRangeWeapon = item.getItem().getType(LongRangeWeapon.class);
			int range = longRangeWeapon.getRange();

			table.addCell(getCenteredPdfPCell(hasLicense ? String.valueOf(range) : " ", font,grey,border));
			table.addCell(getPdfPCell(features, font, grey,border));

			// The remark combines markers: a relic prints (R), a personalized item prints (P),
			// both give "(R)(P)", and an empty result becomes a single space.
			String bemerkung = "";
			if(item.isRelic())
				bemerkung += "(R)";
			if(!item.getPersonalizations().isEmpty())
				bemerkung += "(P)";

			table.addCell(getPdfPCell((bemerkung.isEmpty() ? " " : bemerkung), font, grey,border));
		} else {
			// The empty row mirrors the nine cells of a filled row, including the full-border
			// value cell and a " / " placeholder for the attribute pair, so the columns stay
			// aligned.
			table.addCell(getPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredFullFatBorderCell(" ", boldFont, grey));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" / ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getPdfPCell(" ", font, grey ,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey ,border));
		}
	}

	@Override
	public String getId() {
		return "rangeweapons";
	}

	@Override
	public int getRequiredColumns() {
		return 6;
	}

	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		return super.hasFeature(feature);
	}
}
