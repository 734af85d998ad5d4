/*
 * Holds the one option for a print run: whether values are printed; the sheet skips its last page
 * when it is false.
 */
package org.cymeren.space1889.print;

public class PrintScheme {
    public PrintScheme(boolean printingValues) {
        this.printingValues = printingValues;
    }

    /**
     * Field initializers run before the constructor body, so the constructor argument decides the
     * starting value.
     */
    private boolean printingValues=true;

    /**
     * @return the printingValues
     */
    public boolean isPrintingValues() {
        return printingValues;
    }

    /**
     * @param printingValues the printingValues to set
     */
    public void setPrintingValues(boolean printingValues) {
        this.printingValues = printingValues;
    }
}
