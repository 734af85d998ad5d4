package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * Knowledge of a culture
 */
@Root(name="culturelore")
public class CultureLore extends BasePluginData {

}
