/*
 * Builds a PDF table that lists the character's adept powers, each with its source book short name
 * and page, under a localized "adept powers" header. get() with no arguments uses RIGHT
 * orientation and delegates to get(parameter). That method wraps the inner two-column list in a
 * one-column outer table through the inherited addTableHeader. The inner list is padded with blank
 * rows until its body has at least as many rows as the count from getSpellSize plus one.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;
import java.util.Map;

import org.cymeren.shadowrun.AdeptPowerValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.Spell;
import org.cymeren.shadowrun.SpellValue;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class AdeptPowersElement extends BasicElement {
	
	//-------------------------------------------------------------------
	public AdeptPowersElement(PrintScheme printScheme, ShadowrunCharacter character) {
		super(printScheme, character);
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get()
	 */
	@Override
	public PdfPTable get() {
		// With no rendering parameter, RIGHT orientation is used. The ammunition and attributes
		// elements use STANDALONE and LEFT instead.
		return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.RIGHT));
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
	 */
	@Override
	public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		// The inner power list is built before the header call, and the caller's orientation is
		// passed on unchanged.
		addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.adeptpowers"), getAdeptPowersTable(), parameter.getOrientation());
		
		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable getAdeptPowersTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100f);
		// The name column gets 70 percent of the width and the source reference gets 30 percent.
		// There must be two widths to match the two columns.
		setRelativeTableWidths(table, new int[]{70,30});
		
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.adeptpowername")));
		table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));
		List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();
		for (AdeptPowerValue val : adeptPowers) {
			table.addCell(getBorderedValueCell(val.getName()));
			// The source cell joins the product short name and the page number with a single
			// space.
			table.addCell(getBorderedValueCell(val.getModifyable().getProductNameShort()+" "+val.getModifyable().getPage()));
		}
		
		// The target row count is the spell row count plus one. For example, two categories
		// holding 3 and 1 spells give 2+4=6, so spellSize is 7.
		int spellSize = getSpellSize()+1;
		int adeptPowersSize = adeptPowers.size();
		// Padding starts after the last power and stops at the larger of the two counts. With 3
		// powers and a spellSize of 7, four blank rows are added. With 8 powers, none are added.
		for (int i=adeptPowers.size(); i<Math.max(spellSize,adeptPowersSize); i++) {
			// The span argument 2 equals the table's column count, so each blank cell fills a
			// whole row by itself.
			table.addCell(getBorderedValueCell(" ", 2));
		}
		
		return table;
	}

	//-------------------------------------------------------------------
	private int getSpellSize() {
		int counter = 0;
		
		// The count adds one row per category plus one row per spell in that category. An empty
		// map gives 0.
		Map<Spell.Category, List<SpellValue>> spellsByCategory = CharacterPrintUtil.getSpellsByCategory(character);
		counter+=spellsByCategory.size();
		for (Map.Entry<Spell.Category, List<SpellValue>> entry : spellsByCategory.entrySet()) {
			counter+=entry.getValue().size();
		}
		
		return counter;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.print.elements.BasicElement#getId()
	 */
	@Override
	public String getId() {
		return "adeptpowers";
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.print.PDFPrintElement#getRequiredColumns()
	 */
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}
