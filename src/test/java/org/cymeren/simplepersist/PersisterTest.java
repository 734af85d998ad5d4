/*
 * Tests the XML mapping of Persister on small annotated classes. It covers attributes of
 * primitive, boxed, enum, date, UUID and converted types, nested elements, wrapped, inline,
 * converted and polymorphic lists, and the errors for missing or unknown values. Thing has one
 * field per rule and XML holds one instance of each. Reading it and writing it back to the same
 * text checks both directions. Each test gets a fresh Persister that carries the "rules"
 * constructor parameter RefConverter needs, and the converter's creation counter is reset with it.
 */
package org.cymeren.simplepersist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.StartElement;

import org.cymeren.simplepersist.marshaller.XmlNode;
import org.cymeren.simplepersist.unmarshal.XMLTreeItem;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mapping rules of the Persister on small annotated classes; the project's own classes follow
 * in the round-trip tests of their folders.
 */
class PersisterTest {

	enum Tier { LOW, HIGH }

	record Ref(String id) {}

	/**
	 * Both converters resolve through this map, so "a" and "b" are the only valid reference ids.
	 */
	static final Map<String,Ref> KNOWN = Map.of("a", new Ref("a"), "b", new Ref("b"));

	/**
	 * The Persister fills the parameter named "rules" from setConstructorParameter, so it must
	 * pick the one-argument constructor; the no-argument one throws if it is chosen.
	 */
	@ConstructorParams({"rules"})
	static class RefConverter implements StringValueConverter<Ref> {
		// Counts instances; the round trip expects one, so a single converter serves both reading
		// and writing.
		static int created;
		RefConverter() { throw new IllegalStateException("wrong constructor"); }
		RefConverter(Map<String,Ref> known) { created++; }
		public Ref read(String v) throws Exception {
			// The error text carries the value; the Persister adds the attribute and element
			// names, as the last test checks.
			if (!KNOWN.containsKey(v)) throw new SerializationException("Unknown reference '"+v+"'");
			return KNOWN.get(v);
		}
		public String write(Ref v) { return v.id(); }
	}

	static class RefElementConverter implements XMLElementConverter<Ref> {
		public Ref read(XMLTreeItem parent, StartElement ev, XMLEventReader rd) {
			// Reads the ref attribute of the entry's start element; an unknown id gives null from
			// the map, not an error.
			return KNOWN.get(ev.getAttributeByName(new QName("ref")).getValue());
		}
		public void write(XmlNode node, Ref v) { node.setAttribute("ref", v.id()); }
	}

	/**
	 * A private field in a superclass under a renamed attribute: inherited fields are mapped too,
	 * and uid is written before the subclass's attributes.
	 */
	static class Base {
		@Attribute(name="uid") private UUID uniqueid;
	}

	static class Part {
		@Attribute int level;
	}

	/**
	 * The root name "big" lets a list that holds Part entries tell this subclass by its element
	 * name.
	 */
	@Root(name="big")
	static class BigPart extends Part {
		@Attribute int size;
	}

	/**
	 * The class is itself a list; types names both classes, so each entry becomes a Part or a
	 * BigPart by its element name.
	 */
	@Root(name="parts")
	@ElementList(types={Part.class, BigPart.class})
	static class PartList extends ArrayList<Part> {}

	@Root(name="thing")
	static class Thing extends Base {
		@Attribute(required=true) private String id;
		@Attribute int count = 1;
		@Attribute boolean flag;
		@Attribute Boolean opt;
		@Attribute double factor;
		@Attribute Tier tier;
		@Attribute Date date;
		@Attribute @AttribConvert(RefConverter.class) Ref ref;
		/**
		 * The transient field and the unannotated field are neither read nor written, as the
		 * expected XML shows.
		 */
		@Attribute transient String cache = "not stored";
		String unannotated = "not stored";
		@Element Part part;
		@Element(name="comment") String comment;
		/**
		 * Wrapped: the entries sit inside a parts element. Without an initial list, the field
		 * stays null when the element is absent.
		 */
		@ElementList(entry="part", type=Part.class) List<Part> parts;
		/**
		 * Inline: the feature entries sit directly in thing. The initial empty list is kept when
		 * no entry is present.
		 */
		@ElementList(entry="feature", type=Part.class, inline=true) ArrayList<Part> features = new ArrayList<>();
		@ElementList(entry="ref", type=Ref.class, convert=RefElementConverter.class) List<Ref> refs;
		@Element PartList more;
	}

