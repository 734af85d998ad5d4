/*
 * Chooses how a printed sheet is coloured. FULL and GREY each name a bundled background image,
 * WITHOUT has none, and only FULL uses white text over its image.
 */
package org.cymeren.coriolis.print;

import java.awt.Color;

public class CharacterPrintUtil {

	public enum ColorScheme {
		FULL,
		GREY,
		WITHOUT;
		public boolean hasBackgroundImage() {
			switch(this) {
			case FULL:
				return true;
			case GREY:
				return true;
			default:
				return false;
			}
		}
		/**
		 * Resolves the image from the system class path into a URL string. WITHOUT gives null, so
		 * callers check hasBackgroundImage first.
		 */
		public String getBackgroundImagePath() {
			switch(this) {
			case FULL:
				return ClassLoader.getSystemResource("images/Coriolis_Back.jpg").toExternalForm();
			case GREY:
				return ClassLoader.getSystemResource("images/Coriolis_Back2.jpg").toExternalForm();
			default:
				return null;
			}
		}
		public Color getForegroundColor() {
			switch(this) {
			case FULL:
				return Color.WHITE;
			default:
				return Color.BLACK;
			}
		}
	}

}
