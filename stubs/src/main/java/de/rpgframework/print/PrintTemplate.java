// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

/**
 * A user-made layout of a character sheet: its pages in print order.
 */
public class PrintTemplate implements Iterable<PageDefinition> {

	private String name;
	private Path backgroundImage;
	private List<PageDefinition> pages;

	//-------------------------------------------------------------------
	public PrintTemplate(String name, Path backgroundImage, List<PageDefinition> pages) {
		this.name            = name;
		this.backgroundImage = backgroundImage;
		this.pages           = pages;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the image printed behind every page, or null to use the sheet's own
	 */
	public Path getBackgroundImage() {
		return backgroundImage;
	}

	//-------------------------------------------------------------------
	/**
	 * @see java.lang.Iterable#iterator()
	 */
	@Override
	public Iterator<PageDefinition> iterator() {
		return pages.iterator();
	}

}
