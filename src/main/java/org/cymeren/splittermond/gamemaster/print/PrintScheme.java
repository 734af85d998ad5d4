/*
 * Holds the single flag that decides whether value cells show their text or stay blank.
 * BasicElement stores this object statically and reads the flag in its value-cell helpers.
 */
package org.cymeren.splittermond.gamemaster.print;

public class PrintScheme {
	
	public PrintScheme(boolean printingValues) {
		super();
		this.printingValues = printingValues;
	}

	/**
	 * Field initializers run before the constructor body, so the argument passed to the
	 * constructor always replaces this default of true.
	 */
	private boolean printingValues = true;
	//-------------------------------------------------------------------
	/**
	 * @return the printingValues
	 */
	public boolean isPrintingValues() {
		return printingValues;
	}

	//-------------------------------------------------------------------
	/**
	 * @param printingValues the printingValues to set
	 */
	public void setPrintingValues(boolean printingValues) {
		this.printingValues = printingValues;
	}

}