	/**
	 * The writer must reproduce this text exactly, with tab indentation, attributes in field order
	 * after the inherited uid, and & escaped.
	 */
	static final String XML = """
			<?xml version="1.0" encoding="UTF-8"?>
			<thing uid="0b7e7d1c-3e1f-4b8e-9a57-2f1f2b0c6d11" id="t1" count="3" flag="true" opt="false" factor="1.5" tier="HIGH" date="2020-05-01T10:00:00Z" ref="a">
				<part level="2"/>
				<comment>a &amp; b</comment>
				<parts>
					<part level="3"/>
				</parts>
				<feature level="4"/>
				<feature level="5"/>
				<refs>
					<ref ref="b"/>
				</refs>
				<more>
					<part level="6"/>
					<big level="7" size="9"/>
				</more>
			</thing>
			""";

	Persister persister;

	@BeforeEach
	void setUp() {
		persister = new Persister();
		persister.setConstructorParameter("rules", KNOWN);
		RefConverter.created = 0;
	}

	Thing read(String xml) throws SerializationException {
		return persister.read(Thing.class, xml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void readsEveryRuleAndWritesEqualXml() throws Exception {
		Thing t = read(XML);
		// The cast is needed because the private superclass field is not reachable through the
		// Thing type.
		assertEquals(UUID.fromString("0b7e7d1c-3e1f-4b8e-9a57-2f1f2b0c6d11"), ((Base)t).uniqueid);
		assertEquals("t1", t.id);
		assertEquals(3, t.count);
		assertTrue(t.flag);
		assertEquals(Boolean.FALSE, t.opt);
		assertEquals(1.5, t.factor);
		assertSame(Tier.HIGH, t.tier);
		// The timestamp ending in Z is read as UTC, giving these epoch milliseconds.
		assertEquals(1588327200000L, t.date.getTime());
		assertSame(KNOWN.get("a"), t.ref);
		assertEquals(2, t.part.level);
		assertEquals("a & b", t.comment);
		assertEquals(3, t.parts.get(0).level);
		assertEquals(List.of(4, 5), t.features.stream().map(p -> p.level).toList());
		assertEquals(List.of(KNOWN.get("b")), t.refs);
		assertEquals(Part.class, t.more.get(0).getClass());
		assertEquals(9, ((BigPart)t.more.get(1)).size);

		assertEquals(XML, new String(persister.write(t), StandardCharsets.UTF_8));
		// One instance across read and write, made through the one-argument constructor.
		assertEquals(1, RefConverter.created);
	}

	@Test
	void absentFieldsKeepInitialValuesAndDateReadsEpochMillis() throws Exception {
		// A plain number in date is taken as epoch milliseconds; the fields that are absent keep
		// what construction gave them.
		Thing t = read("<thing id='x' date='1000'/>");
		assertEquals(1, t.count);
		assertTrue(t.features.isEmpty());
		assertNull(t.parts);
		assertEquals(new Date(1000), t.date);
	}

	@Test
	void missingRequiredAttributeNamesElementAndAttribute() {
		// Without the required id, reading fails with a message naming both the attribute and the
		// element.
		SerializationException e = assertThrows(SerializationException.class, () -> read("<thing count='2'/>"));
		assertTrue(e.getMessage().contains("'id'") && e.getMessage().contains("<thing>"), e.getMessage());
	}

	@Test
	void unknownReferenceNamesElementAndAttribute() {
		// The converter's error for zz comes out with the attribute and element added to its
		// message.
		SerializationException e = assertThrows(SerializationException.class, () -> read("<thing id='x' ref='zz'/>"));
		assertTrue(e.getMessage().contains("'ref'") && e.getMessage().contains("<thing>") && e.getMessage().contains("zz"), e.getMessage());
	}

}
