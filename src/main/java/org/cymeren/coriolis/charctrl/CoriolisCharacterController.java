/*
 * Ties the generic character controller to the Coriolis character type without adding any members.
 */
package org.cymeren.coriolis.charctrl;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.yearzeroengine.charctrl.CharacterController;

public interface CoriolisCharacterController extends CharacterController<CoriolisCharacter> {

}
