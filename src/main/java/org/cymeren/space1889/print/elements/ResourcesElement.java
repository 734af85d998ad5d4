/*
 * Renders the character's resources as a three-column table of name, level and comment. A row of
 * one header cell and two label cells comes first. One boxed row follows for each resource value,
 * and blank boxed rows pad short lists to at least four data rows.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Font;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.List;

import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;

public class ResourcesElement extends BasicElement {

	public ResourcesElement(PrintScheme scheme,Space1889Character character) {
		super(scheme,character);
	}

	@Override
    public PdfPTable get() {
		return createResourcesTable();
	}


	private PdfPTable createResourcesTable() {

		Font font = normalFont;
		int columns = 3;
		PdfPTable table = new PdfPTable(columns);
		table.setWidthPercentage(100f);

		// Relative widths are 30:8:62 for name, level and description, and the array length must
		// match the three columns.
		int[] widths = {30, 8, 62};
		setRelativeTableWidths(table, widths);

		PdfPCell header = getHeaderCell(Space1889CharacterPrintUtil.PRINT.getString("label.resources"));
		table.addCell(header);
		table.addCell(getCenteredLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.resource.level")));
		table.addCell(getLabelCell(Space1889CharacterPrintUtil.PRINT.getString("label.resource.description")));

		int border = Rectangle.BOX;

		//werte
		List<ResourceValue> resources = character.getResources();
		for (ResourceValue resourceValue : resources) {
			Resource resource = resourceValue.getModifyable();
			//Name der Resource plus Level
			String resourceName = resource.getName();
			// Points above 1 are also appended to the name: a resource with 3 points prints as its
			// name plus " 3", while at 1 point the name stands alone.
			if (resourceValue.getPoints() > 1)
				resourceName += " " + resourceValue.getPoints();
			table.addCell(getValueCell(resourceName, font, false, border));
			//Level
			table.addCell(getCenteredValueCell(String.valueOf(resourceValue.getPoints()), font, false, border));
			//Komentar
			String resourceDescription = ((resourceValue.getComment() != null) ? resourceValue.getComment() : " ");
			// A null comment becomes a single space, so every row still gets its third boxed cell.
			table.addCell(getValueCell(resourceDescription, font, false, border));
		}

		//leere Zeilen bis zur vierten
		if (resources.size() < 4) {
			// For example, two resources give two padding rows of three blank cells each, and four
			// or more resources give none.
			for (int i = 0; i < 4 - resources.size(); i++) {
				for (int j = 0; j < columns; j++) {
					table.addCell(getValueCell(" ", font, false, border));
				}
			}
		}

		return table;
	}

}
