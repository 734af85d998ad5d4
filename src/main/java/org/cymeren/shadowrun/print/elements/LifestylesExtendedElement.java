/*
 * Prints one lifestyle as label/value rows in a two-column table, chosen by its position in the
 * character's lifestyle list. The position comes from the rendering parameter; get() without a
 * parameter uses the index given at construction, 0 by default. getIndexableObjectNames lists the
 * lifestyle names in the same order, so the n-th name matches what get(parameter) prints for index
 * n. hasFeature adds INDEXABLE to what BasicElement reports.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PDFPrintElementFeature;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.LifestyleValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * One lifestyle in detail: its name, kind, costs and months paid, and lines for notes. Without a
 * lifestyle at the index the labels stay, to be filled in by hand.
 */
public class LifestylesExtendedElement extends BasicElement {

	/**
	 * The lifestyle printed by get() without parameter
	 */
	private int index;

	//-------------------------------------------------------------------
	public LifestylesExtendedElement(PrintScheme printScheme, ShadowrunCharacter character) {
		// Without an index, the first lifestyle is printed.
		this(printScheme, character, 0);
	}

	//-------------------------------------------------------------------
	public LifestylesExtendedElement(PrintScheme printScheme, ShadowrunCharacter character, int index) {
		super(printScheme, character);
		this.index = index;
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PDFPrintElement.RenderingParameter parameter = new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE);
		// The stored index travels in the parameter, because get(parameter) reads it only from
		// there.
		parameter.setIndex(index);
		return get(parameter);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		List<LifestyleValue> lifestyles = character.getLifestyle();
		// An index at or beyond the list size yields null, for example index 2 with two
		// lifestyles, and each row below then gets null as its value.
		LifestyleValue lifestyle = (parameter.getIndex()<lifestyles.size()) ? lifestyles.get(parameter.getIndex()) : null;
		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.lifestyle"), getLifestyleTable(lifestyle), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getLifestyleTable(LifestyleValue lifestyle) {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 40, 60);

		// Built once with a leading space, so both cost rows read as the amount, a space, then the
		// nuyen label.
		String nuyen = " "+CharacterPrintUtil.PRINT.getString("label.nuyen");
		addRow(table, "label.lifestyle_name", (lifestyle!=null) ? lifestyle.getName() : null);
		addRow(table, "label.lifestyle", (lifestyle!=null) ? lifestyle.getModifyable().getName() : null);
		// The cost per month comes from the lifestyle type via getModifyable; the total in the
		// cost row comes from the lifestyle value itself.
		addRow(table, "label.cost_month", (lifestyle!=null) ? lifestyle.getModifyable().getCost()+nuyen : null);
		addRow(table, "label.months", (lifestyle!=null) ? String.valueOf(lifestyle.getPaidMonths()) : null);
		addRow(table, "label.cost", (lifestyle!=null) ? lifestyle.getCost()+nuyen : null);

		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.notes"), 2));
		// Three full-width blank lines for notes are printed whether or not a lifestyle exists.
		for (int i=0; i<3; i++)
			table.addCell(getBorderedValueCell(" ", 2));

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private void addRow(PdfPTable table, String key, String value) {
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString(key)));
		table.addCell(getBorderedValueCell(value));
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "lifestylesextended";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean hasFeature(PDFPrintElementFeature feature) {
		if (feature==PDFPrintElementFeature.INDEXABLE)
			return true;
		// All other features are answered by the superclass.
		return super.hasFeature(feature);
	}

	//-------------------------------------------------------------------
	@Override
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject model) {
		List<String> result = new ArrayList<>();
		// Any other model type yields an empty list.
		if (model instanceof ShadowrunCharacter) {
			for (LifestyleValue lifestyle : ((ShadowrunCharacter)model).getLifestyle())
				result.add(lifestyle.getName());
		}
		return result;
	}

}
