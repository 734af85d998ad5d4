// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import java.util.Map;

import javafx.scene.control.Label;
import javafx.scene.text.Font;

/**
 * A label showing icon glyphs. The callers use private-use code points of a Windows symbol font,
 * which no font here has: the known ones are shown as a similar standard symbol, the other
 * private-use ones are left out.
 */
public class FontIcon extends Label {

	private final static Map<Character,String> SYMBOLS = Map.of(
			'\uE107', "\u2716",  // delete
			'\uE109', "\u271A",  // add
			'\uE128', "\u2295",  // world
			'\uE187', "\u2197"   // open
			);

	//-------------------------------------------------------------------
	public FontIcon(String glyphs) {
		super(toText(glyphs));
		getStyleClass().add("font-icon");
	}

	//-------------------------------------------------------------------
	public FontIcon(String glyphs, double size) {
		this(glyphs);
		setFont(Font.font(size));
	}

	//-------------------------------------------------------------------
	private static String toText(String glyphs) {
		StringBuilder buf = new StringBuilder();
		for (char c : glyphs.toCharArray()) {
			if (SYMBOLS.containsKey(c))
				buf.append(SYMBOLS.get(c));
			else if (c<'\uE000' || c>'\uF8FF')
				buf.append(c);
		}
		return buf.toString();
	}

}
