/*
 * Wraps one CharacterPrintUtil.ColorScheme constant as a choice value for the colour option, shown
 * by the constant's enum name and handed back through getColor.
 */
package org.cymeren.rpgframework.splittermond.print.pdf;

import org.cymeren.splimo.print.CharacterPrintUtil;

//-------------------------------------------------------------------
public class ColorSchemeOption {
	
	CharacterPrintUtil.ColorScheme color;

	//-------------------------------------------------------------------
	public ColorSchemeOption(CharacterPrintUtil.ColorScheme color) {
		this.color = color;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// The enum name, for example BLUE, is also the string the plugin's converter stores and
		// parses back.
		return color.name();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the color
	 */
	public CharacterPrintUtil.ColorScheme getColor() {
		return color;
	}

}
