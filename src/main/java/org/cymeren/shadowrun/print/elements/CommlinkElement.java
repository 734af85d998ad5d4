package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ProgramValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The index-th commlink: model, device rating, data processing and firewall, its programs and
 * accessories, and the matrix condition monitor; an empty layout when there is none.
 */
public class CommlinkElement extends MatrixElement {

	/**
	 * Set from the rendering parameter in get(parameter) before getTable reads it
	 */
	private int index;

	//-------------------------------------------------------------------
	public CommlinkElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the kind of device printed
	 */
	protected ItemSubType getSubType() {
		return ItemSubType.COMMLINK;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		index = parameter.getIndex();
		addTableHeader(table, getSubType().getName(), getTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getTable() {
		// Every row must add up to the six columns of addCellsForEmptyMatrixItem
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 19, 28, 29, 6, 17, 6);

		CarriedItem item = getItemOfTypeByIndex(index, getSubType());
		if (item==null) {
			addCellsForEmptyMatrixItem(table);
		} else {
			int deviceRating = item.getAsValue(ItemAttribute.DEVICE_RATING).getModifiedValue();
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.model"), 1));
			table.addCell(getBorderedValueCell(item.getName(), 5));

			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.item_level"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(deviceRating)));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.data_processing"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.DATA_PROCESSING).getModifiedValue())));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.firewall"), 1));
			table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.FIREWALL).getModifiedValue())));

			addAttackRows(table, item);

			// Three programs per row, the last row filled up with blanks
			List<ProgramValue> programs = item.getPrograms();
			if (!programs.isEmpty()) {
				table.addCell(getBorderedLabelCell(getProgramsLabel(item), 6));
				for (ProgramValue program : programs)
					table.addCell(getBorderedValueCell(program.getName(), 2));
				for (int i=programs.size(); i%3!=0; i++)
					table.addCell(getBorderedValueCell(" ", 2));
			}

			if (!item.getAccessories().isEmpty()) {
				table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.accessory"), 6));
				for (CarriedItem accessory : item.getAccessories())
					table.addCell(getBorderedValueCell(accessory.getNameWithRating(), 6));
			}

			// 8 plus half the device rating, rounded up: rating 3 gives 10 boxes
			addMatrixStatus(table, 8 + (int)Math.ceil(deviceRating/2.0));
		}

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the label above the programs
	 */
	protected String getProgramsLabel(CarriedItem item) {
		return CharacterPrintUtil.PRINT.getString("label.software");
	}

	//-------------------------------------------------------------------
	/**
	 * Adds the rows of the values only some devices have; a commlink has none.
	 */
	protected void addAttackRows(PdfPTable table, CarriedItem item) {
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "commlink";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

	//-------------------------------------------------------------------
	@Override
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject character) {
		return getSubTypeNames(character, getSubType());
	}

}
