package org.cymeren.splimo;

import org.cymeren.simplepersist.Root;

/**
 * A resource such as faith, wealth or contacts.
 */
@Root(name="resource")
public class Resource extends BasePluginData {

}
