/*
 * Prints the personal data block. An 8-column table holds name, real name, metatype, magic or
 * resonance type, age, sex, height and weight. A nested 6-column table below it holds street cred,
 * notoriety, public awareness, free karma, total karma and essence. Everything is wrapped in a
 * labelled header, with LEFT orientation by default.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import org.cymeren.shadowrun.Attribute;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class PersonalDataElement extends BasicElement {

	//-------------------------------------------------------------------
	public PersonalDataElement(PrintScheme scheme, ShadowrunCharacter character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		return this.get(new RenderingParameter(Orientation.LEFT));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.personaldata"), getPersonalDataTable(), parameter.getOrientation());
		
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getPersonalDataTable() {
		PdfPTable table = new PdfPTable(8);
		table.setWidthPercentage(100f);
		// These are relative widths for the eight columns, in label/value order.
		setRelativeTableWidths(table, 18, 6, 14, 13, 18, 6, 17, 7);
		
		// Name
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.name"),1));
		// Colspans add up to 8 per row: name 1+3, then real name 1+3.
		table.addCell(getBorderedValueCell(character.getName(), 3));
		// Real name
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.realname"),1));
		table.addCell(getBorderedValueCell(character.getRealName(), 3));
		
		// Metatyp & Resonanz
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.metatype"),2));
		// Metatype and magic/resonance each take a 2-column label and a 2-column value.
		table.addCell(getBorderedValueCell(character.getMetatype().getName(),2));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.magic_resonance"),2));
		table.addCell(getBorderedValueCell(character.getMagicOrResonanceType().getName(),2));		
		
		// Age, Sex, Size, Weight
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.age")));
		// Age is left blank for hand entry, since no character value is read for it.
		table.addCell(getBorderedValueCell(" "));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sex")));
		// Sex, height and weight are printed as their toString forms.
		table.addCell(getBorderedValueCell(character.getGender().toString()));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.height")));
		table.addCell(getBorderedValueCell(String.valueOf(character.getSize())));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.weight")));
		table.addCell(getBorderedValueCell(String.valueOf(character.getWeight())));
		
		
		// The reputation table is nested in a borderless cell spanning all 8 columns, so its
		// 6-column grid has widths of its own.
		PdfPCell reputationCell = new PdfPCell(getReputationTable());
		reputationCell.setBorder(PdfPCell.NO_BORDER);
		reputationCell.setColspan(8);
		table.addCell(reputationCell);

		addLastRow(table);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getReputationTable() {
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100f);
		// Each row holds three label/value pairs.
		setRelativeTableWidths(table, 20, 12, 20, 12, 20, 12);
		
		table.addCell(getBorderedLabelCell(Attribute.STREET_CRED.getName()));
		// Street cred, notoriety and public awareness are printed as modified values formatted by
		// CharacterPrintUtil.
		table.addCell(getBorderedValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.STREET_CRED)));
		table.addCell(getBorderedLabelCell(Attribute.NOTORIETY.getName()));
		table.addCell(getBorderedValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.NOTORIETY)));
		table.addCell(getBorderedLabelCell(Attribute.PUBLIC_AWARENESS.getName()));
		table.addCell(getBorderedValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, Attribute.PUBLIC_AWARENESS)));
		
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.karma")));
		table.addCell(getBorderedValueCell(String.valueOf(character.getKarmaFree())));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.totalkarma")));
		// Total karma is free karma plus invested karma, so 12 free and 88 invested gives 100.
		int totalKarma = character.getKarmaFree()+character.getKarmaInvested();
		table.addCell(getBorderedValueCell(String.valueOf(totalKarma)));
		table.addCell(getBorderedLabelCell(Attribute.ESSENCE.getName()));
		// The essence cell shows getUnusedEssence.
		table.addCell(getBorderedValueCell(String.valueOf(character.getUnusedEssence())));
		
		return table;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getId()
	 */
	@Override
	public String getId() {
		return "personaldata";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		// The personal data block asks for four layout columns.
		return 4;
	}

}
