package de.rpgframework.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PDFPrintElement.Orientation;
import de.rpgframework.print.PDFPrintElement.RenderingParameter;

class PrintManagerTest {

	@TempDir
	Path dir;

	//-------------------------------------------------------------------
	@Test
	void readsTemplatesPerSystemInOrderAndSkipsBrokenFiles() throws IOException {
		Files.writeString(dir.resolve("a.xml"), String.join("\n",
				"<template system='SHADOWRUN' name='Short' background='paper.png'>",
				" <page>",
				"  <line>",
				"   <element id='AttributesElement' orientation='LEFT' index='2' horizontalGrowth='1' verticalGrowth='3' filter='1'/>",
				"   <empty columns='1'/>",
				"   <multirow columns='2'><element id='NotesElement'/><element id='MoneyElement'/></multirow>",
				"  </line>",
				"  <line><empty columns='6'/></line>",
				" </page>",
				" <page/>",
				"</template>"));
		Files.writeString(dir.resolve("b.xml"), "<template system='SPLITTERMOND' name='Other'><page/></template>");
		Files.writeString(dir.resolve("c.xml"), "<template system='SHADOWRUN' name='Broken'><page><line><box/></line></page></template>");
		List<String> logged = new ArrayList<>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) { logged.add(event.getRenderedMessage()); }
			public void close() {}
			public boolean requiresLayout() { return false; }
		};
		Logger.getLogger("rpgframework.print").addAppender(appender);
		List<PrintTemplate> found;
		try {
			found = new PrintManager(dir).getAvailableTemplates(RoleplayingSystem.SHADOWRUN);
		} finally {
			Logger.getLogger("rpgframework.print").removeAppender(appender);
		}

		assertEquals(1, found.size());
		PrintTemplate template = found.get(0);
		assertEquals("Short", template.getName());
		assertEquals(dir.resolve("paper.png"), template.getBackgroundImage());
		List<PageDefinition> pages = new ArrayList<>();
		template.forEach(pages::add);
		assertEquals(2, pages.size());
		assertTrue(logged.stream().anyMatch(msg -> msg.contains("c.xml") && msg.contains("box")), logged.toString());

		Iterator<PrintLine> lines = pages.get(0).iterator();
		Iterator<PrintCell> cells = lines.next().iterator();
		RenderingParameter param = assertInstanceOf(ElementCell.class, cells.next()).getSavedRenderOptions().getAsRenderingParameter();
		assertEquals(Orientation.LEFT, param.getOrientation());
		assertEquals(List.of(2, 1, 3, 1), List.of(param.getIndex(), param.getHorizontalGrowthOffset(), param.getVerticalGrowthOffset(), param.getFilterOption()));
		assertEquals(1, assertInstanceOf(EmptyCell.class, cells.next()).getRequiredColumns());
		MultiRowCell multi = assertInstanceOf(MultiRowCell.class, cells.next());
		assertEquals(2, multi.getRequiredColumns());
		List<String> ids = new ArrayList<>();
		multi.forEach(cell -> ids.add(((ElementCell)cell).getElementId()));
		assertEquals(List.of("NotesElement", "MoneyElement"), ids);
		assertEquals(Orientation.STANDALONE, ((ElementCell)multi.iterator().next()).getSavedRenderOptions().getAsRenderingParameter().getOrientation());
		assertEquals(6, ((EmptyCell)lines.next().iterator().next()).getRequiredColumns());

		List<PrintTemplate> others = new PrintManager(dir).getAvailableTemplates(RoleplayingSystem.SPLITTERMOND);
		assertEquals(1, others.size());
		PrintTemplate other = others.get(0);
		assertEquals("Other", other.getName());
		assertNull(other.getBackgroundImage());
	}

}
