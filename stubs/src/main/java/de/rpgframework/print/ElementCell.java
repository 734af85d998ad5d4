// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

/**
 * Places a print element, named by its id, with the render options chosen for it.
 */
public class ElementCell implements PrintCell {

	private String elementId;
	private RenderOptions savedRenderOptions;

	//-------------------------------------------------------------------
	public ElementCell(String elementId, RenderOptions savedRenderOptions) {
		this.elementId          = elementId;
		this.savedRenderOptions = savedRenderOptions;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the PDFPrintElement#getId() of the element to place
	 */
	public String getElementId() {
		return elementId;
	}

	//-------------------------------------------------------------------
	public RenderOptions getSavedRenderOptions() {
		return savedRenderOptions;
	}

}
