/*
 * Reads and writes a skill as an attribute of an XML element. write always uses the 'skill'
 * attribute; read looks for 'skill' first, then 'idref', maps 'CHOSEN' to Skill.CHOSEN, and
 * resolves any other id through the ruleset fetched in the constructor. Errors name the element so
 * the faulty entry can be found.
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
import org.cymeren.ubiquity.Skill;
import org.cymeren.ubiquity.UbiquityCore;
import org.cymeren.ubiquity.UbiquityRuleset;

@ConstructorParams({"rules"})
public class SkillElementConverter implements XMLElementConverter<Skill> {

	private UbiquityRuleset ruleset;

	//-------------------------------------------------------------------
	public SkillElementConverter(RoleplayingSystem rules) {
		ruleset = UbiquityCore.getRuleset(rules);
		if (ruleset==null)
			throw new NullPointerException("Missing "+rules+" ruleset in UbiquityCore");
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.XMLElementConverter#write(org.cymeren.simplepersist.marshaller.XmlNode, java.lang.Object)
	 */
	@Override
	public void write(XmlNode node, Skill value) throws Exception {
		// A null skill throws NullPointerException here, as getId() is called without a check.
		node.setAttribute("skill", value.getId());
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.XMLElementConverter#read(org.cymeren.simplepersist.unmarshal.XMLTreeItem, javax.xml.stream.events.StartElement, javax.xml.stream.XMLEventReader)
	 */
	@Override
	public Skill read(XMLTreeItem node, StartElement ev, XMLEventReader evRd) throws Exception {
		// When both attributes are present, 'skill' takes priority and 'idref' is ignored.
		Attribute attr = ev.getAttributeByName(new QName("skill"));
		// Fallback, if other attribute name was used
		if (attr==null)
			attr = ev.getAttributeByName(new QName("idref"));
		if (attr==null)
			throw new SerializationException("Missing attribute 'idref' or 'skill' in "+ev);
		String idref = attr.getValue();
		// Checked before the ruleset lookup, so 'CHOSEN' resolves even if no skill has that id.
		if ("CHOSEN".equals(idref))
			return Skill.CHOSEN;

		Skill skill = ruleset.getSkill(idref);
		if (skill==null)
			throw new SerializationException("Unknown skill ID '"+idref+"' in "+ev);

		return skill;
	}

}
