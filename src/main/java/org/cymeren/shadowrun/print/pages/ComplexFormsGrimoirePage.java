/*
 * Prints the complex forms section straight into the given PDF Document; getPage returns null and
 * createGrimoirePage does the work. The header shows the localized title with the character's
 * name. The forms are sorted, and each becomes a titled table with a six-column grid: target,
 * duration and fading in one row, then the full help text. ColumnText flows these tables through
 * two fixed columns and starts a new page after each right column.
 */
package org.cymeren.shadowrun.print.pages;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.print.PDFPrintElement;

import java.util.Collections;
import java.util.List;

import org.cymeren.shadowrun.ComplexForm;
import org.cymeren.shadowrun.ComplexFormValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.elements.BasicElement;

public class ComplexFormsGrimoirePage extends BasicPage {
	
	private PdfWriter writer;
	private Document document;
	/**
	 * {left, bottom, right, top} in PDF points: two columns 256 and 255 points wide, 4 points
	 * apart, from y 55 to 795. Public, unlike the three-column layouts.
	 */
	public static final float[][] COLUMNS = { 
			{  35,55,291,795},		//  Left column
			{ 295,55,550,795},		//  Right column
		};

	//-------------------------------------------------------------------
	public ComplexFormsGrimoirePage(PrintScheme scheme, CharacterPrintUtil.ColorScheme colors, ShadowrunCharacter character, PdfWriter writer, Document document) {
		super(scheme, colors, character);
		this.writer   = writer;
		this.document = document;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.pages.BasicPage#getPage()
	 */
	@Override
	public Element getPage() {
		return null;
	}

	//-------------------------------------------------------------------
	public void createGrimoirePage() {

		try {
			document.add(getHeader());

			ColumnText ct = new ColumnText(writer.getDirectContent());
			
			List<ComplexFormValue> complexForms = character.getComplexForms();
			// Sorts the returned list in place by ComplexFormValue's natural ordering.
			Collections.sort(complexForms);
			
			for (ComplexFormValue complexForm : complexForms) {
				PdfPTable t = new PdfPTable(1);
				t.setWidthPercentage(100);
				
				// Each form becomes one titled table built by createFormText.
				ct.addElement(createFormText(complexForm));
			}

			ct.setAlignment(Paragraph.ALIGN_LEFT);
			ct.setLeading(0, 1.2f);
			int column=0;
			int status = 0;

			// Fill the columns one after another, starting a new page after the last
			while (ColumnText.hasMoreText(status)) {
				// Each pass sets the current column, starts at its top and renders what fits. The
				// modulo 2 step alternates left and right, and every finished right column starts
				// a new page.
				ct.setSimpleColumn(COLUMNS[column][0], COLUMNS[column][1], COLUMNS[column][2], COLUMNS[column][3]);
				ct.setYLine(COLUMNS[column][3]);

				status = ct.go();
				column = (column+1) % 2;
				if (column==0) document.newPage();
			}
			ct.go(); 

		
		} catch (DocumentException e) {
			// A DocumentException is passed on unchecked, so the caller learns the page is incomplete.
			throw new ExceptionConverter(e);
		}
		
	}

	//--------------------------------------------------------------------
	private Element getHeader() {		
		// A blank spacing row comes first, then the title with the character name in the large
		// label font and an empty row, all kept whole.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// Header line
		PdfPCell cell = new PdfPCell(new Phrase(" "));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		// General part
		PdfPCell generalPart = BasicElement.getWrapperCell();

		PdfPTable t = new PdfPTable(1);
		t.setSplitLate(true);
		t.setSplitRows(false);
		t.setWidthPercentage(100);
		
			// Left part - values
			cell = BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString("label.complexformsfor")+" "+character.getName(), BasicElement.labelFontLarge);
			t.addCell(cell);
		
		t.addCell(BasicElement.getDummyCell(1));
		
		generalPart.addElement(t);
		table.addCell(generalPart);

		table.setExtendLastRow(false, false);
		return table;
	}


	//-------------------------------------------------------------------
	private PdfPTable createFormText(ComplexFormValue formValue) {		
		// The title is the form's name, placed under the shared table header, with 5 points of
		// space after each form.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		String name = formValue.getModifyable().getName();
		// Only names over 20 characters are shortened, and the cut keeps 15 characters: a
		// 21-character name prints as 17 characters, while names of 16 to 20 characters stay
		// whole.
		if (name.length()>20)
			name = name.substring(0, 15)+"..";
		BasicElement.addTableHeader(table, name, getFormTable(formValue), PDFPrintElement.Orientation.LEFT);
		table.setSpacingAfter(5);
		table.setSplitLate(false);
		// Rows are not split, so each row of a form stays whole within one column.
		table.setSplitRows(false);
		
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getFormTable(ComplexFormValue formValue) {		
		// Three label/value pairs share one row, weighted 18/12, 18/12 and 20/17, and the help
		// text then spans all six columns.
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100);
		BasicElement.setRelativeTableWidths(table, new int[]{18,12, 18,12, 20,17});
		
		ComplexForm form = formValue.getModifyable();
		table.addCell(BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString("label.form.target"), BasicElement.labelFontLarge));
		table.addCell(BasicElement.getValueCell(form.getTarget().getShortName(), BasicElement.largeFont));
		table.addCell(BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString("label.form.duration"), BasicElement.labelFontLarge));
		table.addCell(BasicElement.getValueCell(form.getDuration().getShortName(), BasicElement.largeFont));
		table.addCell(BasicElement.getLabelCell(CharacterPrintUtil.PRINT.getString("label.form.drain"), BasicElement.labelFontLarge));
		int fading = form.getFading();
		String fadingString = CharacterPrintUtil.PRINT.getString("label.form.level");
		// Fading is shown as the level label with a signed offset: -2 appends " - 2", 3 appends "
		// + 3", and 0 leaves the label alone.
		if (fading<0)         fadingString+=" - ";
		else if (fading>0)    fadingString+=" + ";
		if (fading!=0)        fadingString+=String.valueOf(Math.abs(fading));
		table.addCell(BasicElement.getValueCell(fadingString, BasicElement.largeFont));
		Paragraph p = new Paragraph(form.getHelpText(), BasicElement.largeFont);
		// Adding the Paragraph puts the cell into iText's composite mode, so the large-font help
		// text is what shows; colspan 6 makes it fill the row.
		PdfPCell valueCell = BasicElement.getValueCell("");
		valueCell.addElement(p);
		valueCell.setColspan(6);
		table.addCell(valueCell);
		
		return table;
	}

}
