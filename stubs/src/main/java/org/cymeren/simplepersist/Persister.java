// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;
import javax.xml.stream.events.StartElement;

import org.cymeren.simplepersist.marshaller.XmlNode;
import org.cymeren.simplepersist.unmarshal.XMLTreeItem;

/**
 * Reads an object tree annotated with {@link Root}, {@link Attribute}, {@link Element} and
 * {@link ElementList} from XML and writes it back (UTF-8, indented).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Persister {

	private enum Kind { ATTRIBUTE, ELEMENT, LIST }

	/** An annotated field of a class */
	private static class Member {
		Field field;
		Kind kind;
		String name;
		boolean required;
		Class<?> converter;
		Entries entries;
	}

	/** Element names and classes of the entries of a list */
	private static class Entries {
		Map<String,Class<?>> classes = new LinkedHashMap<>();
		Class<?> converter;
		boolean inline;
		Entries(ElementList ann) {
			if (!ann.entry().isEmpty())
				classes.put(ann.entry(), ann.type());
			for (Class<?> type : ann.types())
				classes.put(rootName(type), type);
			inline = ann.inline();
			converter = (ann.convert()==XMLElementConverter.class) ? null : ann.convert();
		}
		String nameFor(Class<?> type) {
			for (Class<?> c=type; c!=null; c=c.getSuperclass())
				for (Map.Entry<String,Class<?>> e : classes.entrySet())
					if (e.getValue()==c) return e.getKey();
			for (Map.Entry<String,Class<?>> e : classes.entrySet())
				if (e.getValue().isAssignableFrom(type)) return e.getKey();
			return rootName(type);
		}
	}

	/** How a class is stored */
	private static class Mapping {
		List<Member> members = new ArrayList<>();
		Entries ownEntries;
	}

	private Map<String,Object> ctorParams = new HashMap<>();
	private Map<Class<?>,Object> converters = new HashMap<>();
	private Map<Class<?>,Mapping> mappings = new HashMap<>();

	//-------------------------------------------------------------------
	public void setConstructorParameter(String name, Object value) {
		ctorParams.put(name, value);
		converters.clear();
	}

	//-------------------------------------------------------------------
	public <T> T read(Class<T> type, byte[] data) throws SerializationException {
		return read(type, new ByteArrayInputStream(data));
	}

	//-------------------------------------------------------------------
	public <T> T read(Class<T> type, InputStream in) throws SerializationException {
		try {
			XMLEventReader reader = XMLInputFactory.newInstance().createXMLEventReader(in);
			while (reader.hasNext()) {
				XMLEvent ev = reader.nextEvent();
				if (ev.isStartElement())
					return (T) readValue(type, ev.asStartElement(), reader);
			}
			throw new SerializationException("No root element found for "+type.getSimpleName());
		} catch (XMLStreamException e) {
			throw new SerializationException("Invalid XML for "+type.getSimpleName()+": "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	public byte[] write(Object value) throws SerializationException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(value, out);
		return out.toByteArray();
	}

	//-------------------------------------------------------------------
	public void write(Object value, OutputStream out) throws SerializationException {
		XmlNode node = writeValue(value, rootName(value.getClass()));
		try {
			Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			node.write(writer, 0);
			writer.flush();
		} catch (IOException e) {
			throw new SerializationException("Cannot write "+value.getClass().getSimpleName()+": "+e.getMessage(), e);
		}
	}

	//-------------------------------------------------------------------
	private static String rootName(Class<?> type) {
		Root root = type.getAnnotation(Root.class);
		return (root!=null) ? root.name() : type.getSimpleName().toLowerCase();
	}

	//-------------------------------------------------------------------
	private Mapping mapping(Class<?> type) {
		Mapping map = mappings.get(type);
		if (map!=null)
			return map;
		map = new Mapping();
		List<Class<?>> hierarchy = new ArrayList<>();
		for (Class<?> c=type; c!=null && c!=Object.class; c=c.getSuperclass())
			hierarchy.add(0, c);
		for (Class<?> c : hierarchy) {
			for (Field field : c.getDeclaredFields()) {
				if ((field.getModifiers() & (Modifier.STATIC|Modifier.TRANSIENT))!=0)
					continue;
				Member mem = new Member();
				mem.field = field;
				Attribute attr = field.getAnnotation(Attribute.class);
				Element elem   = field.getAnnotation(Element.class);
				ElementList list = field.getAnnotation(ElementList.class);
				if (attr!=null) {
					mem.kind = Kind.ATTRIBUTE;
					mem.name = attr.name();
					mem.required = attr.required();
					AttribConvert conv = field.getAnnotation(AttribConvert.class);
					mem.converter = (conv!=null) ? conv.value() : null;
				} else if (elem!=null) {
					mem.kind = Kind.ELEMENT;
					mem.name = elem.name();
					mem.required = elem.required();
				} else if (list!=null) {
					mem.kind = Kind.LIST;
					mem.name = "";
					mem.entries = new Entries(list);
				} else
					continue;
				if (mem.name.isEmpty())
					mem.name = field.getName();
				field.setAccessible(true);
				// A field that hides an inherited one of the same name replaces it, as in Java
				map.members.removeIf(m -> m.kind==mem.kind && m.name.equals(mem.name));
				map.members.add(mem);
			}
		}
		ElementList own = type.getAnnotation(ElementList.class);
		if (own!=null && Collection.class.isAssignableFrom(type))
			map.ownEntries = new Entries(own);
		mappings.put(type, map);
		return map;
	}

	//-------------------------------------------------------------------
	/**
	 * One converter instance per class, built with the constructor parameters its
	 * ConstructorParams annotation names.
	 */
	private Object converter(Class<?> type, String where) throws SerializationException {
		Object conv = converters.get(type);
		if (conv!=null)
			return conv;
		ConstructorParams params = type.getAnnotation(ConstructorParams.class);
		String[] names = (params!=null) ? params.value() : new String[0];
		Object[] values = new Object[names.length];
		for (int i=0; i<names.length; i++)
			values[i] = ctorParams.get(names[i]);
		try {
			for (Constructor<?> ctor : type.getDeclaredConstructors()) {
				if (ctor.getParameterCount()!=names.length || !matches(ctor.getParameterTypes(), values))
					continue;
				ctor.setAccessible(true);
				conv = ctor.newInstance(values);
				converters.put(type, conv);
				return conv;
			}
		} catch (ReflectiveOperationException e) {
			Throwable cause = (e.getCause()!=null) ? e.getCause() : e;
			throw new SerializationException("Cannot create "+type.getSimpleName()+" for "+where+": "+cause, cause);
		}
		throw new SerializationException("No constructor of "+type.getSimpleName()+" fits the parameters "+List.of(names)+" for "+where);
	}

	//-------------------------------------------------------------------
	private static boolean matches(Class<?>[] types, Object[] values) {
		for (int i=0; i<types.length; i++)
			if (values[i]==null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(values[i]))
				return false;
		return true;
	}

	//-------------------------------------------------------------------
	private static Class<?> wrap(Class<?> type) {
		if (!type.isPrimitive()) return type;
		if (type==int.class) return Integer.class;
		if (type==boolean.class) return Boolean.class;
		if (type==long.class) return Long.class;
		if (type==double.class) return Double.class;
		if (type==float.class) return Float.class;
		if (type==short.class) return Short.class;
		if (type==byte.class) return Byte.class;
		return Character.class;
	}

	//-------------------------------------------------------------------
	private static boolean isSimple(Class<?> type) {
		return type.isPrimitive() || type==String.class || type.isEnum() || type==Date.class || type==UUID.class
				|| Number.class.isAssignableFrom(type) || type==Boolean.class || type==Character.class;
	}

	//-------------------------------------------------------------------
	private static Object parse(Class<?> type, String value) {
		type = wrap(type);
		if (type==String.class) return value;
		if (type==Integer.class) return Integer.valueOf(value.trim());
		if (type==Boolean.class) return Boolean.valueOf(value.trim());
		if (type==Long.class) return Long.valueOf(value.trim());
		if (type==Double.class) return Double.valueOf(value.trim());
		if (type==Float.class) return Float.valueOf(value.trim());
		if (type==Short.class) return Short.valueOf(value.trim());
		if (type==Byte.class) return Byte.valueOf(value.trim());
		if (type==Character.class) return value.charAt(0);
		if (type==UUID.class) return UUID.fromString(value.trim());
		if (type==Date.class) return parseDate(value.trim());
		if (type.isEnum()) return Enum.valueOf((Class<Enum>)type, value.trim());
		throw new IllegalArgumentException("No conversion from text to "+type.getName());
	}

	//-------------------------------------------------------------------
	/**
	 * ISO-8601 date and time (with or without offset), ISO-8601 date, or epoch milliseconds.
	 */
	private static Date parseDate(String value) {
		if (value.matches("-?\\d+"))
			return new Date(Long.parseLong(value));
		if (!value.contains("T"))
			return Date.from(LocalDate.parse(value).atStartOfDay(ZoneId.systemDefault()).toInstant());
		TemporalAccessor time = DateTimeFormatter.ISO_DATE_TIME.parse(value);
		if (time.isSupported(ChronoField.OFFSET_SECONDS))
			return Date.from(Instant.from(time));
		return Date.from(LocalDateTime.from(time).atZone(ZoneId.systemDefault()).toInstant());
	}

	//-------------------------------------------------------------------
	private static String format(Object value) {
		if (value instanceof Date) return ((Date)value).toInstant().toString();
		if (value instanceof Enum) return ((Enum<?>)value).name();
		return String.valueOf(value);
	}

	//-------------------------------------------------------------------
	private static Object instantiate(Class<?> type, String where) throws SerializationException {
		try {
			Constructor<?> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new SerializationException("Cannot create "+type.getName()+" for "+where+": "+e, e);
		}
	}

	//-------------------------------------------------------------------
	private static Class<?> fieldClass(Field field, Object owner) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
			Object current = field.get(owner);
			if (current!=null && !Collection.class.isAssignableFrom(type))
				return current.getClass();
			if (Collection.class.isAssignableFrom(type))
				return ArrayList.class;
		}
		return type;
	}

	//-------------------------------------------------------------------
	/**
	 * Reads the element just started into a new object of the given class, up to and including
	 * its end element.
	 */
	private Object readValue(Class<?> type, StartElement start, XMLEventReader reader) throws SerializationException, XMLStreamException {
		String where = "<"+start.getName().getLocalPart()+">";
		if (isSimple(type)) {
			StringBuilder text = new StringBuilder();
			for (XMLEvent ev=reader.nextEvent(); !ev.isEndElement(); ev=reader.nextEvent()) {
				if (ev.isCharacters())
					text.append(ev.asCharacters().getData());
				else if (ev.isStartElement())
					skip(reader);
			}
			try {
				return parse(type, text.toString());
			} catch (RuntimeException e) {
				throw new SerializationException("Invalid content '"+text+"' in element "+where+": "+e, e);
			}
		}

		Object obj = instantiate(type, where);
		Mapping map = mapping(type);
		Set<Member> seen = new HashSet<>();
		try {
			for (Member mem : map.members) {
				if (mem.kind!=Kind.ATTRIBUTE)
					continue;
				javax.xml.stream.events.Attribute attr = start.getAttributeByName(new QName(mem.name));
				if (attr==null) {
					if (mem.required)
						throw new SerializationException("Missing required attribute '"+mem.name+"' in element "+where);
					continue;
				}
				StringValueConverter conv = (mem.converter!=null) ? (StringValueConverter)converter(mem.converter, where) : null;
				Object value;
				try {
					value = (conv!=null) ? conv.read(attr.getValue()) : parse(mem.field.getType(), attr.getValue());
				} catch (Exception e) {
					throw new SerializationException("Cannot read attribute '"+mem.name+"'=\""+attr.getValue()+"\" of element "+where+": "+e.getMessage(), e);
				}
				mem.field.set(obj, value);
			}

			for (XMLEvent ev=reader.nextEvent(); !ev.isEndElement(); ev=reader.nextEvent()) {
				if (!ev.isStartElement())
					continue;
				StartElement child = ev.asStartElement();
				String name = child.getName().getLocalPart();
				if (map.ownEntries!=null && map.ownEntries.classes.containsKey(name)) {
					addEntry((Collection)obj, map.ownEntries, child, reader);
					continue;
				}
				Member found = null;
				for (Member mem : map.members) {
					boolean hit = switch (mem.kind) {
					case ELEMENT -> mem.name.equals(name);
					case LIST    -> mem.entries.inline ? mem.entries.classes.containsKey(name) : mem.name.equals(name);
					default      -> false;
					};
					if (hit) { found = mem; break; }
				}
				if (found==null) {
					skip(reader);
				} else if (found.kind==Kind.ELEMENT) {
					found.field.set(obj, readValue(fieldClass(found.field, obj), child, reader));
					seen.add(found);
				} else {
					Collection list = (Collection) (seen.contains(found) ? found.field.get(obj) : instantiate(fieldClass(found.field, obj), where));
					found.field.set(obj, list);
					seen.add(found);
					if (found.entries.inline) {
						addEntry(list, found.entries, child, reader);
					} else {
						for (XMLEvent inner=reader.nextEvent(); !inner.isEndElement(); inner=reader.nextEvent()) {
							if (!inner.isStartElement())
								continue;
							if (found.entries.classes.containsKey(inner.asStartElement().getName().getLocalPart()))
								addEntry(list, found.entries, inner.asStartElement(), reader);
							else
								skip(reader);
						}
					}
				}
			}

			for (Member mem : map.members)
				if (mem.kind==Kind.ELEMENT && mem.required && !seen.contains(mem))
					throw new SerializationException("Missing required element <"+mem.name+"> in element "+where);
		} catch (IllegalAccessException e) {
			throw new SerializationException("Cannot set field in element "+where+": "+e, e);
		}
		return obj;
	}

	//-------------------------------------------------------------------
	private void addEntry(Collection list, Entries entries, StartElement start, XMLEventReader reader) throws SerializationException, XMLStreamException {
		String name = start.getName().getLocalPart();
		if (entries.converter==null) {
			list.add(readValue(entries.classes.get(name), start, reader));
			return;
		}
		XMLElementConverter conv = (XMLElementConverter) converter(entries.converter, "<"+name+">");
		try {
			list.add(conv.read(new XMLTreeItem(), start, reader));
		} catch (Exception e) {
			throw new SerializationException("Cannot read element <"+name+">: "+e.getMessage(), e);
		}
		skip(reader);
	}

	//-------------------------------------------------------------------
	/** Consumes events up to and including the end element of the element just started */
	private static void skip(XMLEventReader reader) throws XMLStreamException {
		for (int depth=1; depth>0; ) {
			XMLEvent ev = reader.nextEvent();
			if (ev.isStartElement()) depth++;
			else if (ev.isEndElement()) depth--;
		}
	}

	//-------------------------------------------------------------------
	private XmlNode writeValue(Object value, String name) throws SerializationException {
		XmlNode node = new XmlNode(name);
		if (isSimple(value.getClass())) {
			node.setText(format(value));
			return node;
		}
		String where = "<"+name+">";
		Mapping map = mapping(value.getClass());
		try {
			for (Member mem : map.members) {
				Object val = mem.field.get(value);
				if (val==null)
					continue;
				switch (mem.kind) {
				case ATTRIBUTE:
					StringValueConverter conv = (mem.converter!=null) ? (StringValueConverter)converter(mem.converter, where) : null;
					try {
						String text = (conv!=null) ? conv.write(val) : format(val);
						if (text!=null)
							node.setAttribute(mem.name, text);
					} catch (Exception e) {
						throw new SerializationException("Cannot write attribute '"+mem.name+"' of element "+where+": "+e.getMessage(), e);
					}
					break;
				case ELEMENT:
					XmlNode child = writeValue(val, mem.name);
					if (!(val instanceof Collection && child.isEmpty()))
						node.addChild(child);
					break;
				case LIST:
					if (((Collection<?>)val).isEmpty())
						break;
					XmlNode wrapper = mem.entries.inline ? node : new XmlNode(mem.name);
					writeEntries((Collection<?>)val, mem.entries, wrapper);
					if (wrapper!=node)
						node.addChild(wrapper);
				}
			}
		} catch (IllegalAccessException e) {
			throw new SerializationException("Cannot read field for element "+where+": "+e, e);
		}
		if (map.ownEntries!=null)
			writeEntries((Collection<?>)value, map.ownEntries, node);
		return node;
	}

	//-------------------------------------------------------------------
	private void writeEntries(Collection<?> list, Entries entries, XmlNode parent) throws SerializationException {
		for (Object item : list) {
			if (item==null)
				continue;
			String name = entries.nameFor(item.getClass());
			if (entries.converter==null) {
				parent.addChild(writeValue(item, name));
				continue;
			}
			XmlNode node = new XmlNode(name);
			XMLElementConverter conv = (XMLElementConverter)converter(entries.converter, "<"+name+">");
			try {
				conv.write(node, item);
			} catch (Exception e) {
				throw new SerializationException("Cannot write element <"+name+">: "+e.getMessage(), e);
			}
			parent.addChild(node);
		}
	}

}
