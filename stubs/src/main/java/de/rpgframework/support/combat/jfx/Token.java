// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.support.combat.jfx;

import javafx.scene.layout.StackPane;

/**
 * The node standing for one combatant on a battle map. A TokenFactory creates it, a TokenUpdater
 * fills it with the combatant's look.
 */
public class Token<C> extends StackPane {

}
