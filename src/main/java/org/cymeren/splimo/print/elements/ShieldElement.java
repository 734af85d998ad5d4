/*
 * Renders the shield table as a ten-column PDF table: a header, one row per carried shield, blank
 * rows up to a minimum count, and a footer row listing shield masterships. createShieldsTable
 * drives the layout and delegates each row to generateRowFromShield, which writes blanks for null.
 * getRelevantMastershipsString supplies the footer text. Shields not on the body are set in
 * italic. Both constructors reset the inherited spacingBefore to zero, and createShieldsTable then
 * applies it to the table.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.List;

import org.cymeren.splimo.Attribute;
import org.cymeren.splimo.MastershipReference;
import org.cymeren.splimo.Skill;
import org.cymeren.splimo.SkillValue;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;
import org.cymeren.splimo.items.CarriedItem;
import org.cymeren.splimo.items.ItemLocationType;
import org.cymeren.splimo.items.ItemType;
import org.cymeren.splimo.print.CharacterPrintUtil;

public class ShieldElement extends BasicElement {

	/**
	 * Base number of shield rows before the vertical growth offset is added; with an offset of 1
	 * the table holds 3 rows.
	 */
	private final static int MAX_WEAPON_ROWS = 2 ;
	
	//-------------------------------------------------------------------
	public ShieldElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model) {
		super(scheme, model);
		spacingBefore=0;
	}

	public ShieldElement(CharacterPrintUtil.ColorScheme scheme, SpliMoCharacter model, Boolean isTemplate) {
		super(scheme, model, isTemplate);
		spacingBefore=0;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter para) {
		return createShieldsTable(para);
	}

	//-------------------------------------------------------------------
	private PdfPTable createShieldsTable(PDFPrintElement.RenderingParameter para) {
		int rows = MAX_WEAPON_ROWS + para.getVerticalGrowthOffset();
		PdfPCell cell;
		PdfPTable table = new PdfPTable(10);
		table.setSpacingBefore(spacingBefore);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{10, 7, 10, 10, 7, 10, 7, 7, 22, 10});
		table.addCell(getWhiteOnDarkCellSmall("Schild"));
		table.addCell(getWhiteOnDarkCellSmall("Abw.",true));
		table.addCell(getWhiteOnDarkCellSmall("Fertigkeit",true));
		table.addCell(getWhiteOnDarkCellSmall("FW-Stoß",true));
		table.addCell(getWhiteOnDarkCellSmall("Stoß-Schad.",true));		
		table.addCell(getWhiteOnDarkCellSmall("VTD+",true));
		table.addCell(getWhiteOnDarkCellSmall("Beh.",true));
		table.addCell(getWhiteOnDarkCellSmall("Tick+",true));		
		table.addCell(getWhiteOnDarkCellSmall("Merkmale"));
		table.addCell(getWhiteOnDarkCellSmall("Bemerkung"));

		// List shields
		int x = 0;
		List<CarriedItem> items = character.getItems();
			for (CarriedItem carriedItem : items) {
				if (carriedItem.isType(ItemType.SHIELD)) {
					
					generateRowFromShield(table, carriedItem, (x % 2 == 0), x==(rows-1));
					x++;
				}
				// Templates stop once the row budget is filled. For a real character every shield
				// is listed, and only the row at index rows-1 gets the bottom edge.
				if (x>=rows && isTemplate)
					break;
			}
			
		while (x < rows) {
			generateRowFromShield(table, null, (x % 2 == 0), x==(rows-1));
			x++;
		}

		// The footer spans all ten columns: three for the label and seven for the mastership list.
		cell = getWhiteOnDarkCellSmall("Rel. Meisterschaften");
		cell.setColspan(3);
		table.addCell(cell);
		
		// Rectangle.BOX is all four sides, so this closing cell is fully framed.
		cell = getPdfPCell(getRelevantMastershipsString(), CharacterPrintUtil.smallFont, false,Rectangle.BOX);
		cell.setColspan(7);
		table.addCell(cell);

		addLastRow(table);

		return table;
	}

	//-------------------------------------------------------------------
	private void generateRowFromShield(PdfPTable table, CarriedItem item, boolean grey, boolean lastRow) {
		Font font = CharacterPrintUtil.smallFont;
		Font boldFont = CharacterPrintUtil.smallFontBold;
		int border=12;
		if (lastRow)
			border+=Rectangle.BOTTOM;

		if (item!=null) {
			// A shield whose location is not BODY is set in italic fonts. A null location also
			// takes that path, because equals is called on the constant.
			if (ItemLocationType.BODY.equals(item.getLocation())) {
				font = CharacterPrintUtil.smallFont;
				boldFont = CharacterPrintUtil.smallFontBold;
			} else {
				font = CharacterPrintUtil.smallFontItalic;
				boldFont = CharacterPrintUtil.smallFontBoldItalic;
			}
			
			// The skill value is the character's shield skill, not a property of the item, so
			// every shield row shows the same defense and thrust values.
			SkillValue shieldSkillValue = character.getShieldSkillValue();
			
			int INT = character.getAttribute(Attribute.INTUITION).getValue();
			int STR = character.getAttribute(Attribute.STRENGTH).getValue();
			int AGI = character.getAttribute(Attribute.AGILITY).getValue();
			
			String features = getFeaturesAsString(item.getFeatures(ItemType.SHIELD));

			table.addCell(getPdfPCell(item.getName(), font, grey, border));
			// The defense value is shield skill plus intuition plus strength, while the thrust
			// value uses strength plus agility: skill 6, INT 2, STR 3 and AGI 4 give 11 and 13.
			table.addCell(getCenteredFullFatBorderCell(String.valueOf(shieldSkillValue.getValue()+INT+STR), boldFont, grey));
			table.addCell(getCenteredPdfPCell(shieldSkillValue.getSkill().getName(), font, grey ,border));
			table.addCell(getCenteredPdfPCell(String.valueOf(shieldSkillValue.getValue()+STR+AGI), font,grey,border));
			// Thrust damage is the same fixed string for every shield.
			table.addCell(getCenteredPdfPCell("1W6+1", font,grey,border));
			table.addCell(getCenteredPdfPCell(String.valueOf(item.getDefense(ItemType.SHIELD)), font,grey,border));
			table.addCell(getCenteredPdfPCell(String.valueOf(item.getHandicap(ItemType.SHIELD)), font,grey,border));
			table.addCell(getCenteredPdfPCell(String.valueOf(item.getTickMalus(ItemType.SHIELD)), font,grey,border));			
			table.addCell(getPdfPCell(features, font, grey,border));
			
			String bemerkung = "";
			if(item.isRelic())
				bemerkung += "(R)";
			if(!item.getPersonalizations().isEmpty())
				bemerkung += "(P)";
			
			table.addCell(getPdfPCell((bemerkung.isEmpty() ? " " : bemerkung), font, grey,border));
		} else {
			table.addCell(getPdfPCell(" ", font, grey,border));
			// Blank rows write the same ten cell kinds as a filled row so the columns stay
			// aligned.
			table.addCell(getCenteredFullFatBorderCell(" ", boldFont, grey));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));	
			table.addCell(getCenteredPdfPCell(" ", font, grey,border));	
			table.addCell(getPdfPCell(" ", font, grey ,border));
			table.addCell(getCenteredPdfPCell(" ", font, grey ,border));
		}
	}

	//-------------------------------------------------------------------
	private String getRelevantMastershipsString() {
		StringBuilder sb = new StringBuilder();
		// Masterships are read from the character's value for the endurance skill, and only those
		// keyed shield1 or shield2 are listed.
		Skill endurance = SplitterMondCore.getSkill("endurance");
		SkillValue skillValue = character.getSkillValue(endurance);
		
		List<MastershipReference> masterships = skillValue.getMasterships();
		// A skill with no masterships at all returns a single space at once; a list with no
		// matching entries reaches the same result at the end.
		if (masterships.size()==0)
			return " ";
		for (MastershipReference mastership : masterships) {
			// References without a resolved mastership are skipped instead of failing on getKey.
			if (mastership.getMastership()!=null) {
				String key = mastership.getMastership().getKey();
				if (key.equals("shield1") || key.equals("shield2")) {
					
					sb.append(mastership.getMastership().getName());
					sb.append(",");
				}
				
			}
		}
		// Each name is followed by a comma, so the last character is cut off: two matches A and B
		// give "A,B".
		if (sb.length()>0)
			return sb.toString().substring(0, sb.length()-1);
		else
			return " ";
	}

	@Override
	public String getId() {
		return "shield";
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
