/*
 * Reads and writes a motivation as a 'motive' attribute on an XML element rather than as a plain
 * string value. write puts the motivation's id into that attribute; read takes it from the start
 * element and resolves it through the ruleset that the constructor fetched from UbiquityCore.
 * Errors from read include the element, so a missing attribute or unknown id can be located in the
 * source.
 */
package org.cymeren.ubiquity.persist;

import de.rpgframework.core.RoleplayingSystem;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;

import org.cymeren.simplepersist.ConstructorParams;
import org.cymeren.simplepersist.SerializationException;
import org.cymeren.simplepersist.XMLElementConverter;
import org.cymeren.simplepersist.marshaller.XmlNode;
import org.cymeren.simplepersist.unmarshal.XMLTreeItem;
import org.cymeren.ubiquity.Motivation;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class MotivationElementConverter implements XMLElementConverter<Motivation> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public MotivationElementConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.XMLElementConverter#write(org.cymeren.simplepersist.marshaller.XmlNode, java.lang.Object)
	 */
	@Override
	public void write(XmlNode node, Motivation value) throws Exception {
		// A null value leaves the node without the attribute, and reading that element later fails
		// because read requires it.
		if (value!=null)
			node.setAttribute("motive", value.getId());
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.XMLElementConverter#read(org.cymeren.simplepersist.unmarshal.XMLTreeItem, javax.xml.stream.events.StartElement, javax.xml.stream.XMLEventReader)
	 */
	@Override
	public Motivation read(XMLTreeItem node, StartElement ev, XMLEventReader evRd) throws Exception {
		// Only the start element's attributes are used; node and evRd are never read.
		Attribute attr = ev.getAttributeByName(new QName("motive"));
		if (attr==null)
			throw new SerializationException("Missing attribute 'motive' in "+ev);
		String idref = attr.getValue();
		Motivation motivation = ruleset.getMotivation(idref);
		if (motivation==null)
			throw new SerializationException("Unknown motivation ID '"+idref+"' in "+ev);

		return motivation;
	}

}
