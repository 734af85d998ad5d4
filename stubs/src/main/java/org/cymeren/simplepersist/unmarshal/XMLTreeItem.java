// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist.unmarshal;

/**
 * The position in the tree being read, handed to element converters.
 */
public class XMLTreeItem {
}
