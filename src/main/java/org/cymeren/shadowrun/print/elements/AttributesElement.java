/*
 * Builds a PDF table of the character's attributes as two side-by-side columns, each showing a
 * name, a point value and a modified value, under a localized header. get() with no arguments uses
 * LEFT orientation and delegates to get(parameter), which wraps the inner table with
 * addTableHeader. getAttributesTable writes a caption row and then one pair of attributes per row
 * in a fixed order. Magic or resonance is chosen by the character's type. The three initiative
 * rows append a dice count read from the matching dice attribute. The table ends with the
 * inherited addLastRow.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.MagicOrResonanceType;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class AttributesElement extends BasicElement {
	
	//-------------------------------------------------------------------
	public AttributesElement(PrintScheme scheme, ShadowrunCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.attributes"), getAttributesTable(), parameter.getOrientation());
		
		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable getAttributesTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100f);
		
		// Each half uses widths 30/8/12 for label, points and modified value. The six widths must
		// match the six columns.
		setRelativeTableWidths(table, new int[]{30, 8, 12, 30, 8, 12});
		
		// The caption row uses literal captions in the small font, while the header above uses a
		// localized string from CharacterPrintUtil.PRINT. Its blank first cell sits above the
		// attribute names.
		table.addCell(getLabelCell(" ", miniFont));
		table.addCell(getLabelCell("Wert", miniFont));
		table.addCell(getCenteredLabelCell("mod.", miniFont));
		table.addCell(getLabelCell(" ", miniFont));
		table.addCell(getLabelCell("Wert", miniFont));	
		table.addCell(getCenteredLabelCell("mod.", miniFont));	

		// Cells fill the table in reading order, six per row, so each triplet alternates between
		// the left and right half. BODY is paired with MAGIC or RESONANCE, AGILITY with physical
		// initiative, and so on. Inserting or removing a single triplet moves every later
		// attribute to the opposite side.
		table.addCell(getBorderedLabelCell( Attribute.BODY.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.BODY)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.BODY),true));
		
		MagicOrResonanceType magOrRes = character.getMagicOrResonanceType();
		// MAGIC is shown when the type uses magic or powers. Every other type, including one that
		// uses neither, gets the RESONANCE row, so the slot is never left empty.
		if (magOrRes.usesMagic() || magOrRes.usesPowers()) {
			table.addCell(getBorderedLabelCell(Attribute.MAGIC.getName()));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getAttributePoints(character, Attribute.MAGIC)));
			table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.MAGIC),true));
		} else {
			table.addCell(getBorderedLabelCell(Attribute.RESONANCE.getName()));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getAttributePoints(character, Attribute.RESONANCE)));
			table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.RESONANCE),true));
		}
		
		table.addCell(getBorderedLabelCell(Attribute.AGILITY.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.AGILITY)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.AGILITY),true));
		
		table.addCell(getBorderedLabelCell(Attribute.INITIATIVE_PHYSICAL.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.INITIATIVE_PHYSICAL)));
		// The modified initiative value is followed by the dice suffix. For example, a modified
		// value of 9 with 2 physical initiative dice prints "9 +2W6".
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.INITIATIVE_PHYSICAL)
										+getDiceString(Attribute.INITIATIVE_DICE_PHYSICAL),true));
		
		table.addCell(getBorderedLabelCell(Attribute.REACTION.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.REACTION)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.REACTION),true));
		
		table.addCell(getBorderedLabelCell(Attribute.INITIATIVE_MATRIX.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.INITIATIVE_MATRIX)));
		// Matrix initiative takes its dice count from INITIATIVE_DICE_MATRIX, not from the
		// physical dice attribute.
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.INITIATIVE_MATRIX)
										+getDiceString(Attribute.INITIATIVE_DICE_MATRIX),true));
		
		table.addCell(getBorderedLabelCell(Attribute.STRENGTH.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.STRENGTH)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.STRENGTH),true));
		
		table.addCell(getBorderedLabelCell(Attribute.INITIATIVE_ASTRAL.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.INITIATIVE_ASTRAL)));
		// Astral initiative likewise reads its own dice attribute, INITIATIVE_DICE_ASTRAL.
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.INITIATIVE_ASTRAL)
										+getDiceString(Attribute.INITIATIVE_DICE_ASTRAL),true));
		

		// This row pairs WILLPOWER on the left with COMPOSURE on the right. The remaining rows
		// continue the pattern of a base attribute on the left and a derived value on the right.
		table.addCell(getBorderedLabelCell(Attribute.WILLPOWER.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.WILLPOWER)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.WILLPOWER),true));
		
		table.addCell(getBorderedLabelCell(Attribute.COMPOSURE.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.COMPOSURE)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.COMPOSURE),true));

		table.addCell(getBorderedLabelCell(Attribute.LOGIC.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.LOGIC)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.LOGIC),true));
		
		table.addCell(getBorderedLabelCell(Attribute.JUDGE_INTENTIONS.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.JUDGE_INTENTIONS)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.JUDGE_INTENTIONS),true));
		
		table.addCell(getBorderedLabelCell(Attribute.INTUITION.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.INTUITION)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.INTUITION),true));

		table.addCell(getBorderedLabelCell(Attribute.MEMORY.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.MEMORY)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.MEMORY),true));
				
		table.addCell(getBorderedLabelCell(Attribute.CHARISMA.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.CHARISMA)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.CHARISMA),true));
		
		table.addCell(getBorderedLabelCell(Attribute.LIFT_CARRY.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.LIFT_CARRY)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.LIFT_CARRY),true));
		
		// EDGE and MOVEMENT form the final pair, giving 10 data rows of two attributes each.
		table.addCell(getBorderedLabelCell(Attribute.EDGE.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.EDGE)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.EDGE),true));
		
		table.addCell(getBorderedLabelCell(Attribute.MOVEMENT.getName()));
		table.addCell(getBorderedValueCell( CharacterPrintUtil.getAttributePoints(character, Attribute.MOVEMENT)));
		table.addCell(getFullBorderedValueCell( CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.MOVEMENT),true));
				
		// addLastRow is added after the final attribute pair, so no attribute cells follow it.
		addLastRow(table);
		
		return table;
	}
	
	//-------------------------------------------------------------------
	private String getDiceString(Attribute attr) {
		// The suffix uses the modified value of the given dice attribute, preceded by a space and
		// a plus sign and followed by "W6". For example, 3 becomes " +3W6". The leading space
		// separates it from the base value.
		return " +"+CharacterPrintUtil.getModifiedAttributeValue(character, attr)+"W6";
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#getId()
	 */
	@Override
	public String getId() {
		return "attributes";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 4;
	}

}
