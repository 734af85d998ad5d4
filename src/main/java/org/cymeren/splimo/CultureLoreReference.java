/*
 * Points a character at one culture lore of the rule data, held in a cultureloreref element whose
 * required ref attribute is written through CultureLoreConverter.
 */
package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

@Root(name="cultureloreref")
public class CultureLoreReference {

	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.CultureLoreConverter.class)
	private CultureLore cultureLore;

	//-------------------------------------------------------------------
	public CultureLore getCultureLore() {
		return cultureLore;
	}

}
