/*
 * Adds two things to the generic numeric value control for attributes: the pool of points left to
 * spend and a per-attribute maximum.
 */
package org.cymeren.yearzeroengine.charctrl;

import de.rpgframework.genericrpg.NumericalValueController;

import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.AttributeValue;

public interface AttributeController extends NumericalValueController<Attribute, AttributeValue> {

	public int getPointsToSpend();

	public int getMaximum(Attribute key);

}
