/*
 * Prints the character's contacts as a four-column table under a titled header: a header row,
 * then, for each contact, its name, type, influence and loyalty. The withDescriptions flag is
 * fixed at construction. It chooses between a compact form padded with blank rows and a form where
 * each contact gets a full-width italic description row and there is no padding. The public
 * constructor gives the compact form; the protected one lets a subclass pick the other.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.Connection;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The contacts with what they are, their influence and their loyalty.
 */
public class ConnectionsElement extends BasicElement {

	/**
	 * Minimum contact rows in the compact form; 2 contacts leave 4 blank rows, and 6 or more leave
	 * none.
	 */
	private final static int MIN_ROWS = 6;

	/**
	 * True: each contact is followed by its description, and there are no empty rows
	 */
	private boolean withDescriptions;

	//-------------------------------------------------------------------
	public ConnectionsElement(PrintScheme printScheme, ShadowrunCharacter character) {
		// Contacts are printed in the compact form by default.
		this(printScheme, character, false);
	}

	//-------------------------------------------------------------------
	protected ConnectionsElement(PrintScheme printScheme, ShadowrunCharacter character, boolean withDescriptions) {
		super(printScheme, character);
		this.withDescriptions = withDescriptions;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.connections"), getConnectionsTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getConnectionsTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 40, 36, 12, 12);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.connection_name")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.connection_type")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.influence")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.loyalty")));

		List<Connection> connections = character.getConnections();
		for (Connection connection : connections) {
			table.addCell(getBorderedValueCell(connection.getName(), true));
			table.addCell(getBorderedValueCell(connection.getType()));
			table.addCell(getBorderedValueCell(String.valueOf(connection.getInfluence())));
			table.addCell(getBorderedValueCell(String.valueOf(connection.getLoyalty())));
			if (withDescriptions) {
				// The description spans all four columns in italics, and the bottom padding
				// separates it from the next contact's row.
				PdfPCell cell = getBorderedValueCell(connection.getDescription(), normalFontKursiv, 4);
				cell.setPaddingBottom(6);
				table.addCell(cell);
			}
		}
		// Padding rows are added only in the compact form; with descriptions the list is printed
		// as it is, however short.
		if (!withDescriptions) {
			for (int i=connections.size(); i<MIN_ROWS; i++)
				table.addCell(getBorderedValueCell(" ", 4));
		}

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "connections";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// This is the width in layout columns claimed by this element; the described subclass asks
		// for 6.
		return 3;
	}

}
