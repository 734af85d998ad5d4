/*
 * Presents the parent's attributes table as a template element under the id "attributes", passing
 * the template flag through and asking for three layout columns; the table itself comes from the
 * parent.
 */
package org.cymeren.splimo.print.elements;

import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.print.CharacterPrintUtil;

/**
 * The attributes table (start and current values) as a template element.
 */
public class TemplateAttributesElement extends AttributesElement {

	//-------------------------------------------------------------------
	public TemplateAttributesElement(CharacterPrintUtil.ColorScheme colorScheme, SpliMoCharacter model, Boolean isTemplate) {
		super(colorScheme, model, isTemplate);
	}

	//-------------------------------------------------------------------
	@Override
	public String getId() {
		return "attributes";
	}

	//-------------------------------------------------------------------
	@Override
	public int getRequiredColumns() {
		return 3;
	}

}
