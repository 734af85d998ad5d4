// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.products;

/**
 * A published adventure from the product catalogue.
 */
public interface Adventure {

	//-------------------------------------------------------------------
	public String getTitle();

	//-------------------------------------------------------------------
	/** The cover image, or null */
	public byte[] getCover();

}
