/*
 * Builds the PDF block that shows weaknesses, languages and culture lores beside the experience
 * figures, with deity and faith in a full-width row below. get hands off to
 * createWeaknessAndLevelTable, which puts three sub-tables into wrapper cells of one outer
 * three-column table. Every figure is read from the character held by the base class at the moment
 * get runs. The rendering parameter is ignored, so the layout has a fixed size.
 */
package org.cymeren.splimo.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.splimo.ResourceReference;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * Schwächen, Sprachen und Kulturkunde neben der Erfahrung, darunter Gottheit und Glaube.
 */
public class WeaknessAndLevelElement extends BasicElement {

	public WeaknessAndLevelElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter character) {
		super(colorScheme, character);
	}

	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		return createWeaknessAndLevelTable();
	}


	private PdfPTable createWeaknessAndLevelTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		table.setSpacingBefore(spacingBefore);

		// The next three cells fill these columns from left to right: the weakness wrapper, a
		// blank spacer, and the experience wrapper.
		int[] widths = new int[]{65,1,34};
		setRelativeTableWidths(table, widths);
		PdfPCell dummy = getDummyCell(3);
		table.addCell(dummy);
		
		// Schwaechen
		PdfPCell schwaechenTable = getWrapperCell();
		schwaechenTable.addElement(getWeaknessTable());
		table.addCell(schwaechenTable);
		
		// A borderless cell holding one space fills the one-unit gutter column. This lands the
		// experience table in the third column.
		dummy = new PdfPCell(new Phrase(" "));
		dummy.setBorder(Rectangle.NO_BORDER);
		table.addCell(dummy);
		
		// Level
		PdfPCell erfahrungVerticalTable = getWrapperCell();
		erfahrungVerticalTable.addElement(getErfahrungVerticalTable());		
		table.addCell(erfahrungVerticalTable);
		
		dummy = getDummyCell(3);
		table.addCell(dummy);
		
		// Religion
		PdfPCell religionTable = getWrapperCell();
		religionTable.addElement(getReligionTable());
		// Spanning all three columns gives the religion block its own full-width row beneath both
		// tables.
		religionTable.setColspan(3);
		table.addCell(religionTable);
		
		// Stops iText from stretching the final row to fill the rest of the page.
		table.setExtendLastRow(false, false);
		return table;
	}

	/**
	 * Holds two rows: the deity label with an empty bordered cell beside it, then the faith label.
	 * The -1 from getFaithValue decides whether the faith cell is a notice or a strip of boxes.
	 */
	private PdfPTable getReligionTable() {
		PdfPTable table = new PdfPTable(2);
		table.setSpacingBefore(2f);
		table.setWidthPercentage(100);
		
		int[] widths = new int[]{30,70};
		setRelativeTableWidths(table, widths);
		
		table.addCell(getWhiteOnDarkCell("Gottheit"));
		table.addCell(getFullBorderedCell(" ",CharacterPrintUtil.normalFont,false));
		
		int faithValue = getFaithValue();
		String faithText = "";
		// Only a present resource puts its number in the label: a value of 7 gives "Glaube (7)",
		// and a missing one gives "Glaube " with nothing after it.
		if (faithValue >= 0) {
			faithText += "(" +  faithValue + ")";
		}
		table.addCell(getWhiteOnDarkCell("Glaube " + faithText));
		int whiteBoxes = 0;
		int blueBoxes = 0;
		if (faithValue < 0) {
			table.addCell(getFullBorderedCell("Ressource nicht vorhanden", CharacterPrintUtil.normalFont, false));
		} else {
			if (faithValue <= 10) {
				whiteBoxes = faithValue;
				blueBoxes = 10 - faithValue;
			} else {
				whiteBoxes = faithValue;
				blueBoxes = 0;
			}
			
			// The strip has at least ten columns. A value of 7 gives 10 columns with 7 passed as
			// the white count, and 13 gives 13 columns with all 13 white. The floor of ten also
			// keeps the column count above zero, which the PdfPTable constructor requires.
			int max = Math.max(faithValue, 10);
			PdfPTable dummyTable = new PdfPTable(max);
			dummyTable.setWidthPercentage(100);
			addBoxesToTable(dummyTable, max, whiteBoxes);
			
			PdfPCell cell = new PdfPCell(dummyTable);
			cell.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell);
		}
		
		table.setExtendLastRow(false, false);		
		return table;
	}

	/**
	 * @return Wert der Ressource "faith" oder -1, wenn nicht vorhanden
	 */
	private int getFaithValue() {
		List<ResourceReference> resources = character.getResources();
		for (ResourceReference resource : resources) {
			if (resource.getResource().getId().equals("faith")) {
				return resource.getValue();
			}
		}
		return -1;
	}

	private PdfPTable getWeaknessTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		int[] widths = new int[]{31,69};
		setRelativeTableWidths(table, widths);
		PdfPCell cell;
		
		// Each of the three sections has the same shape: a dark label with an empty cell beside
		// it, then a small-font content cell spanning both columns, so the text runs the full
		// width under its label.
		table.addCell(getWhiteOnDarkCell("Schwächen"));
		cell = getPdfPCell("", CharacterPrintUtil.normalFont,false);
		table.addCell(cell);
		
		cell = getFullBorderedCell(getWeaknessString(), CharacterPrintUtil.smallFont, true);
		cell.setColspan(2);
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCell("Sprachen"));
		cell = getPdfPCell("", CharacterPrintUtil.normalFont,false);
		table.addCell(cell);
		
		cell = getFullBorderedCell(CharacterPrintUtil.getLanguagesAsString(character), CharacterPrintUtil.smallFont, true);
		cell.setColspan(2);
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCell("Kulturkunde"));
		cell = getPdfPCell("", CharacterPrintUtil.normalFont,false);
		table.addCell(cell);
		
		cell = getFullBorderedCell(CharacterPrintUtil.getCultureLoresAsString(character), CharacterPrintUtil.smallFont, true);
		cell.setColspan(2);
		table.addCell(cell);
		
		table.setExtendLastRow(false, false);
		
		return table;
	}

	/**
	 * Joins the weaknesses with ", " and no trailing separator, so [A, B, C] gives "A, B, C". An
	 * empty list prints "keine" rather than a blank cell.
	 */
	private String getWeaknessString() {
		String weakness = "";
		List<String> weaknesses = character.getWeaknesses();
		if (! weaknesses.isEmpty()) {
			for (int i = 0; i < weaknesses.size(); i++) {
				weakness += weaknesses.get(i);
				if (i < weaknesses.size() - 1) {
					weakness += ", ";
				}
			}
		} else {
			weakness = "keine";
		}
		return weakness;
	}

	/**
	 * Stacks label/value rows under a header that spans both columns: total, invested and free,
	 * then a spacer row from getDummyCell(2), then the level.
	 */
	private PdfPTable getErfahrungVerticalTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		
		int[] widths = new int[]{70,30};
		setRelativeTableWidths(table, widths);
		PdfPCell cell;
		
		PdfPCell erfahrung = getWhiteOnDarkCell("Erfahrung");
		erfahrung.setColspan(2);
		table.addCell(erfahrung);
		
		table.addCell(getWhiteOnDarkCell("Gesamt"));
		// The total is computed here as free plus invested, so 15 free and 85 invested print 100.
		cell = getFullBorderedCell(String.valueOf((character.getExperienceFree()+character.getExperienceInvested())), CharacterPrintUtil.smallFont, false);	
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);		
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCell("Eingesetzt"));
		cell = getFullBorderedCell(String.valueOf(character.getExperienceInvested()), CharacterPrintUtil.smallFont, false);	
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);
		
		table.addCell(getWhiteOnDarkCell("Frei"));
		cell = getFullBorderedCell(String.valueOf(character.getExperienceFree()), CharacterPrintUtil.smallFont, false);	
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);
		table.addCell(cell);
		
		
		table.addCell(getDummyCell(2));
		table.addCell(getWhiteOnDarkCell("Heldengrad"));
		cell = getFullBorderedCell(String.valueOf(character.getLevel()), CharacterPrintUtil.smallFont, false);	
		cell.setHorizontalAlignment(Element.ALIGN_CENTER);		
		table.addCell(cell);
		
		table.setExtendLastRow(false, false);
		return table;
	}


	@Override
	public String getId() {
		return null;
	}

}
