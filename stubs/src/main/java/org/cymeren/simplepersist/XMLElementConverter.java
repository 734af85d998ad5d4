// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.StartElement;

import org.cymeren.simplepersist.marshaller.XmlNode;
import org.cymeren.simplepersist.unmarshal.XMLTreeItem;

/**
 * Converts a list entry from its start element (the Persister skips to the matching end element
 * itself) and writes it as attributes of the entry's node.
 */
public interface XMLElementConverter<T> {

	T read(XMLTreeItem parent, StartElement ev, XMLEventReader reader) throws Exception;

	void write(XmlNode node, T value) throws Exception;

}
