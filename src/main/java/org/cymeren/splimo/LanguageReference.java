/*
 * Points a character at one language of the rule data through the required ref attribute of a
 * languageref element, written through LanguageConverter.
 */
package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

@Root(name="languageref")
public class LanguageReference {

	@org.cymeren.simplepersist.Attribute(name="ref", required=true)
	@AttribConvert(ReferenceConverter.LanguageConverter.class)
	private Language language;

	//-------------------------------------------------------------------
	public Language getLanguage() {
		return language;
	}

}
