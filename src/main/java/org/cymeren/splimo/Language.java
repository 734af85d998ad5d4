package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A language
 */
@Root(name="language")
public class Language extends BasePluginData {

}
