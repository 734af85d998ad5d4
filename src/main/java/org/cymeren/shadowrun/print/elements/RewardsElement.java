/*
 * Prints the character's history as a PDF table: a red title row naming the character, then one
 * nested block per history entry with its name and date range, an adventure cover image and two
 * columns listing rewards gained and karma spent on development. Whether any entry has more than
 * 50 spent or gained items decides, once per rendering, whether blocks are kept whole on one page
 * or may be split across page breaks; that flag is stored in a field and read by every nested
 * block. The date formatter is also created while building each entry's block and later reused by
 * the rewards list of that same entry, so the header must be built before the reward rows.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.genericrpg.HistoryElement;
import de.rpgframework.genericrpg.Reward;
import de.rpgframework.genericrpg.modification.Modification;
import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.products.Adventure;

import java.text.SimpleDateFormat;
import java.util.List;

import org.cymeren.shadowrun.HistoryElementImpl;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.ShadowrunTools;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * Shows the rewards and improvements the player had.
 *
 */
public class RewardsElement extends BasicElement {

    /**
     * Created in getRewardsTable and read again in getBelohnungenTable, which runs afterwards for
     * the same entry.
     */
    private SimpleDateFormat sdf;

    // if there is at least one history element which does not fit on a "normal" page then the history element
    // will be printed across page breaks
    private boolean largeHistory;

    public RewardsElement(PrintScheme printScheme, ShadowrunCharacter character) {
        super(printScheme, character);
    }

    @Override
    public PdfPTable get() {
        return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
    }

