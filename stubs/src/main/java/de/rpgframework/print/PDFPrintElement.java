// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import java.util.List;

import de.rpgframework.character.RuleSpecificCharacterObject;

/**
 * A block of a character sheet that can be placed in the cells of a print template, on a grid of
 * six columns.
 */
public interface PDFPrintElement {

	public enum Orientation {
		LEFT,
		RIGHT,
		STANDALONE
	}

	//-------------------------------------------------------------------
	/**
	 * How an element is to be rendered: its orientation and the options chosen for it in a
	 * template.
	 */
	public static class RenderingParameter {

		private Orientation orientation;
		int horizontalGrowthOffset;
		int verticalGrowthOffset;
		private int index;
		int filterOption;

		//-------------------------------------------------------------------
		public RenderingParameter(Orientation orientation) {
			this.orientation = orientation;
		}

		//-------------------------------------------------------------------
		public Orientation getOrientation() {
			return orientation;
		}

		//-------------------------------------------------------------------
		/**
		 * @return the columns added to the required columns
		 */
		public int getHorizontalGrowthOffset() {
			return horizontalGrowthOffset;
		}

		//-------------------------------------------------------------------
		/**
		 * @return the rows added to the element's default rows
		 */
		public int getVerticalGrowthOffset() {
			return verticalGrowthOffset;
		}

		//-------------------------------------------------------------------
		/**
		 * @return which of the indexable objects is printed
		 */
		public int getIndex() {
			return index;
		}

		//-------------------------------------------------------------------
		public void setIndex(int index) {
			this.index = index;
		}

		//-------------------------------------------------------------------
		/**
		 * @return the position of the chosen entry in getFilterOptions()
		 */
		public int getFilterOption() {
			return filterOption;
		}

	}

	//-------------------------------------------------------------------
	public String getId();

	//-------------------------------------------------------------------
	/**
	 * @return the columns (1-6) the element needs
	 */
	public int getRequiredColumns();

	//-------------------------------------------------------------------
	public boolean hasFeature(PDFPrintElementFeature feature);

	//-------------------------------------------------------------------
	/**
	 * @return a PNG preview of the element
	 */
	public byte[] render(RenderingParameter parameter);

	//-------------------------------------------------------------------
	/**
	 * @return names of the objects an INDEXABLE element can print
	 */
	public List<String> getIndexableObjectNames(RuleSpecificCharacterObject model);

	//-------------------------------------------------------------------
	/**
	 * @return names of the filters a FILTER element offers
	 */
	public List<String> getFilterOptions();

	//-------------------------------------------------------------------
	/**
	 * @return columns the element may grow by from the given parameter, 0 for none
	 */
	public int getNextHorizontalGrowth(RenderingParameter parameter);

	//-------------------------------------------------------------------
	/**
	 * @return columns the element may shrink by from the given parameter, 0 for none
	 */
	public int getPreviousHorizontalGrowth(RenderingParameter parameter);

}
