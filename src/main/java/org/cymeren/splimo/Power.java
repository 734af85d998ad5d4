package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A power ("Stärke") of a character.
 */
@Root(name="power")
public class Power extends BasePluginData {

	/**
	 * How a power can be chosen
	 */
	public enum SelectionType {
		/** Always available */
		ALWAYS,
		/** Only when creating a character */
		GENERATION,
		/** Several times; the count is shown */
		MULTIPLE,
	}

	@org.cymeren.simplepersist.Attribute
	private SelectionType selectable = SelectionType.ALWAYS;
	/** Whether a game master should see it on the GM sheet */
	@org.cymeren.simplepersist.Attribute
	private boolean gm;

	//-------------------------------------------------------------------
	public SelectionType getSelectable() {
		return selectable;
	}

	//-------------------------------------------------------------------
	public boolean isGMRelevant() {
		return gm;
	}

	//-------------------------------------------------------------------
	public String getDescription() {
		return getString("power."+id+".short", "");
	}

}
