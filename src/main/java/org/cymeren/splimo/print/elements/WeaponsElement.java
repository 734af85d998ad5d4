/*
 * Prints an eight-column weapons table: a header, a fixed unarmed row, one row per carried weapon,
 * then blank filler rows up to a target count, finished by addLastRow. The target is
 * DEFAULT_WEAPON_ROWS plus the rendering parameter's vertical growth offset, and the unarmed row
 * counts toward it. Values come from the character and SplitterTools, and feature labels come from
 * the CORE bundle. A running row index x decides each row's grey stripe and which row gets the
 * bottom border.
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
import java.util.PropertyResourceBundle;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Element showing a listing of all possessed weapons
 */
public class WeaponsElement extends BasicElement {

	private static final int DEFAULT_WEAPON_ROWS = 6;

	/**
	 * Loaded once when the class is initialised and shared by all instances. It supplies the
	 * feature names shown in the unarmed row.
	 */
	private static PropertyResourceBundle CORE = SplitterMondCore
			.getI18nResources();

	//-------------------------------------------------------------------
	public WeaponsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}
	
	//-------------------------------------------------------------------
	public WeaponsElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character, Boolean isTemplate) {
		super(colorScheme, character, isTemplate);
	}

	// -------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createWeaponsTable(parameter);
	}

	// -------------------------------------------------------------------
	private PdfPTable createWeaponsTable(PDFPrintElement.RenderingParameter parameter) {
		// The unarmed row is row 0, so a target of 6 with offset 0 leaves five rows for weapons or
		// fillers.
		int rows = DEFAULT_WEAPON_ROWS+ parameter.getVerticalGrowthOffset();

		PdfPTable table = new PdfPTable(8);
		table.setSpacingBefore(10f);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[] { 13, 5, 12, 8, 8, 8, 30, 15 });

		// Headline
		table.addCell(getWhiteOnDarkCellSmall("Nahkampf"));
		table.addCell(getWhiteOnDarkCellSmall("Wert", true));
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit", true));
		table.addCell(getWhiteOnDarkCellSmall("Attribute", true));
		table.addCell(getWhiteOnDarkCellSmall("Schaden", true));
		table.addCell(getWhiteOnDarkCellSmall("Geschw.", true));
		table.addCell(getWhiteOnDarkCellSmall("Merkmale"));
		table.addCell(getWhiteOnDarkCellSmall("Bemerkung"));

		// The unarmed row is always grey, which matches index 0 being even under the striping rule
		// used below.
		generateMeleeRow(table, true);
		List<CarriedItem> items = character.getItems();
		// x is the index of the next body row. Even indexes are grey, and index rows-1 gets the
		// bottom border.
		int x=1;
		for (CarriedItem carriedItem : items) {	
			if (carriedItem.isType(ItemType.WEAPON)) {
				generateRowFromWeapon(table, carriedItem, (x % 2) == 0, x==rows-1);
				x++;
			}
			// A template stops once the target is reached, so any further weapons are not printed.
			// A filled-in sheet lists every weapon even past the target, and in that case the
			// padding loop adds nothing.
			if (x>=rows && isTemplate) {
				break;
			}
		}
		// Pads with empty rows up to the target. With rows 6 and two weapons at x 1 and 2, this
		// adds rows 3 to 5, and row 5 gets the bottom border.
		for (;x<rows; x++) {
			generateRowFromWeapon(table, null, (x % 2)==0, x==rows-1);
		}
		
		addLastRow(table);
		
		return table;
	}

	// -------------------------------------------------------------------
	private void generateMeleeRow(PdfPTable table, boolean grey) {
		Font font = CharacterPrintUtil.smallFont;
		Font boldFont = CharacterPrintUtil.smallFontBold;
		
		String attribute1Name = Attribute.AGILITY.getShortName();
		String attribute2Name = Attribute.STRENGTH.getShortName();
		String weaponSkillName = SplitterMondCore
				.getSkill("melee")
				.getName();
		int weaponSkill = character.getMeleeValue();
		int tickMalus = SplitterTools.getTickMalusSum(character, true);
		// A positive tick malus is shown as a suffix, so a malus of 2 prints "5+2". Zero or less
		// prints "5" alone.
		String tickMalusString = (tickMalus > 0) ? "+" + tickMalus : "";
		String disarm =  CORE
					.getString("feature.disarming")
					+ "1";
		String blunt = CORE
					.getString("feature.blunt");
		String clutch = CORE
					.getString("feature.clutch");
		// The three feature names are joined with commas and no spaces. The disarming name has "1"
		// appended to it.
		String features = disarm + "," + blunt + "," + clutch;

		int border = 12;
		
		table.addCell(getPdfPCell("Waffenlos", font, grey, border));
		table.addCell(getCenteredFullFatBorderCell(String.valueOf(weaponSkill), boldFont, grey));
		table.addCell(getCenteredPdfPCell(weaponSkillName, font, grey, border));
		table.addCell(getCenteredPdfPCell(attribute1Name + "/" + attribute2Name, font, grey, border));
		table.addCell(getCenteredPdfPCell("1W6", font, grey, border));
		table.addCell(getCenteredPdfPCell("5" + tickMalusString, font, grey, border));
		table.addCell(getPdfPCell(features, font, grey, border));
		table.addCell(getCenteredPdfPCell(" ", font, grey, border));
	}

	// -------------------------------------------------------------------
	private void generateRowFromWeapon(PdfPTable table, CarriedItem item, boolean grey, boolean lastRow) {
		Font font = CharacterPrintUtil.smallFont;
		Font boldFont = CharacterPrintUtil.smallFontBold;
		int border = 12;
		// Adding Rectangle.BOTTOM (2) to 12 gives 14, the same value the wealth table uses for its closing row.
		if (lastRow)
			border += Rectangle.BOTTOM;

		if (item != null) {
			// An item without a plugin counts as licensed. Otherwise the license manager must
			// grant the plugin's id, or the id must be "CORE". Without a license, damage and speed
			// are left blank.
			boolean hasLicense = true;
			if (item.getItem().getPlugin() != null) {
				hasLicense = RPGFrameworkLoader
						.getInstance()
						.getLicenseManager()
						.hasLicense(RoleplayingSystem.SPLITTERMOND,
								item.getItem().getPlugin().getID())
						|| item.getItem().getPlugin().getID().equals("CORE");
			}

			Attribute attribute1 = item.getAttribute1(ItemType.WEAPON);
			Attribute attribute2 = item.getAttribute2(ItemType.WEAPON);
			String attribute1Name = attribute1.getShortName();
			String attribute2Name = attribute2.getShortName();
			int weaponSkill = SplitterTools.getWeaponValueFor(character, item,
					ItemType.WEAPON);
			int tickMalus = SplitterTools.getTickMalusSum(character, true);
			// The printed speed is the value minus the tick malus, followed by the malus: 8 with a
			// malus of 2 prints "6+2". The suffix is added even when the speed is hidden for lack
			// of a license, which gives " +2".
			int weaponSpeed = SplitterTools.getWeaponSpeedFor(character, item,
					ItemType.WEAPON)
					- tickMalus;
			String tickMalusString = (tickMalus > 0) ? "+" + tickMalus : "";
			String features = getFeaturesAsString(item
					.getFeatures(ItemType.WEAPON));

			table.addCell(getPdfPCell(item.getName(), font, grey, border));
			table.addCell(getCenteredFullFatBorderCell(String.valueOf(weaponSkill), boldFont, grey));
			table.addCell(getCenteredPdfPCell(item.getSkill(ItemType.WEAPON)
					.getName(), font, grey, border));
			table.addCell(getCenteredPdfPCell(attribute1Name + "/"
					+ attribute2Name, font, grey, border));
			table.addCell(getCenteredPdfPCell((hasLicense) ? CharacterPrintUtil
					.getWeaponDamageString(item.getDamage(ItemType.WEAPON))
					: " ", font, grey, border));
			table.addCell(getCenteredPdfPCell(((hasLicense) ? String
					.valueOf(weaponSpeed) : " ")
					+ tickMalusString, font, grey, border));
			table.addCell(getPdfPCell(features, font, grey, border));
			// Relics get "(R)" and personalized items get "(P)", and an item that is both gets
			// "(R)(P)". An empty result becomes a single space.
			String bemerkung = "";
			if (item.isRelic())
				bemerkung += "(R)";
			if (!item.getPersonalizations().isEmpty())
				bemerkung += "(P)";
			table.addCell(getPdfPCell(bemerkung.isEmpty() ? " " : bemerkung,
					font, grey, border));
		} else {
			table.addCell(getPdfPCell(" ", font, grey, border));
			table.addCell(getCenteredFullFatBorderCell(" ", boldFont, grey));
			table.addCell(getCenteredPdfPCell(" ", font, grey, border));
			table.addCell(getCenteredPdfPCell(" / ", font, grey, border));
			table.addCell(getCenteredPdfPCell(" ", font, grey, border));
			table.addCell(getCenteredPdfPCell(" ", font, grey, border));
			table.addCell(getPdfPCell(" ", font, grey, border));
			table.addCell(getCenteredPdfPCell(" ", font, grey, border));
		}
	}

	// -------------------------------------------------------------------
	@Override
	public String getId() {
		return "weapons";
	}
	
	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 6;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Reports EXPAND_VERTICAL and leaves every other feature to the base class.
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL) return true;
		return super.hasFeature(feature);
	}

}
