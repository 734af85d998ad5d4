/*
 * Declares the Coriolis group controller, which adds two settable and readable group choices to
 * the generic group controller: a group concept and a group talent.
 */
package org.cymeren.coriolis.charctrl;

import org.cymeren.coriolis.GroupConcept;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.charctrl.GroupController;

public interface CoriolisGroupController extends GroupController {

	//-------------------------------------------------------------------
	public void setGroupConcept(GroupConcept value);

	//-------------------------------------------------------------------
	public GroupConcept getGroupConcept();

	//-------------------------------------------------------------------
	public void setGroupTalent(Talent talent);

	//-------------------------------------------------------------------
	public Talent getGroupTalent();

}
