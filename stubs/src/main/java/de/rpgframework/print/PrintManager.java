// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.print;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement.Orientation;

/**
 * Serves the print templates stored as XML files (*.xml) in the templates folder:
 * <pre>
 * &lt;template system="SHADOWRUN" name="Short" background="paper.png"&gt;
 *   &lt;page&gt;
 *     &lt;line&gt;
 *       &lt;element id="AttributesElement" orientation="LEFT"/&gt;
 *       &lt;empty columns="1"/&gt;
 *       &lt;multirow columns="2"&gt;&lt;element id="NotesElement" verticalGrowth="2"/&gt;...&lt;/multirow&gt;
 *     &lt;/line&gt;
 *   &lt;/page&gt;
 * &lt;/template&gt;
 * </pre>
 * An element's options orientation (default STANDALONE), index, horizontalGrowth, verticalGrowth
 * and filter are optional. The background is resolved against the templates folder.
 * Files that cannot be read are logged and left out.
 */
public class PrintManager {

	private final static Logger logger = Logger.getLogger("rpgframework.print");

	private Path templatesDir;

	//-------------------------------------------------------------------
	public PrintManager(Path templatesDir) {
		this.templatesDir = templatesDir;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the templates for the given system, ordered by file name; empty if there are none
	 */
	public List<PrintTemplate> getAvailableTemplates(RoleplayingSystem rules) {
		List<PrintTemplate> ret = new ArrayList<PrintTemplate>();
		if (!Files.isDirectory(templatesDir))
			return ret;

		List<Path> files = new ArrayList<Path>();
		try (DirectoryStream<Path> dir = Files.newDirectoryStream(templatesDir, "*.xml")) {
			dir.forEach(files::add);
		} catch (IOException e) {
			logger.error("Cannot list print templates in "+templatesDir, e);
			return ret;
		}
		files.sort(null);

		for (Path file : files) {
			try {
				Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement();
				if (!"template".equals(root.getTagName()))
					throw new IllegalArgumentException("Root element must be <template>, not <"+root.getTagName()+">");
				if (RoleplayingSystem.valueOf(required(root, "system"))!=rules)
					continue;
				ret.add(readTemplate(root));
			} catch (Exception e) {
				logger.error("Ignoring broken print template "+file+": "+e);
			}
		}
		return ret;
	}

	//-------------------------------------------------------------------
	private PrintTemplate readTemplate(Element root) {
		Path background = null;
		if (!root.getAttribute("background").isEmpty())
			background = templatesDir.resolve(root.getAttribute("background"));

		List<PageDefinition> pages = new ArrayList<PageDefinition>();
		for (Element page : children(root, "page")) {
			List<PrintLine> lines = new ArrayList<PrintLine>();
			for (Element line : children(page, "line")) {
				List<PrintCell> cells = new ArrayList<PrintCell>();
				for (Element cell : children(line, null))
					cells.add(readCell(cell));
				lines.add(new PrintLine(cells));
			}
			pages.add(new PageDefinition(lines));
		}
		return new PrintTemplate(required(root, "name"), background, pages);
	}

	//-------------------------------------------------------------------
	private PrintCell readCell(Element cell) {
		switch (cell.getTagName()) {
		case "empty":
			return new EmptyCell(Integer.parseInt(required(cell, "columns")));
		case "element":
			RenderOptions options = new RenderOptions(
					Orientation.valueOf(optional(cell, "orientation", "STANDALONE")),
					Integer.parseInt(optional(cell, "index", "0")),
					Integer.parseInt(optional(cell, "horizontalGrowth", "0")),
					Integer.parseInt(optional(cell, "verticalGrowth", "0")),
					Integer.parseInt(optional(cell, "filter", "0")));
			return new ElementCell(required(cell, "id"), options);
		case "multirow":
			List<PrintCell> inner = new ArrayList<PrintCell>();
			for (Element tmp : children(cell, null))
				inner.add(readCell(tmp));
			return new MultiRowCell(Integer.parseInt(required(cell, "columns")), inner);
		default:
			throw new IllegalArgumentException("Unknown cell <"+cell.getTagName()+">");
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @param tag The only tag allowed, or null for any
	 */
	private static List<Element> children(Element parent, String tag) {
		List<Element> ret = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node!=null; node = node.getNextSibling()) {
			if (node.getNodeType()!=Node.ELEMENT_NODE)
				continue;
			Element child = (Element)node;
			if (tag!=null && !tag.equals(child.getTagName()))
				throw new IllegalArgumentException("Expected <"+tag+"> in <"+parent.getTagName()+">, found <"+child.getTagName()+">");
			ret.add(child);
		}
		return ret;
	}

	//-------------------------------------------------------------------
	private static String required(Element elem, String attrib) {
		if (elem.getAttribute(attrib).isEmpty())
			throw new IllegalArgumentException("<"+elem.getTagName()+"> lacks attribute '"+attrib+"'");
		return elem.getAttribute(attrib);
	}

	//-------------------------------------------------------------------
	private static String optional(Element elem, String attrib, String defaultValue) {
		return elem.getAttribute(attrib).isEmpty()?defaultValue:elem.getAttribute(attrib);
	}

}
