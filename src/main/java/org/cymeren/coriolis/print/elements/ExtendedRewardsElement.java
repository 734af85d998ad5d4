/*
 * Builds a one-column PDF table with one block per history entry of the character. Each block is a
 * nested two-column table: a header with the entry's name and date range, a cover cell, and an
 * info cell. The info cell shows gained rewards beside spent modifications.
 * createExtendedRewardsElement sets the largeHistory flag once, before any block is built, and
 * every nested table reads it to decide page splitting. getRewardsTable creates the sdf formatter,
 * which getBelohnungenTable then reuses for reward dates, so that order of calls is required.
 */
package org.cymeren.coriolis.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.genericrpg.HistoryElement;
import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.products.Adventure;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.List;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisTools;
import org.cymeren.coriolis.print.PrintScheme;
import org.cymeren.yearzeroengine.HistoryElementImpl;
import org.cymeren.yearzeroengine.modifications.AttributeModification;
import org.cymeren.yearzeroengine.modifications.SkillModification;
import org.cymeren.yearzeroengine.modifications.TalentModification;

public class ExtendedRewardsElement extends BasicElement {

	/**
	 * Assigned in getRewardsTable and read in getBelohnungenTable; until the first assignment it
	 * is null.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Set at the start of each createExtendedRewardsElement call so that the outer table and every
	 * nested table use the same split rule.
	 */
	private boolean largeHistory;
	
	public ExtendedRewardsElement(PrintScheme scheme, CoriolisCharacter character) {
		super(scheme, character);
	}

	@Override
	public PdfPTable get() {
		return createExtendedRewardsElement();
	}
	
	/**
	 * Returns true as soon as one entry has more than 50 spent modifications or more than 50
	 * gained rewards; exactly 50 does not count, and an empty list gives false.
	 */
	private boolean hasLargeHistoryElement(List<HistoryElementImpl> elements) {
		for (HistoryElementImpl e : elements) {
			if (e.getSpent().size() > 50 || e.getGained().size()>50) return true;
		}
		return false;
	}
	
	private PdfPTable createExtendedRewardsElement() {
		List<HistoryElementImpl> historyElements = CoriolisTools.convertToHistoryElementList(character, true);
		// Must be computed before the loop below, because getRewardsTable reads the field for each
		// entry.
		largeHistory = hasLargeHistoryElement(historyElements);
		PdfPTable t = new PdfPTable(1);
		// When no entry is large, rows are kept whole and moved to the next page. When an entry is
		// large, its row could be taller than a page, so the table's default splitting is kept.
		if (!largeHistory) {
			t.setSplitLate(true);
			t.setSplitRows(false);
		}
		t.setWidthPercentage(100);
		
		for (HistoryElement element : historyElements) {
			Adventure adventure = element.getAdventure();
			PdfPCell m = new PdfPCell(getRewardsTable(element, adventure));
			m.setBorder(PdfPCell.NO_BORDER);
			t.addCell(m);
			// Adds a one-column spacer after each entry, so consecutive blocks never touch.
			t.addCell(getDummyCell(1));
		}	
		return t;
	}

	private PdfPTable getRewardsTable(HistoryElement element, Adventure adventure) {
		int[] breiten = {20, 80};
		PdfPTable t = new PdfPTable(2);
		if (!largeHistory) {
			t.setSplitLate(true);
			t.setSplitRows(false);
			t.setKeepTogether(true);
		}
		t.setWidthPercentage(100);
		setRelativeTableWidths(t, breiten);

		// Starts with a space so the range stands apart from the name; a missing start or end
		// simply leaves that side empty, so an entry with only a start yields "name start - ".
		String vonBis = " ";		
		// Must run before getInfoCell further down, since getBelohnungenTable formats reward dates
		// with this formatter.
		sdf = new SimpleDateFormat("dd.MM.yyyy");
		if (element.getStart() != null) {
			vonBis += sdf.format(element.getStart());			
		}
		vonBis += " - ";
		if (element.getEnd() != null) {
			vonBis += sdf.format(element.getEnd());						
		}
		PdfPCell c = getHeaderCell(element.getName() + vonBis);
		c.setColspan(2);
		c.setBorder(PdfPCell.NO_BORDER);
		c.setPaddingBottom(5);
		t.addCell(c);
		
		if (adventure != null) {
			t.addCell(getCoverCell(getScaledImage(adventure.getCover(), 100)));
		} else {
			// getCoverCell falls back to a blank bordered label cell whenever the image it
			// receives is null.
			t.addCell(getCoverCell(getScaledImage(null, 100)));
			
		}
		
		PdfPCell infoCell = new PdfPCell(getInfoCell(element));
		infoCell.setBorder(PdfPCell.BOX);
		infoCell.setBorderColor(getBorderColor());
		t.addCell(infoCell);
		return t;
	}
	
