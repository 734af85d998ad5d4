package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * The social background of a character
 */
@Root(name="background")
public class Background extends BasePluginData {

}
