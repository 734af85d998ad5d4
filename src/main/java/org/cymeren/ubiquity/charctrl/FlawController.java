package org.cymeren.ubiquity.charctrl;

import org.cymeren.rpgframework.jfx.SelectionController;
import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.FlawValue;

/**
 * Chooses flaws; each flaw is taken once.
 */
public interface FlawController extends SelectionController<Flaw, FlawValue> {

}