	private PdfPTable getInfoCell(HistoryElement element) {
		PdfPTable tNeu = new PdfPTable(1);
		tNeu.setWidthPercentage(100);
		PdfPCell beloCell = new PdfPCell(getBelohnungenUndSteigerungenCell(element));
		beloCell.setBorder(PdfPCell.NO_BORDER);
		tNeu.addCell(beloCell);
		return tNeu;
	}

	/**
	 * Two columns: a label row with the rewards and development headings, then the rewards table
	 * beside the spent-modifications table.
	 */
	private PdfPTable getBelohnungenUndSteigerungenCell(HistoryElement element) {
			PdfPTable table = new PdfPTable(2);
			table.setWidthPercentage(100);
			table.addCell(getLabelCell(PRINT.getString("label.rewards")));
			table.addCell(getLabelCell(PRINT.getString("label.development")));

			PdfPCell c = new PdfPCell(getBelohnungenTable(element));
			c.setBorder(PdfPCell.NO_BORDER);
			c.setRowspan(1);
			table.addCell(c);
			
			c = new PdfPCell(getSteigerungenTable(element));			
			c.setRowspan(1);
			c.setBorder(PdfPCell.NO_BORDER);
			table.addCell(c);
			
			c.setRowspan(1);
			return table;
	}
	
	private PdfPTable getSteigerungenTable(HistoryElement element) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// Each spent modification becomes one row, formatted with its XP cost in front.
		for (Modification modification : element.getSpent()) {
			PdfPCell c = getIndependentCell(getModificationString(modification, true), normalFont, false, PdfPCell.NO_BORDER);
			c.setBackgroundColor(Color.WHITE);
			c.setVerticalAlignment(Element.ALIGN_MIDDLE);
			table.addCell(c);
		}
		table.setExtendLastRow(false, false);
		return table;
	}
	
	private PdfPTable getBelohnungenTable(HistoryElement element) {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		for (Reward reward : element.getGained()) {
			// Defaults to a single space; a dated reward instead gets ", " plus the date in sdf's
			// format.
			String datum = " "; 
			if (reward.getDate() != null) {
				datum = ", " + sdf.format(reward.getDate());
			}
			PdfPCell t = getIndependentCell(reward.getTitle() + datum, normalFont, false, PdfPCell.NO_BORDER);
			t.setBackgroundColor(Color.WHITE);
			table.addCell(t);
			
			// A second, indented row follows the title: the XP label and amount, then each of the
			// reward's modifications after ", " with no cost, e.g. "XP 10, Skill 1".
			int erfa = reward.getExperiencePoints();
			String value = PRINT.getString("label.xp") + " " + String.valueOf(erfa);
			for (Modification modification : reward.getModifications()) {
				value += ", " + getModificationString(modification, false);
			}
			PdfPCell t2 = getIndependentCell(value, normalFont, false, PdfPCell.NO_BORDER);
			t2.setVerticalAlignment(Element.ALIGN_MIDDLE);
			t2.setPaddingLeft(10);
			t2.setBackgroundColor(Color.WHITE);
			table.addCell(t2);
		}
				
		return table;
	}
	
	private PdfPCell getCoverCell(Image i) {
		PdfPCell c;
		if (i != null) {
			c = new PdfPCell(i);
			c.setPaddingTop(2);
	        c.setPaddingBottom(2);
			c.setHorizontalAlignment(Element.ALIGN_CENTER);
			c.setUseVariableBorders(true);
			// Kept slightly above the 100 passed to getScaledImage, so the cover and its top and
			// bottom padding fit.
			c.setMinimumHeight(105);
		} else {
			c = getLabelCell(" ");
		}
        c.setBorderColor(getBorderColor());
		c.setBorder(PdfPCell.BOX);
		return c;
	}
	
	/**
	 * For spent entries (isSteigerung true), the result starts with "cost XP ". Skill and
	 * attribute modifications then add their name and value, and talents add their name with "+1".
	 * Any other modification type adds nothing, so a reward modification of such a type yields an
	 * empty string.
	 */
	private String getModificationString(Modification mod, boolean isSteigerung) {
		String result = "";
		if (isSteigerung) result +=  mod.getExpCost() + " " + PRINT.getString("label.xp") + " ";
			if (mod instanceof SkillModification) {
				SkillModification mod2 = (SkillModification) mod;
				result += mod2.getSkill().getName() + " " + mod2.getValue();
			} else if (mod instanceof AttributeModification) {
				AttributeModification mod2 = (AttributeModification) mod;
				result += mod2.getAttribute().getName() + " " + mod2.getValue();
			} else if (mod instanceof TalentModification) {
				TalentModification mod2 = (TalentModification) mod;
				result += mod2.getTalent().getName() + " +1"; //Talent-Modifikationen sind immer +1 
			}
		return result;
	}
}
