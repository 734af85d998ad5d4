/*
 * Prints the block for one living persona, chosen by index. get stores the index from the
 * rendering parameter, and getTable looks up that persona among the character's matrix items. If
 * found, it prints the persona's ratings, a description area and a matrix status track. Otherwise
 * it prints MatrixElement's blank template. getIndexableObjectNames lists the persona names in the
 * same order the lookup counts them.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.character.RuleSpecificCharacterObject;

import java.util.List;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class PersonaElement extends MatrixElement {


	/**
	 * Written by get(parameter) and then read by getTable in the same call.
	 */
	private int index=0;

	//-------------------------------------------------------------------
	public PersonaElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return this.get(new RenderingParameter(Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		// This must come before getTable, which reads the index.
		this.index = parameter.getIndex();
		addTableHeader(table, getTitle(), getTable(), parameter.getOrientation());

		return table;
	}

	//-------------------------------------------------------------------
	private String getTitle() {
		return ItemSubType.LIVING_PERSONA.getName();
	}

	//-------------------------------------------------------------------
	private PdfPTable getTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100f);
		// The six columns match the 6-wide rows of both the filled layout and MatrixElement's
		// blank template.
		setRelativeTableWidths(table, 19, 28, 29, 6, 17, 6);

		// Null when the character has fewer personas than index+1. In that case the blank template
		// is printed.
		CarriedItem item = getItemOfTypeByIndex(index, ItemSubType.LIVING_PERSONA);
		if (item==null) {
			addCellsForEmptyMatrixItem(table);
		} else {
			// The modified device rating is shown in the item level cell.
			int deviceRating = item.getAsValue(ItemAttribute.DEVICE_RATING).getModifiedValue();
			// Name
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.model"),1));
			// The label spans 1 column and the name spans 5, filling all six.
			table.addCell(getBorderedValueCell(item.getName(), 5));

			// Data row
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.item_level") , 1));
			// Three one-column label/value pairs (device rating, attack, sleaze) fill the six
			// columns.
			table.addCell(getBorderedValueCell(String.valueOf(deviceRating)));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.attack"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.ATTACK).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sneaker"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.SLEAZE).getModifiedValue())));

			// Value row
			table.addCell(getBorderedValueCell(" ", 2));
			// The row opens with a blank 2-column cell and then two label/value pairs (data
			// processing, firewall), again six columns.
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.data_processing"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.DATA_PROCESSING).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.firewall"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.FIREWALL).getModifiedValue())));

			// Description
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.description"), 6));
			// Three blank full-width rows under the description label are left for hand entry.
			table.addCell(getBorderedLabelCell(" ", 6));
			table.addCell(getBorderedLabelCell(" ", 6));
			table.addCell(getBorderedLabelCell(" ", 6));

			// Matrix status
			int mental = (int) (8+Math.ceil(character.getAttribute(Attribute.WILLPOWER).getModifiedValue()/2.0));
			addMatrixStatus(table, mental);
		}

		// A borderless full-width spacer row before the last row. Its height is kept small by the
		// tiniest font, zero padding and a leading of 1.
		PdfPCell valueCell = getValueCell(" ", tiniestFont, false, PdfPCell.NO_BORDER, 6);
		valueCell.setPadding(0);
		valueCell.setUseAscender(true);
		valueCell.setUseDescender(true);
		valueCell.setLeading(1f, 1f);
		table.addCell(valueCell);

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "persona";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// The persona block asks for three layout columns.
		return 3;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getIndexableObjectNames(de.rpgframework.character.RuleSpecificCharacterObject)
	 */
	@Override
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject character) {
		// Names come from the same filter that getItemOfTypeByIndex uses, so name n matches index
		// n.
		return super.getSubTypeNames(character, ItemSubType.LIVING_PERSONA);
	}

}
