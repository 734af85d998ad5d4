/*
 * Wraps a color scheme enum value so that a choice list shows the enum's name and the plugin can
 * read the chosen scheme back.
 */
package org.cymeren.coriolis.print.plugin;

import org.cymeren.coriolis.print.CharacterPrintUtil;

public class ColorSchemeOption {

	CharacterPrintUtil.ColorScheme color;

	public ColorSchemeOption(CharacterPrintUtil.ColorScheme color) {
		this.color = color;
	}

	@Override
	public String toString() {
		return color.name();
	}

	public CharacterPrintUtil.ColorScheme getColor() {
		return color;
	}

}
