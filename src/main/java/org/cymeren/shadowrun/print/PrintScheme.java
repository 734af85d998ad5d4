/*
 * Holds a single switch, printingValues, that the sheet builders pass on to every page they
 * create.
 */
package org.cymeren.shadowrun.print;

public class PrintScheme {
	
	//-------------------------------------------------------------------
	public PrintScheme(boolean printingValues) {
		this.printingValues = printingValues;
	}
	
	/**
	 * The initializer runs before the constructor body, so the constructor argument always sets
	 * the starting value.
	 */
	private boolean printingValues = true;

	//-------------------------------------------------------------------
	public boolean isPrintingValues() {
		return printingValues;
	}

	//-------------------------------------------------------------------
	public void setPrintingValues(boolean printingValues) {
		this.printingValues = printingValues;
	}

}
