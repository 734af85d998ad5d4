// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.simplepersist.marshaller;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element being written: attributes in the order set, child nodes or text.
 */
public class XmlNode {

	private String name;
	private Map<String,String> attributes = new LinkedHashMap<>();
	private List<XmlNode> children = new ArrayList<>();
	private String text;

	//-------------------------------------------------------------------
	public XmlNode(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	//-------------------------------------------------------------------
	public void addChild(XmlNode child) {
		children.add(child);
	}

	//-------------------------------------------------------------------
	public void setText(String text) {
		this.text = text;
	}

	//-------------------------------------------------------------------
	public boolean isEmpty() {
		return attributes.isEmpty() && children.isEmpty() && text==null;
	}

	//-------------------------------------------------------------------
	/**
	 * Writes this node and its children, indented by one tab per level.
	 */
	public void write(Writer out, int depth) throws IOException {
		String indent = "\t".repeat(depth);
		out.write(indent+"<"+name);
		for (Map.Entry<String,String> attr : attributes.entrySet())
			out.write(" "+attr.getKey()+"=\""+escape(attr.getValue())+"\"");
		if (children.isEmpty() && text==null) {
			out.write("/>\n");
			return;
		}
		out.write(">");
		if (text!=null)
			out.write(escape(text));
		if (!children.isEmpty()) {
			out.write("\n");
			for (XmlNode child : children)
				child.write(out, depth+1);
			out.write(indent);
		}
		out.write("</"+name+">\n");
	}

	//-------------------------------------------------------------------
	private static String escape(String value) {
		StringBuilder buf = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\n': case '\r': case '\t': buf.append("&#"+(int)c+";"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}

}
