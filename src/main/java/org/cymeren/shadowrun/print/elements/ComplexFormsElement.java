/*
 * Builds the technomancer's complex-forms block for the PDF sheet. get wraps the table from
 * getFormsTable in a titled header placed according to the parameter's orientation. getFormsTable
 * writes a resonance line, a header row, one five-cell row per complex form of the character, and
 * blank rows up to a minimum height. getFading turns each form's fading modifier into its printed
 * text. Nothing is kept between calls, so each get renders the character's current forms afresh.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.ComplexForm;
import org.cymeren.shadowrun.ComplexFormValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * The complex forms of a technomancer with target, duration, fading and source page, below a line
 * with the resonance.
 */
public class ComplexFormsElement extends BasicElement {

	/**
	 * The table always shows at least this many form rows, so a character with few or no forms
	 * still gets lines to fill in by hand.
	 */
	private final static int MIN_ROWS = 8;

	//-------------------------------------------------------------------
	public ComplexFormsElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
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

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.complexforms"), getFormsTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getFormsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 40, 15, 15, 15, 15);

		// The resonance line spans all five columns and has only a bottom border, which sets it
		// apart from the header row below.
		PdfPCell labelCell = getLabelCell(Attribute.RESONANCE.getName()+": "+CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.RESONANCE));
		labelCell.setColspan(5);
		labelCell.setBorder(PdfPCell.BOTTOM);
		labelCell.setBorderColor(REDDISH);
		labelCell.setPaddingBottom(5f);
		table.addCell(labelCell);

		// The five keys are in the same order as the five cells of each form row below, so labels
		// and values line up.
		for (String key : new String[]{"complexform","form.target","form.duration","form.drain","page"})
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label."+key)));

		List<ComplexFormValue> forms = character.getComplexForms();
		for (ComplexFormValue formValue : forms) {
			ComplexForm form = formValue.getModifyable();
			table.addCell(getBorderedValueCell(form.getName()));
			table.addCell(getBorderedValueCell(form.getTarget().getShortName()));
			table.addCell(getBorderedValueCell(form.getDuration().getShortName()));
			table.addCell(getBorderedValueCell(getFading(form.getFading())));
			table.addCell(getBorderedValueCell(form.getProductNameShort()+" "+form.getPage()));
		}
		// Each padding row is one cell spanning all five columns; with 3 forms, 5 blank rows
		// follow, and with 8 or more forms none do.
		for (int i=forms.size(); i<MIN_ROWS; i++)
			table.addCell(getBorderedValueCell(" ", 5));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @return e.g. "St - 1" for a fading of -1, the level alone for 0
	 */
	private String getFading(int fading) {
		String text = CharacterPrintUtil.PRINT.getString("label.form.level");
		// Negative and positive values get an explicit sign followed by the magnitude: -2 gives
		// the level text, then " - ", then 2, while +1 gives the level text, " + " and 1.
		if (fading<0)
			return text+" - "+Math.abs(fading);
		if (fading>0)
			return text+" + "+fading;
		return text;
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "complexforms";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 6;
	}

}
