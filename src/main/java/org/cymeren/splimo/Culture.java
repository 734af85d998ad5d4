package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A culture a character comes from
 */
@Root(name="culture")
public class Culture extends BasePluginData {

}
