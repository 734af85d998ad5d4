package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * The education of a character
 */
@Root(name="education")
public class Education extends BasePluginData {

}