    @Override
    public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        return createRewardsElement();
    }

    private boolean hasLargeHistoryElement(List<HistoryElementImpl> historyElements) {
        for(HistoryElementImpl historyElement : historyElements) {
            // A list over 50 items in either direction marks the whole history as large, so one
            // oversized entry switches every block to splittable layout.
            if(historyElement.getSpent().size() > 50 || historyElement.getGained().size() > 50) {
                return true;
            }
        }
        return false;
    }


    private PdfPTable createRewardsElement() {
        List<HistoryElementImpl> historyElements = ShadowrunTools.convertToHistoryElementList(character, true);

        // Must be set before any nested table is built, since getRewardsTable reads it for its
        // split and keep-together settings.
        largeHistory = hasLargeHistoryElement(historyElements);

        PdfPTable table = new PdfPTable(1);

        // Normal histories move a row that does not fit whole to the next page; large ones let
        // rows break mid-page because a single entry might not fit on any page.
        if(!largeHistory) {
            table.setSplitLate(true);
            table.setSplitRows(false);
        } else {
            table.setSplitLate(false);
            table.setSplitRows(true);
        }
        table.setWidthPercentage(100);
        // The title and spacer row repeat at the top of every page the table spans.
        table.setHeaderRows(2);

        PdfPCell headerCell = getWhiteOnRedCell(CharacterPrintUtil.PRINT.getString("label.rewardsfor") + " " + character.getName(), 1);

        table.addCell(headerCell);
        table.addCell(getDummyCell(1));

        for(HistoryElement historyElement : historyElements) {
            Adventure adventure = historyElement.getAdventure();
            PdfPCell rewardsCell = new PdfPCell(getRewardsTable(historyElement, adventure));
            rewardsCell.setBorder(Rectangle.NO_BORDER);
            table.addCell(rewardsCell);
        }

        // Leaves the final row at its natural height instead of stretching it to the page bottom.
        table.setExtendLastRow(false, false);
        return table;
    }

    private PdfPTable getRewardsTable(HistoryElement historyElement, Adventure adventure) {
        PdfPTable table = new PdfPTable(2);

        if(!largeHistory) {
            table.setSplitLate(true);
            table.setSplitRows(false);
            table.setKeepTogether(true);
        } else {
            table.setSplitLate(false);
            table.setSplitRows(true);
            table.setKeepTogether(false);
        }
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[]{20, 80});


        // Starts with a space so the range separates from the name, e.g. "RUN ONE 01.02.2060 -
        // 03.02.2060"; a missing start or end leaves that side blank.
        String vonBis = " ";

        sdf = new SimpleDateFormat("dd.MM.yyyy");
        if(historyElement.getStart() != null) {
            vonBis += sdf.format(historyElement.getStart());
        }
        vonBis += " - ";
        if(historyElement.getEnd() != null) {
            vonBis += sdf.format(historyElement.getEnd());
        }
        // The title row spans both the 20% cover column and the 80% info column.
        PdfPCell cell = getWhiteOnRedCell(historyElement.getName().toUpperCase() + vonBis, 1);
        cell.setColspan(2);
        table.addCell(cell);

        // Without an adventure, null is passed on, and getCoverCell draws a blank bordered cell
        // when no image results.
        if(adventure != null) {
            table.addCell(getCoverCell(getScaledImage(adventure.getCover(), 100)));
        } else {
            table.addCell(getCoverCell(getScaledImage(null, 100)));
        }


        PdfPCell infoCell = new PdfPCell(getInfoCell(historyElement));
        infoCell.setBorder(Rectangle.BOX);
        infoCell.setBorderColor(REDDISH);
        table.addCell(infoCell);

        return table;
    }

    private PdfPTable getInfoCell(HistoryElement history) {
        PdfPTable table = new PdfPTable(1);

        table.setWidthPercentage(100);
        PdfPCell cell = new PdfPCell(getBelohnungenUndSteigerungenCell(history));
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        table.setExtendLastRow(false, false);

        return table;
    }

    private PdfPTable getBelohnungenUndSteigerungenCell(HistoryElement history) {
        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        setRelativeTableWidths(table, new int[]{48, 4, 48});

        table.addCell(getPdfPCell(CharacterPrintUtil.PRINT.getString("label.rewards"), boldFont, false, Rectangle.NO_BORDER));
        table.addCell(getDummyCell(1));
        table.addCell(getPdfPCell(CharacterPrintUtil.PRINT.getString("label.development"), boldFont, false, Rectangle.NO_BORDER));

        PdfPCell belohnungenCell = new PdfPCell(getBelohnungenTable(history));
        belohnungenCell.setBorder(Rectangle.NO_BORDER);
        // Both halves sit in a single row under the two headings, with the spacer between them.
        belohnungenCell.setRowspan(1);
        table.addCell(belohnungenCell);

        table.addCell(getDummyCell(1));

        PdfPCell steigerungenCell = new PdfPCell(getSteigerungenTable(history));
        steigerungenCell.setRowspan(1);
        steigerungenCell.setBorder(Rectangle.NO_BORDER);
        table.addCell(steigerungenCell);
        steigerungenCell.setRowspan(1);

        table.setExtendLastRow(false, false);
        return table;
    }

    private PdfPTable getSteigerungenTable(HistoryElement history) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        // Each spent modification is prefixed with its karma cost.
        for(Modification modification : history.getSpent()) {
            PdfPCell cell = getPdfPCell(getModificationString(modification, true), normalFont, false, Rectangle.NO_BORDER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(cell);
        }

        table.setExtendLastRow(false, false);

        return table;
    }

    private PdfPTable getBelohnungenTable(HistoryElement history) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        for(Reward reward : history.getGained()) {

            String date;
            String rewardText;
            // Uses the formatter created in getRewardsTable for this entry; undated rewards get a
            // single space instead of ", date".
            if(reward.getDate() != null) {
                date = ", " + sdf.format(reward.getDate());
            } else {
                date = " ";
            }
            table.addCell(getPdfPCell(reward.getTitle().toUpperCase() + date, headerFontSmallerReddish, false, Rectangle.NO_BORDER));

            int experiencePoints = reward.getExperiencePoints();
            // Builds one line such as the karma label, the points, then each modification joined
            // by ", ".
            rewardText = CharacterPrintUtil.PRINT.getString("label.rewardkarma") + " " + String.valueOf(experiencePoints);
            for(Modification modification : reward.getModifications()) {
                rewardText += ", " + getModificationString(modification, false);
            }
            PdfPCell valueCell = getPdfPCell(rewardText , normalFont, false, Rectangle.NO_BORDER);
            valueCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            valueCell.setPaddingLeft(10);

            table.addCell(valueCell);
        }

        table.setExtendLastRow(false, false);

        return table;
    }

    private PdfPCell getCoverCell(Image image) {
        PdfPCell cell;
        // A cover image gets a red box, padding and a minimum height of 105; without one, a blank
        // reddish cell keeps the column and border.
        if(image != null) {
            cell = new PdfPCell(image);
            cell.setBorder(Rectangle.BOX);
            cell.setPaddingTop(2);
            cell.setPaddingBottom(2);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setUseVariableBorders(true);
            cell.setMinimumHeight(105);
        } else {
            cell = getPdfPCell(" ", headerFontSmallerReddish, false, Rectangle.BOX);
        }
        cell.setBorderColor(REDDISH);
        return cell;
    }

    private String getModificationString(Modification mod, boolean isSteigerung) {
        String result = "";
        // Spent items show "cost karma-label description"; rewards pass false and show only the
        // description from ShadowrunTools.
        if(isSteigerung) {
            result += mod.getExpCost() + " " + CharacterPrintUtil.PRINT.getString("label.karma") + " ";
        }

        result += ShadowrunTools.getModificationString(mod);

        return result;
    }
}
