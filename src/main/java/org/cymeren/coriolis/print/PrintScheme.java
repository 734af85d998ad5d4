/*
 * Holds a single flag that tells the page elements whether to fill in character values or leave
 * fields blank. The constructor always overwrites the field's default of true.
 */
package org.cymeren.coriolis.print;

public class PrintScheme {
	
	public PrintScheme(boolean printingValues) {
		this.printingValues = printingValues;
	}

	private boolean printingValues = true;
	// -------------------------------------------------------------------
	public boolean isPrintingValues() {
		return printingValues;
	}

	// -------------------------------------------------------------------
	public void setPrintingValues(boolean printingValues) {
		this.printingValues = printingValues;
	}
	
}
