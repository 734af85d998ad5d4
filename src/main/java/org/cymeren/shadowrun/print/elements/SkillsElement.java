package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.ArrayList;
import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.Skill;
import org.cymeren.shadowrun.SkillSpecializationValue;
import org.cymeren.shadowrun.SkillValue;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;
import org.cymeren.shadowrun.print.RowElement;
import org.cymeren.shadowrun.print.RowType;

/**
 * The skills in three columns, each with attribute, value and dice pool. A specialization follows
 * its skill in a row of its own; knowledge and language skills follow the active skills under a
 * header of their own.
 */
public class SkillsElement extends BasicElement {

	/**
	 * Rows per column at least, so a blank form has room to write
	 */
	private final static int MIN_ROWS = 8;
	/**
	 * What a specialization adds to the dice pool
	 */
	private final static int SPECIALIZATION_BONUS = 2;

	//-------------------------------------------------------------------
	public SkillsElement(PrintScheme printScheme, ShadowrunCharacter character) {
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

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.skills"), getSkillsTable(), parameter.getOrientation());
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getSkillsTable() {
		// Three groups of name, attribute, value and pool, separated by a narrow spacer column
		PdfPTable table = new PdfPTable(14);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, 20,5,4,4, 1, 20,5,4,4, 1, 20,5,4,4);

		for (int i=0; i<3; i++) {
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.skill")));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.skill_attribute")));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.skill_value")));
			table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.skill_pool")));
			if (i<2)
				table.addCell(getDummyCell(1));
		}

		List<RowElement<SkillValue>> allRows = getSkillRows(character);
		int rows = Math.max(MIN_ROWS, (int)Math.ceil(allRows.size()/3.0));
		List<RowElement<SkillValue>> left   = CharacterPrintUtil.getSkills(allRows, rows, CharacterPrintUtil.Position.LEFT);
		List<RowElement<SkillValue>> middle = CharacterPrintUtil.getSkills(allRows, rows, CharacterPrintUtil.Position.MIDDLE);
		List<RowElement<SkillValue>> right  = CharacterPrintUtil.getSkills(allRows, rows, CharacterPrintUtil.Position.RIGHT);
		// Each pass adds 4 + 1 + 4 + 1 + 4 = 14 cells, one table row
		for (int i=0; i<rows; i++) {
			addRow(table, (i<left.size()) ? left.get(i) : null);
			table.addCell(getDummyCell(1));
			addRow(table, (i<middle.size()) ? middle.get(i) : null);
			table.addCell(getDummyCell(1));
			addRow(table, (i<right.size()) ? right.get(i) : null);
		}

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the rows in printing order: the active skills by name, each followed by its
	 *   specializations, then (under a header) the knowledge and language skills
	 */
	public static List<RowElement<SkillValue>> getSkillRows(ShadowrunCharacter character) {
		List<RowElement<SkillValue>> active = new ArrayList<>();
		List<RowElement<SkillValue>> knowledge = new ArrayList<>();
		for (SkillValue val : character.getSkillValues()) {
			Skill.SkillType type = val.getModifyable().getType();
			List<RowElement<SkillValue>> addTo = (type==Skill.SkillType.KNOWLEDGE || type==Skill.SkillType.LANGUAGE) ? knowledge : active;
			addTo.add(new RowElement<SkillValue>(val));
			for (SkillSpecializationValue spec : val.getSpecializations())
				addTo.add(new RowElement<SkillValue>(val, RowType.SPECIALISATION, spec.getName()));
		}
		if (!knowledge.isEmpty()) {
			active.add(new RowElement<SkillValue>(null, RowType.HEADER, CharacterPrintUtil.PRINT.getString("label.skills.knowledge")));
			active.addAll(knowledge);
		}
		return active;
	}

	//-------------------------------------------------------------------
	/**
	 * Adds the 4 cells of one column of a row; an empty row for null.
	 */
	private void addRow(PdfPTable table, RowElement<SkillValue> row) {
		if (row==null) {
			table.addCell(getBorderedValueCell(" ", 4));
			return;
		}
		if (row.getType()==RowType.HEADER) {
			PdfPCell cell = getLabelCell(row.getLabel(), headerFontSmallerReddish);
			cell.setColspan(4);
			table.addCell(cell);
			return;
		}
		SkillValue val = row.getValue();
		int pool = character.getSkillPool(val);
		if (row.getType()==RowType.SPECIALISATION) {
			table.addCell(getBorderedValueCell("   "+row.getLabel(), normalFontKursiv, 3));
			table.addCell(getBorderedValueCell(String.valueOf(pool+SPECIALIZATION_BONUS)));
		} else {
			table.addCell(getBorderedValueCell(val.getName()));
			table.addCell(getBorderedValueCell(val.getModifyable().getAttribute().getShortName()));
			table.addCell(getBorderedValueCell(String.valueOf(val.getModifiedValue())));
			table.addCell(getBorderedValueCell(String.valueOf(pool), true));
		}
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "skills";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 6;
	}

}
