/*
 * Prints the character's items of ItemType.bodytechTypes() as a four-column table (name, rating,
 * essence cost, source and page) framed by a header from BasicElement.addTableHeader. get builds a
 * one-column outer table, and getBodytechTable builds the inner one, padding it to six item rows
 * and closing it with a footer. The footer shows unused essence, a figure derived from it and the
 * summed costs, then the total. getId supplies the key for the description lookup, and
 * getRequiredColumns the width that render uses.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.print.PDFPrintElement;

import java.util.List;

import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.ShadowrunTools;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

/**
 * List all implants
 */
public class BodytechElement extends BasicElement {

    public BodytechElement(PrintScheme scheme, ShadowrunCharacter chara) {
        super(scheme, chara);
    }

    @Override
    public PdfPTable get() {
    	// Without a parameter the element renders with LEFT orientation.
    	return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.LEFT));
    }

    @Override
    public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        
        addTableHeader(table, CharacterPrintUtil.PRINT.getString("label.bodytech"), getBodytechTable(), parameter.getOrientation());
        return table;
    }

    //-------------------------------------------------------------------
    private PdfPTable getBodytechTable() {
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100);
        // The name column gets 55% of the width and the other three 15% each.
        setRelativeTableWidths(table, new int[]{55, 15, 15, 15});

        table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.bodytech")));
        table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.btlevel")));
        table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.essence")));
        table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.page")));

        List<CarriedItem> items = character.getItems(true, ItemType.bodytechTypes());
        float summe = 0;
        for (CarriedItem item: items) {
        	table.addCell(getBorderedValueCell(item.getName(),1));
        	// Ratings of 0 or below print as "-".
        	String rating = (item.getRating()>0)?String.valueOf(item.getRating()):"-";
        	table.addCell(getBorderedValueCell(rating));
        	// The modified essence cost is divided by 1000, e.g. 1500 prints as 1.5; the float
        	// total goes into the footer.
        	float essence = ShadowrunTools.getItemAttribute(character, item, ItemAttribute.ESSENCECOST).getModifiedValue()/1000f;
       	 	PdfPCell borderedValueCell = getBorderedValueCell(String.valueOf(essence));
       	 	borderedValueCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        	table.addCell(borderedValueCell);
        	summe += essence;
        	table.addCell(getBorderedValueCell(item.getItem().getProductNameShort()+" "+item.getItem().getPage()));
        }
        // Pads to six rows: with 2 items, 4 blank rows spanning all four columns follow; with 6 or
        // more items, none are added.
        for (int i = items.size(); i<6; i++) {
       	 	table.addCell(getBorderedValueCell(" ",4));
        }
        // 6 minus the summed item essence minus unused essence, e.g. 6 - 1.5 - 4.0 = 0.5; both
        // this and the unused essence fill the label.essencetext format.
        float loch = 6-summe-character.getUnusedEssence();
        PdfPCell labelCell = getLabelCell(String.format(CharacterPrintUtil.PRINT.getString("label.essencetext"), character.getUnusedEssence(), loch) );
        // The footer uses 2 columns for this text, then 1 label and 1 sum, filling all four, each
        // with a REDDISH top rule.
        labelCell.setColspan(2);
        labelCell.setBorderColor(REDDISH);
        labelCell.setBorder(Rectangle.TOP);
        labelCell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED_ALL);
        table.addCell(labelCell);
        labelCell = getLabelCell(CharacterPrintUtil.PRINT.getString("label.essencesum"));
        labelCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        labelCell.setBorderColor(REDDISH);
        labelCell.setBorder(Rectangle.TOP);
        table.addCell(labelCell);
        labelCell = getLabelCell(" "+summe);
        labelCell.setHorizontalAlignment(Element.ALIGN_CENTER);
        labelCell.setBorderColor(REDDISH);
        labelCell.setBorder(Rectangle.TOP);
        table.addCell(labelCell);
        
        addLastRow(table);
        return table;
    }
    
	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "bodytech";
	}
    
	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		// Three columns, which render passes to CharacterPrintUtil.getWidth.
		return 3;
	}

}
