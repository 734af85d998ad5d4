/*
 * Builds a PDF table of the character's history, one block for each history element that the
 * SPACE1889 ruleset utilities return. get() hands off to createExtendedRewardsElement, which first
 * scans the list for an element with more than 50 spent or gained entries and keeps the answer in
 * largeHistory. The outer table and each block read that flag to decide how rows may split across
 * pages. Each block holds a dated headline, a cover cell and a grid of rewards and advancements
 * whose lines come from getModificationString. The date formatter sdf is created in
 * getRewardsTable before getBelohnungenTable uses it, so that call order matters.
 */
package org.cymeren.space1889.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.genericrpg.HistoryElement;
import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.text.SimpleDateFormat;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.print.PrintScheme;
import org.cymeren.space1889.print.Space1889CharacterPrintUtil;
import org.cymeren.ubiquity.HistoryElementImpl;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.modifications.AttributeModification;
import org.cymeren.ubiquity.modifications.ResourceModification;
import org.cymeren.ubiquity.modifications.SkillModification;
import org.cymeren.ubiquity.modifications.SpecializationModification;
import org.cymeren.ubiquity.modifications.TalentModification;

public class ExtendedRewardsElement extends BasicElement {

	private static final Logger logger = Logger.getLogger("space1889.print");

	/**
	 * Assigned in getRewardsTable before getInfoCell runs, and read later by getBelohnungenTable
	 * to format reward dates; it is null until the first block is built.
	 */
	private SimpleDateFormat sdf;
	
	/**
	 * Set once per get() call, before any block is built, and read by both table builders to
	 * choose their split settings.
	 */
	private boolean largeHistory;
	
	//-------------------------------------------------------------------
	public ExtendedRewardsElement(PrintScheme scheme, Space1889Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		return createExtendedRewardsElement();
	}

	//-------------------------------------------------------------------
	private boolean hasLargeHistoryElement(List<HistoryElementImpl> elements) {
		// Returns true at the first element whose spent or gained list has over 50 entries;
		// exactly 50 still counts as small, and an empty list gives false.
		for (HistoryElementImpl element : elements ) {
			if (element.getSpent().size() > 50 || element.getGained().size() > 50) {
				return true;
			}
		}
		return false;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable createExtendedRewardsElement() {
		
		List<HistoryElementImpl> historyElements = 
				UbiquityCore.getRuleset(RoleplayingSystem.SPACE1889).getUtilities().convertToHistoryElementList(character, RoleplayingSystem.SPACE1889);
		
		// Must be computed before the loop below, because getRewardsTable reads the flag for every
		// block.
		largeHistory = hasLargeHistoryElement(historyElements);
		
		PdfPTable table = new PdfPTable(1);
		// For ordinary histories, rows are pushed to the next page whole instead of being split;
		// when the flag is set these calls are skipped and the library's default split settings
		// apply.
		if (!largeHistory) {
			table.setSplitLate(true);
			table.setSplitRows(false);
		}
		table.setWidthPercentage(100);
		// render extended rewards for each history element
		for (HistoryElement historyElement : historyElements) {
			
			Adventure adventure = historyElement.getAdventure();
			
			PdfPCell rewardsTable = new PdfPCell(getRewardsTable(historyElement, adventure));
			rewardsTable.setBorder(Rectangle.NO_BORDER);
			table.addCell(rewardsTable);
			// A one-column spacer row after each block separates consecutive history elements.
			table.addCell(getDummyCell(1));
		}
		
		return table;
	}
	
	//-------------------------------------------------------------------
	private PdfPTable getRewardsTable(HistoryElement historyElement, Adventure adventure) {
		PdfPTable table = new PdfPTable(2);
		if (!largeHistory) {
			table.setSplitLate(true);
			table.setSplitRows(false);
			table.setKeepTogether(true);
		}
		table.setWidthPercentage(100);
		// The cover column gets 20 parts of the width and the info column gets 80.
		setRelativeTableWidths(table, new int[] {20,80});
		
		// 1. Row: headline
		String vonBis = " ";
		// Recreated for each element; it must be assigned here because getInfoCell below leads to
		// getBelohnungenTable, which formats reward dates with it.
		sdf = new SimpleDateFormat("dd.MM.yyyy");

		// A missing start or end leaves that side blank, so an element with only a start reads
		// name + " dd.MM.yyyy - ".
		if (historyElement.getStart() != null) 
			vonBis += sdf.format(historyElement.getStart());
		
		vonBis += " - ";
		if (historyElement.getEnd() != null) 
			vonBis += sdf.format(historyElement.getEnd());
		
		PdfPCell cell = getHeaderCell(historyElement.getName()+vonBis);
		cell.setColspan(2);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setPaddingBottom(5);
		table.addCell(cell);
		
        // 2. Row: cover and missiontable
		
		if (adventure != null) {
			logger.debug("adventure.getCover = "+adventure.getCover());
			table.addCell(getCoverCell(getScaledImage(adventure.getCover(), 100)));
		} else {
			table.addCell(getCoverCell(getScaledImage(null, 100)));
		}
		// 2b: mission table
		PdfPCell infoCell = new PdfPCell(getInfoCell(historyElement));
		// The info grid gets a full border in the scheme's border color, to match the cover cell
		// beside it.
		infoCell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.BOTTOM|Rectangle.TOP);
		infoCell.setBorderColor(BasicElement.getBorderColor());
		table.addCell(infoCell);
		
		
		
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getInfoCell(HistoryElement history) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell cell = new PdfPCell(getBelohnungenUndSteigerungenCell(history));
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getBelohnungenUndSteigerungenCell(HistoryElement history) {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		
		// The narrow middle column of 4 parts is a gap between the rewards column and the
		// advancements column.
		setRelativeTableWidths(table, new int[] {48,4,48});
		
		// 1. Row: Headlines
		table.addCell(getValueCell(Space1889CharacterPrintUtil.PRINT.getString("label.rewards"), labelFont12, false, Rectangle.NO_BORDER));
		table.addCell(getDummyCell(1));
		table.addCell(getValueCell(Space1889CharacterPrintUtil.PRINT.getString("label.development"), labelFont12, false, Rectangle.NO_BORDER));
		
		PdfPCell cell;

		// 2. Row: Rewards
		cell = new PdfPCell(getBelohnungenTable(history));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setRowspan(1);
		table.addCell(cell);
		table.addCell(getDummyCell(1));
		// Advancements
		cell = new PdfPCell(getSteigerungenTable(history));
		cell.setRowspan(1);
		cell.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell);

		cell.setRowspan(1);


		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getSteigerungenTable(HistoryElement history) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		PdfPCell cell;

		// Each spent modification becomes one line, with its XP cost at the front because
		// isSteigerung is true.
		for (Modification modification : history.getSpent()) {
			cell = getValueCell(getModificationString(modification, true));
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(cell);
		}

		// Keeps the last row at its natural height rather than stretching it to fill the cell.
		table.setExtendLastRow(false, false);

		return table;
	}



