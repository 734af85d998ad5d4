/*
 * Builds the armor table for a character sheet. It has a header row, one row per armor item, blank
 * filler rows up to a target count, a summary row of summed values, and a row listing relevant
 * masterships. The target row count grows with the rendering parameter's vertical offset, matching
 * the EXPAND_VERTICAL feature the element reports. Row shading alternates on a counter that runs
 * through both item and filler rows, so the stripes continue without a break. The summary cells
 * rely on two helpers that check whether armor or a shield is located on the body, and print a
 * dash otherwise.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.SplitterTools;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemLocationType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class ArmorElement extends BasicElement {

	/**
	 * Base number of item-plus-filler rows before vertical growth is added.
	 */
	private final static int MAX_ROWS = 4;

	//-------------------------------------------------------------------
	public ArmorElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter model, Boolean isTemplate) {
		super(colorScheme, model, isTemplate);
	}

	//-------------------------------------------------------------------
	public ArmorElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter model) {
		super(colorScheme, model);
	}

	//-------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter param) {
		return createArmorTable(param);
	}

	//-------------------------------------------------------------------
	private PdfPTable createArmorTable(PDFPrintElement.RenderingParameter param) {
		// With MAX_ROWS 4 and a growth offset of 2, the table reserves 6 rows for items and
		// fillers.
		int rows = MAX_ROWS + param.getVerticalGrowthOffset();
		
		// Six columns for name, VTD, SR, Beh., Tick+ and features; the relative widths add up to
		// 100.
		PdfPTable table = new PdfPTable(6);
		
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{25,10,10,15,15,25});
		table.setSpacingBefore(spacingBefore);
		
		PdfPCell cell;
		// first line
		table.addCell(getWhiteOnDarkCellSmall("Rüstung"));
		table.addCell(getWhiteOnDarkCellSmall("VTD", true));
		table.addCell(getWhiteOnDarkCellSmall("SR", true));
		table.addCell(getWhiteOnDarkCellSmall("Beh.", true));
		table.addCell(getWhiteOnDarkCellSmall("Tick+", true));
		table.addCell(getWhiteOnDarkCellSmall("Merkmale"));
		
		List<CarriedItem> items = character.getItems();
		
		int x=0;
		// Item and filler rows get only side borders, so they read as one continuous block.
		int border = Rectangle.LEFT | Rectangle.RIGHT;
		for (CarriedItem item : items) {
			if (!item.isType(ItemType.ARMOR))
				continue;
			
			int defense = 0;
			int damageReduction = 0;
			int handicap = 0;
			int tickMalus = 0;
			
			// Even counter values are shaded, so the first item row is grey.
			boolean grey = (x %2)==0;
			
			Font font;
			// Armor located on the body uses the regular small font; armor anywhere else is
			// printed in italic.
			if (ItemLocationType.BODY.equals(item.getLocation())) {
				font = CharacterPrintUtil.smallFont;
			} else {
				font = CharacterPrintUtil.smallFontItalic;
			}
						
			table.addCell(getPdfPCell(item.getName(), font, grey, border));
			defense = item.getDefense(ItemType.ARMOR);
			table.addCell(getCenteredPdfPCell(String.valueOf(defense), font, grey, border));
			damageReduction = item.getDamageReduction(ItemType.ARMOR);
			table.addCell(getCenteredPdfPCell(String.valueOf(damageReduction), font, grey, border));
			handicap = item.getHandicap(ItemType.ARMOR);
			table.addCell(getCenteredPdfPCell(String.valueOf(handicap), font, grey, border));
			tickMalus = item.getTickMalus(ItemType.ARMOR);
			table.addCell(getCenteredPdfPCell(String.valueOf(tickMalus), font, grey, border));
			
			// Markers are added to the feature text, with a comma separator only when text already
			// precedes them. For example, no features plus relic and personalization gives (R),
			// (P).
			String features = getFeaturesAsString(item.getFeatures(ItemType.ARMOR));
			if (item.isRelic()) {
				if (!features.isEmpty())
					features +=", ";
				features+="(R)";
			}
			if (!item.getPersonalizations().isEmpty()) {
				if (!features.isEmpty())
					features +=", ";
				features+="(P)";
			}
			// An empty feature text is written as a single space, the same filler the blank rows
			// use.
			table.addCell(getPdfPCell(features.isEmpty()?" ":features, font, grey, border));
			
			x++;
			// In template mode the loop stops once x reaches rows-1. With 4 rows and 5 armor
			// items, only 3 items are printed and the filler loop adds one blank row. Outside
			// template mode every armor item prints, and the filler loop may add nothing.
			if ((x>= rows-1) && isTemplate)
				break;
		}
		
		// Pads with blank rows from the current counter up to rows, continuing the grey pattern
		// from the item rows.
		for (; x<rows; x++) {			
			boolean grey = (x %2)==0;
			
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, grey, border));
			table.addCell(getCenteredPdfPCell(" ", CharacterPrintUtil.smallFont, grey, border));
			table.addCell(getCenteredPdfPCell(" ", CharacterPrintUtil.smallFont, grey, border));
			table.addCell(getCenteredPdfPCell(" ", CharacterPrintUtil.smallFont, grey, border));
			table.addCell(getCenteredPdfPCell(" ", CharacterPrintUtil.smallFont, grey, border));
			table.addCell(getPdfPCell(" ", CharacterPrintUtil.smallFont, grey, border));
		}
		
		// The second call, with the flag set, supplies the value shown after the slash; damage
		// reduction has only one sum.
		int def = SplitterTools.getDefenseSum(character, false);
		int defShield = SplitterTools.getDefenseSum(character, true);
		String defStr = getSumString(def, defShield);
		
		int damRed = SplitterTools.getDamageReductionSum(character);		
		
		int handicap = SplitterTools.getHandicapSum(character, false);
		int handicapShield = SplitterTools.getHandicapSum(character, true);
		String handicapStr = getSumString(handicap, handicapShield);

		int tickMalus = SplitterTools.getTickMalusSum(character, false);
		int tickMalusShield = SplitterTools.getTickMalusSum(character, true);
		String tickMalusStr = getSumString(tickMalus, tickMalusShield);

		// The summary row fills all six columns: a label, four value cells and a note.
		cell = getWhiteOnDarkCellSmall("Sum./+Schild");
		table.addCell(cell);
		
		cell = getCenteredPdfPCell(defStr, CharacterPrintUtil.smallFont, true, border); 
		table.addCell(cell);
		cell = getCenteredPdfPCell(String.valueOf(damRed), CharacterPrintUtil.smallFont, true, border); 
		table.addCell(cell);
		cell = getCenteredPdfPCell(handicapStr, CharacterPrintUtil.smallFont, true, border); 
		table.addCell(cell);
		cell = getCenteredPdfPCell(tickMalusStr, CharacterPrintUtil.smallFont, true, border); 
		table.addCell(cell);

		cell = getPdfPCell("Am Körper getr. Rüstung/Schild", CharacterPrintUtil.smallFont, true, border); 
		table.addCell(cell);
		
		// The label spans 2 columns and the mastership list spans 4, giving another full
		// six-column row.
		cell = getWhiteOnDarkCellSmall("Rel. Meisterschaften");
		cell.setColspan(2);
		table.addCell(cell);
		
		cell = getPdfPCell(getRelevantMastershipsString(), CharacterPrintUtil.smallFont, false, Rectangle.BOX);
		cell.setColspan(4);
		table.addCell(cell);
		
		addLastRow(table);

		return table;
	}

	//-------------------------------------------------------------------
	private String getSumString(int x, int y) {
		// Each side becomes a dash when nothing of that kind is on the body. For example, values 3
		// and 5 with armor worn but no shield give 3 / -.
		return ""
				+(this.hasArmorOnBody()?x:"-")
				+" / "
				+(this.hasShieldOnBody()?y:"-");

	}

	//-------------------------------------------------------------------
	private String getRelevantMastershipsString() {
		StringBuilder sb = new StringBuilder();

		// Armor masterships are looked up under the endurance skill, and only the keys armour1 and
		// armour2 are listed.
		Skill endurance = SplitterMondCore.getSkill("endurance");
		SkillValue skillValue = character.getSkillValue(endurance);
		
		List<MastershipReference> masterships = skillValue.getMasterships();
		// No masterships at all yields an empty string, while masterships with no matching key
		// yield a single space.
		if (masterships.size() == 0) {
			return sb.toString();
		}
		
		for (MastershipReference mr : masterships) {
			if( mr.getMastership() != null ) {
				String key = mr.getMastership().getKey();
				if (key.equals("armour1") || key.equals("armour2")) {
					sb.append(mr.getMastership().getName());
					sb.append(",");
				}
			}
		}
		
		// Each name was followed by a comma, so the last character is cut off; for example, A,B,
		// becomes A,B.
		if (sb.length() > 0) {
			return sb.toString().substring(0, sb.length()-1);
		}
		return " ";
	}

	/**
	 * True when at least one armor item is located on the body; getSumString uses it to choose
	 * between a number and a dash.
	 */
	private boolean hasArmorOnBody() {
		List<CarriedItem> items = character.getItems();
		
		for (CarriedItem item : items) {
			if (item.isType(ItemType.ARMOR)) {
				if (ItemLocationType.BODY.equals(item.getLocation())) return true;
			}
		}
		return false;
	}

	/**
	 * Same check as hasArmorOnBody, applied to shields.
	 */
	private boolean hasShieldOnBody() {
		List<CarriedItem> items = character.getItems();
		
		for (CarriedItem item : items) {
			if (item.isType(ItemType.SHIELD)) {
				if (ItemLocationType.BODY.equals(item.getLocation())) return true;
			}
		}
		return false;

	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "armor";
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 3;
	}

	/* (non-Javadoc)
	 * @see de.rpgframework.print.PDFPrintElement#hasFeature(de.rpgframework.print.PDFPrintElementFeature)
	 */
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		// Declares vertical expansion, which matches the growth offset read in createArmorTable;
		// other features are left to BasicElement.
		if (feature==PDFPrintElementFeature.EXPAND_VERTICAL)
			return true;
		else return super.hasFeature(feature);
	}

}
