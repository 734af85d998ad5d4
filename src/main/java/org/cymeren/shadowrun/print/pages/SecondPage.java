/*
 * Builds the second sheet page: a magic or resonance block on top and a block of general sections
 * below, each in a wrapper cell after a borderless spacer. createMagicElement picks its layout
 * from the character's magic or resonance type. createGeneralPart places sections in pairs left
 * and right of a narrow gap, then addMatrixElements appends two matrix device panels.
 * getMatrixItems picks those panels from the character's matrix items, falling back to commlink
 * and cyberdeck when there are none.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Element;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.ShadowrunTools;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.AdeptPowersElement;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.BodytechElement;
import org.cymeren.shadowrun.print.elements.CommlinkElement;
import org.cymeren.shadowrun.print.elements.ComplexFormsElement;
import org.cymeren.shadowrun.print.elements.ConnectionsElement;
import org.cymeren.shadowrun.print.elements.CyberdeckElement;
import org.cymeren.shadowrun.print.elements.LifestyleElement;
import org.cymeren.shadowrun.print.elements.MoneyElement;
import org.cymeren.shadowrun.print.elements.PersonaElement;
import org.cymeren.shadowrun.print.elements.RiggerConsoleElement;
import org.cymeren.shadowrun.print.elements.SINElement;
import org.cymeren.shadowrun.print.elements.SpellsElement;
import org.cymeren.shadowrun.print.elements.VehicleElement;

public class SecondPage extends BasicPage {

	public SecondPage(PrintScheme printScheme, CharacterPrintUtil.ColorScheme colorScheme, ShadowrunCharacter character) {
		super(printScheme, colorScheme, character);
	}

	/* (non-Javadoc)
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// Add a cell that get's all spare space and pushes cell to bottom
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);
		// Add the cell with the content
		PdfPCell magicElement = BasicElement.getWrapperCell();
		magicElement.addElement(createMagicElement());
		table.addCell(magicElement);
		// Tiny-font fillers leave only a thin gap between the two blocks.
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));

		PdfPCell generalPart = BasicElement.getWrapperCell();
		generalPart.addElement(createGeneralPart());
		table.addCell(generalPart);
		table.addCell(BasicElement.getDummyCell(1, BasicElement.tiniestFont));
		
		return table;
	}
	

	private Element createGeneralPart() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// Half-and-half split with a 1-wide gap; each pair of sections is followed by a tiny-font
		// filler given 3, which fills the whole row and adds thin spacing between pairs.
		BasicElement.setRelativeTableWidths(table, new int[]{50,1,49});

		table.addCell(getCellFromElement(new ConnectionsElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new LifestyleElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));
		
		table.addCell(getCellFromElement(new SINElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new MoneyElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));

		table.addCell(getCellFromElement(new BodytechElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(1));
		table.addCell(getCellFromElement(new VehicleElement(printScheme, character)));
		table.addCell(BasicElement.getDummyCell(3, BasicElement.tiniestFont));
		addMatrixElements(table);
		return table;
	}

	//-------------------------------------------------------------------
	private void addMatrixElements(PdfPTable table) {
		List<ItemSubType> types = new ArrayList<>();
		types.add(getMatrixItems(0));
		types.add(getMatrixItems(1));
		
		// Slot 0 is rendered left-oriented and slot 1 right-oriented. Each slot also carries the
		// index of its device among those of its subtype, as the elements count.
		for (int i = 0; i < 2; i++) {
			ItemSubType type = types.get(i);
			PDFPrintElement.RenderingParameter parameter = null;
			if (i==0) {
				parameter = new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT);
			} else {
				parameter = new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT);
			}
			// For example, a lone commlink yields COMMLINK for both slots, so the right panel gets
			// index 1, while a commlink plus a cyberdeck give index 0 to both panels.
			parameter.setIndex((i==1 && types.get(0)==type) ? 1 : 0);
			// Each of the four subtypes maps to its own element, and any other subtype adds no
			// device cell, while the filler below is still added.
			switch (type) {
				case LIVING_PERSONA:
					table.addCell(getCellFromElement(new PersonaElement(printScheme, character), parameter));
					break;
				case RIGGER_CONSOLE:
					table.addCell(getCellFromElement(new RiggerConsoleElement(printScheme, character), parameter));
					break;
				case COMMLINK:
					table.addCell(getCellFromElement(new CommlinkElement(printScheme, character), parameter));
					break;
				case CYBERDECK:
					table.addCell(getCellFromElement(new CyberdeckElement(printScheme, character), parameter));
					break;
	
				default:
					break;
			}
			// After slot 0 this filler takes the gap column between the two device panels.
			table.addCell(BasicElement.getDummyCell(1));
		}
	}

	//-------------------------------------------------------------------
	private Element createMagicElement() {
		PdfPTable table;
		PdfPCell cellFromElement;
		// The combined check comes first: a type using both magic and powers would otherwise match
		// the plain magician branch and lose its adept powers panel.
		if (character.getMagicOrResonanceType().usesMagic() && character.getMagicOrResonanceType().usesPowers()) {
			// Magic Adept
			table = new PdfPTable(3);
			table.setWidthPercentage(100);
			// Spells take 63 parts and adept powers 36, with a 1-part gap between them.
			BasicElement.setRelativeTableWidths(table, new int[]{63,1,36});
			
			cellFromElement = getCellFromElement(new SpellsElement(printScheme, character));
			table.addCell(cellFromElement);
			table.addCell(BasicElement.getDummyCell(1));
			cellFromElement = getCellFromElement(new AdeptPowersElement(printScheme, character));
			table.addCell(cellFromElement);
		} else if (character.getMagicOrResonanceType().usesResonance()) {
			// Technomancer
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
			table.addCell(getCellFromElement(new ComplexFormsElement(printScheme, character)));
		} else if (character.getMagicOrResonanceType().usesMagic()) {
			// Magician
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
			cellFromElement = getCellFromElement(new SpellsElement(printScheme, character));
			table.addCell(cellFromElement);
		} else {
			// Magic nor Resonance
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
		}
		return table;
	}

	//-------------------------------------------------------------------
	private ItemSubType getMatrixItems(int index) {
		// The list is fetched again on each call, and only its first two entries are ever read.
		List<CarriedItem> matrixItems = ShadowrunTools.getMatrixItems(character);
		// No items give COMMLINK for slot 0 and CYBERDECK for slot 1. Two or more items give the
		// subtypes of the first two. Exactly one item gives its own subtype for slot 0 and
		// COMMLINK for slot 1, so a lone cyberdeck is shown beside a commlink panel.
		if (matrixItems.isEmpty() && index==0) {
			return ItemSubType.COMMLINK;
		} else if (matrixItems.isEmpty() && index==1) {
			return ItemSubType.CYBERDECK;
		} else if (matrixItems.size()>=2){
			return matrixItems.get(index).getSubType();
		} else {
			if (index==0) {
				return matrixItems.get(0).getSubType();
			} else {
				return ItemSubType.COMMLINK;
			}
		}
	}

}
