/*
 * Checks and performs two actions: selecting item templates as carried items at a given location,
 * and deselecting them. It also reports the encumbrance points that remain.
 */
package org.cymeren.yearzeroengine.charctrl;

import org.cymeren.yearzeroengine.CarriedItem;
import org.cymeren.yearzeroengine.ItemLocation;
import org.cymeren.yearzeroengine.ItemTemplate;

public interface GearController {

	<T extends ItemTemplate> boolean canBeSelected(T ref);

	<T extends ItemTemplate> boolean canBeDeselected(CarriedItem<T> ref);

	<T extends ItemTemplate> CarriedItem<T> select(T ref, ItemLocation where);

	<T extends ItemTemplate> void deselect(CarriedItem<T> ref);

	float getEncumbrancePointsLeft();

}