	//-------------------------------------------------------------------
	/**
	 * Returns a table which is placed next to the picture.
	 */
	private PdfPTable getBelohnungenTable(HistoryElement history) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		
		PdfPCell cell;
		
		// Each reward adds two rows: its title, with ", date" when it is dated, and an indented
		// line. For example, 5 XP and one skill modification gives the xp label, then " 5", then
		// ", " and the skill text.
		for (Reward reward : history.getGained()) {
			// An undated reward gets a trailing space after its title instead of a date.
			String date = " ";
			if (reward.getDate()!=null)
				date = ", "+sdf.format(reward.getDate());
			table.addCell(getValueCell(reward.getTitle()+date));
			
			int experiencePoints = reward.getExperiencePoints();
			String rewardText = Space1889CharacterPrintUtil.PRINT.getString("label.xp")+" "+String.valueOf(experiencePoints);
			// Modifications are written without a cost prefix because isSteigerung is false here.
			for (Modification m : reward.getModifications()) {
				rewardText += ", "+getModificationString(m, false);
			}
			cell = getValueCell(rewardText);
			cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			cell.setPaddingLeft(10);
			table.addCell(cell);
		}
		
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPCell getCoverCell(Image image) {
		PdfPCell cell;
		
		// An image cell is padded by 2 above and below, centred, and given a minimum height of
		// 105.
		if (image!=null) {
			cell = new PdfPCell(image);
			cell.setPaddingTop(2);
			cell.setPaddingBottom(2);
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setUseVariableBorders(true);
			cell.setMinimumHeight(105);
		} else {
			cell = getValueCell(" ", normalFont, false, Rectangle.TOP|Rectangle.BOTTOM|Rectangle.LEFT|Rectangle.RIGHT);
		}
		// Both branches end with the same full border in the scheme's border color.
		cell.setBorderColor(getBorderColor());
		cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT|Rectangle.BOTTOM|Rectangle.TOP);
		return cell;
	}
	
		
	//-------------------------------------------------------------------
	private String getModificationString(Modification mod, boolean isSteigerung) {
		// Checks the types in order and returns at the first match. With isSteigerung the text
		// starts with the cost, as in "10 <xp label> ". A skill adds its name without group and
		// its value, an attribute its name and value, a resource its name with "+value", a talent
		// its name with "+1", and a specialization its string form. Any other type is logged and
		// returns only the prefix, which is empty when isSteigerung is false.
		String result = "";
		if (isSteigerung) {
			result += mod.getExpCost()+" "+Space1889CharacterPrintUtil.PRINT.getString("label.xp")+" ";
		}
		if (mod instanceof SkillModification) {
			SkillModification skillMod = (SkillModification) mod;
			return result+skillMod.getSkill().getNameWithoutGroup()+" "+skillMod.getValue();
		}
		if (mod instanceof AttributeModification) {
			AttributeModification attrMod = (AttributeModification) mod;
			return result+attrMod.getAttribute().getName()+" "+attrMod.getValue();
		}
		if (mod instanceof ResourceModification) {
			ResourceModification resMod = (ResourceModification) mod;
			return result+resMod.getResourceName()+" "+"+"+resMod.getValue();
		}
		if (mod instanceof TalentModification) {
			TalentModification talMod = (TalentModification) mod;
			return result+talMod.getTalentName()+" "+"+1";
		}
		if (mod instanceof SpecializationModification) {
			SpecializationModification specMod = (SpecializationModification) mod;
			return result+specMod;
		}
		logger.error("Unsupported modification: "+mod.getClass());
		return result;
	}
}
