/*
 * Prints one rigger console of the character as a six-column PDF table under a title taken from
 * the console subtype name. The rendering parameter's index selects which console is shown; when
 * none exists at that index an empty matrix layout from the parent class is drawn instead. For a
 * console it prints model, ratings, the programs three per row, accessories and a matrix status
 * track whose length depends on the device rating, then a thin spacer row and the closing row.
 */
package org.cymeren.shadowrun.print.elements;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import de.rpgframework.character.RuleSpecificCharacterObject;
import de.rpgframework.print.PDFPrintElement;

import java.util.Collection;
import java.util.List;

import org.cymeren.shadowrun.ProgramValue;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.items.CarriedItem;
import org.cymeren.shadowrun.items.ItemAttribute;
import org.cymeren.shadowrun.items.ItemSubType;
import org.cymeren.shadowrun.print.CharacterPrintUtil;
import org.cymeren.shadowrun.print.PrintScheme;

public class RiggerConsoleElement extends MatrixElement {

    /**
     * Set from the rendering parameter before getTable runs, since getTable reads it to choose the
     * console.
     */
    private int index;

    public RiggerConsoleElement(PrintScheme printScheme, ShadowrunCharacter character) {
        super(printScheme, character);
    }

    /**
     * @see de.rpgframework.print.PDFPrintElement#get()
     */
    @Override
    public PdfPTable get() {
        return get(new PDFPrintElement.RenderingParameter(PDFPrintElement.Orientation.STANDALONE));
    }

    /**
     * @see de.rpgframework.print.PDFPrintElement#get(de.rpgframework.print.PDFPrintElement.RenderingParameter)
     */
    @Override
    public PdfPTable get(PDFPrintElement.RenderingParameter parameter) {
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);

        // Must precede getTable, which is called in the next statement's arguments and reads this
        // field.
        index = parameter.getIndex();

        addTableHeader(table, getTitle(), getTable(), parameter.getOrientation());

        return table;
    }

    private String getTitle() {
        return ItemSubType.RIGGER_CONSOLE.getName();
    }

    private PdfPTable getTable() {

        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100);
        // Six columns let rows hold either three label/value pairs or three programs of two
        // columns each.
        setRelativeTableWidths(table, new int[]{19, 28, 29, 6, 17, 6});

        CarriedItem item = getItemOfTypeByIndex(index, ItemSubType.RIGGER_CONSOLE);
        if(item == null) {
            addCellsForEmptyMatrixItem(table);
        } else {

            int deviceRating = item.getAsValue(ItemAttribute.DEVICE_RATING).getModifiedValue();

            table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.model"), 1));
            // The model value spans the remaining five columns so this row fills all six.
            table.addCell(getBorderedValueCell(item.getName(),5));

            table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.item_level"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(deviceRating)));

            table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.attack"), 1));
            int attack = item.getAsValue(ItemAttribute.ATTACK).getModifiedValue();
            // Zero or negative attack prints as "-" rather than a number; sleaze below follows the
            // same rule.
            table.addCell(getBorderedValueCell(attack>0?String.valueOf(attack):"-"));

            table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.sneaker"), 1));
            int sleaze = item.getAsValue(ItemAttribute.SLEAZE).getModifiedValue();
            table.addCell(getBorderedValueCell(sleaze>0?String.valueOf(sleaze):"-"));

            // A blank two-column cell stands in for the first pair so data processing and firewall
            // line up under attack and sleaze.
            table.addCell(getBorderedValueCell(" ",2));
            table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.data_processing"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.DATA_PROCESSING).getModifiedValue())));

            table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.firewall"), 1));
            table.addCell(getBorderedValueCell(String.valueOf(item.getAsValue(ItemAttribute.FIREWALL).getModifiedValue())));


            // The label text is a format pattern filled with the console's modified
            // concurrent-program count.
            String anzahlProgramme = String.format(CharacterPrintUtil.PRINT.getString("label.concurrentprograms"), item.getAsValue(ItemAttribute.CONCURRENT_PROGRAMS).getModifiedValue());
            table.addCell(getBorderedLabelCell(anzahlProgramme, 6));

            List<ProgramValue> programs = item.getPrograms();
            for(ProgramValue program : programs) {
                table.addCell(getBorderedValueCell(program.getName(), 2));
            }

            // Completes the last program row, e.g. 4 programs leave 1 in the second row, so 3 - 1
            // = 2 blank cells follow.
            if(programs.size() % 3 != 0) {
                int max = 3 - programs.size() % 3;
                for(int i = 0; i < max; i++) {
                    table.addCell(getBorderedValueCell(" ", 2));
                }
            }
            // With no programs the modulo check adds nothing, so three full-width blank rows give
            // space for writing in programs.
            if(programs.isEmpty()) {
                table.addCell(getBorderedLabelCell(" ", 6));
                table.addCell(getBorderedLabelCell(" ", 6));
                table.addCell(getBorderedLabelCell(" ", 6));
            }

            Collection<CarriedItem> accessories = item.getAccessories();
            if(!accessories.isEmpty()) {
                table.addCell(getBorderedLabelCell(CharacterPrintUtil.PRINT.getString("label.accessory"), 6));
                for(CarriedItem accessory : accessories) {
                    table.addCell(getBorderedValueCell(accessory.getNameWithRating(), 6));
                }
            }

            // Divides by 2.0 so the ceiling rounds up, e.g. device rating 5 gives 8 + 3 = 11
            // status boxes; rating 0 gives 8.
            int matrix_status = 8 + (int) Math.ceil(deviceRating / 2.0);
            addMatrixStatus(table, matrix_status);
        }

        // A padding-free one-line cell in the tiniest font adds only a small gap before the
        // closing row.
        PdfPCell valueCell = getValueCell(" ", tiniestFont, false, Rectangle.NO_BORDER, 6);
        valueCell.setPadding(0);
        valueCell.setUseAscender(true);
        valueCell.setUseDescender(true);
        valueCell.setLeading(1,1);
        table.addCell(valueCell);


        addLastRow(table);
        return table;
    }

    @Override
    public String getId() {
        return "riggerconsole";
    }

    @Override
    public int getRequiredColumns() {
        return 3;
    }

    @Override
    public List<String> getIndexableObjectNames(RuleSpecificCharacterObject character) {
        // Lists the names of the character's rigger consoles so a caller can choose an index for
        // get.
        return super.getSubTypeNames(character, ItemSubType.RIGGER_CONSOLE);
    }
}
