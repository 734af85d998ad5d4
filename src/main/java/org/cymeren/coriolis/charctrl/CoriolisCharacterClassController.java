/*
 * Declares the Coriolis class controller: on top of the generic class controller it adds choosing
 * a sub-concept, listing the available ones, checking whether a class or sub-concept is
 * recommended, and a switch for unusual concepts.
 */
package org.cymeren.coriolis.charctrl;

import java.util.List;

import org.cymeren.coriolis.SubConcept;
import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.charctrl.CharacterClassController;

public interface CoriolisCharacterClassController extends CharacterClassController {

	public void setAllowUnusualConcepts(boolean allow);

	public List<SubConcept> getAvailableSubConcepts();

	public boolean isRecommended(CharacterClass cls);

	public boolean isRecommended(SubConcept concept);

	public SubConcept getSelectedSubConcept();

	public void setSelectedSubConcept(SubConcept selected);

}
