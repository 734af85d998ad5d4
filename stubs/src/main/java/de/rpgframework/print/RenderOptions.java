// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import de.rpgframework.print.PDFPrintElement.Orientation;
import de.rpgframework.print.PDFPrintElement.RenderingParameter;

/**
 * The render options saved with an element in a print template.
 */
public class RenderOptions {

	private Orientation orientation;
	private int index;
	private int horizontalGrowth;
	private int verticalGrowth;
	private int filterOption;

	//-------------------------------------------------------------------
	public RenderOptions(Orientation orientation, int index, int horizontalGrowth, int verticalGrowth, int filterOption) {
		this.orientation      = orientation;
		this.index            = index;
		this.horizontalGrowth = horizontalGrowth;
		this.verticalGrowth   = verticalGrowth;
		this.filterOption     = filterOption;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new parameter holding these options
	 */
	public RenderingParameter getAsRenderingParameter() {
		RenderingParameter ret = new RenderingParameter(orientation);
		ret.setIndex(index);
		ret.horizontalGrowthOffset = horizontalGrowth;
		ret.verticalGrowthOffset   = verticalGrowth;
		ret.filterOption           = filterOption;
		return ret;
	}

}
