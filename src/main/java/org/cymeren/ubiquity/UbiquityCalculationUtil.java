/*
 * Declares the calculations a character needs: modifications applied after loading, deriving
 * secondary attributes, building a history list for a given rule system, and applying or removing
 * lists of modifications.
 */
package org.cymeren.ubiquity;

import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.List;

public interface UbiquityCalculationUtil {

	//-------------------------------------------------------------------
	public void applyAfterLoadModifications(UbiquityCharacter model);
	
	//-------------------------------------------------------------------
	public List<AttributeValue> calculateSecondaryAttributes(UbiquityCharacter model);

	//-------------------------------------------------------------------
	public List<HistoryElementImpl> convertToHistoryElementList(UbiquityCharacter model, RoleplayingSystem rules);

	
	/**
	 * Both methods take the character and a modification list; what each entry changes is left to
	 * the implementation.
	 */
	public void applyToCharacter(UbiquityCharacter model, List<Modification> mods);
	
	public void unapplyToCharacter(UbiquityCharacter model, List<Modification> mods);
}
