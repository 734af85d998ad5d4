package org.cymeren.shadowrun.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.SkillValue;
import org.cymeren.shadowrun.print.elements.BasicElement;
import org.cymeren.shadowrun.print.elements.ConditionElement;
import org.cymeren.shadowrun.print.elements.SkillsElement;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules the sheets rest on: skill rows and their split into columns, condition monitor boxes,
 * and the content that selects the optional pages.
 */
class PrintRulesTest {

	static ShadowrunCharacter mundane, magician;

	@BeforeAll
	static void boot() throws Exception {
		FrameworkTestSupport.boot();
		mundane  = ShadowrunPrintTest.decode("mundane.xml");
		magician = ShadowrunPrintTest.decode("magician.xml");
	}

	static ShadowrunCharacter decode(String xml) {
		return (ShadowrunCharacter) CommandBus.fireCommand(PrintRulesTest.class, CommandType.DECODE, RoleplayingSystem.SHADOWRUN, 
				xml.getBytes(StandardCharsets.UTF_8)).getReturnValue();
	}

	static String describe(List<RowElement<SkillValue>> rows) {
		return rows.stream().map(row -> row.getType()+":"+((row.getType()==RowType.VALUE) ? row.getValue().getName() : row.getLabel())).collect(Collectors.joining(" "));
	}

	@Test
	void skillRows() {
		// by name, a specialization after its skill; the skills of the group without points of their own
		List<RowElement<SkillValue>> rows = SkillsElement.getSkillRows(mundane);
		assertEquals("VALUE:Blades VALUE:Gymnastics VALUE:Perception VALUE:Pilot Ground VALUE:Pistols SPECIALISATION:Semiautomatics VALUE:Running", describe(rows));
		// knowledge and language skills after the active ones, under a header
		rows = SkillsElement.getSkillRows(decode("<shadowrunchar name=\"K\" metatype=\"human\"><skills><skillval id=\"street_lore\" val=\"3\"/>"
				+ "<skillval id=\"hacking\" val=\"1\"/><skillval id=\"language\" val=\"2\"/></skills></shadowrunchar>"));
		assertEquals("VALUE:Hacking HEADER:Wissen und Sprachen VALUE:Language VALUE:Street Lore", describe(rows));

		// split into three columns of 3 rows: 3, 3, the rest
		rows = SkillsElement.getSkillRows(mundane);
		assertEquals(rows.subList(0, 3), CharacterPrintUtil.getSkills(rows, 3, CharacterPrintUtil.Position.LEFT));
		assertEquals(rows.subList(3, 6), CharacterPrintUtil.getSkills(rows, 3, CharacterPrintUtil.Position.MIDDLE));
		assertEquals(rows.subList(6, 7), CharacterPrintUtil.getSkills(rows, 3, CharacterPrintUtil.Position.RIGHT));
		// all fit into the first column
		assertEquals(7, CharacterPrintUtil.getSkills(rows, 8, CharacterPrintUtil.Position.LEFT).size());
		assertTrue(CharacterPrintUtil.getSkills(rows, 8, CharacterPrintUtil.Position.MIDDLE).isEmpty());
		assertTrue(CharacterPrintUtil.getSkills(rows, 8, CharacterPrintUtil.Position.RIGHT).isEmpty());
	}

	static String text(BasicElement element) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out);
		document.open();
		document.add(element.get());
		document.close();
		try (PDDocument doc = PDDocument.load(out.toByteArray())) {
			return new PDFTextStripper().getText(doc);
		}
	}

	@Test
	void conditionMonitorBoxes() throws Exception {
		// body 5: 8 + 3 physical boxes, willpower 3: 8 + 2 stun boxes, 5 overflow boxes; -1 per
		// three boxes, none on the overflow
		String text = text(new ConditionElement(new PrintScheme(true), mundane));
		assertTrue(text.contains("Körperlicher Schaden 11\n-1 -1 -1 -2 -2 -2 -3 -3 -3\nGeistiger Schaden 10\n-1 -1 -1 -2 -2 -2 -3 -3\nÜberzähliger Schaden 5\n"), text);
		// body 2, willpower 5
		text = text(new ConditionElement(new PrintScheme(true), magician));
		assertTrue(text.contains("Körperlicher Schaden 9\n-1 -1 -1 -2 -2 -2 -3\nGeistiger Schaden 11\n"), text);
		// a blank form leaves the numbers out and draws a full row of boxes
		text = text(new ConditionElement(new PrintScheme(false), mundane));
		assertTrue(text.contains("Körperlicher Schaden\n-1 -1 -1 -2 -2 -2 -3 -3 -3 -4\n"), text);
	}

	@Test
	void pageSelectionByContent() {
		assertTrue(CharacterPrintUtil.hasWeapons(mundane));
		assertTrue(CharacterPrintUtil.hasVehicles(mundane));
		assertTrue(CharacterPrintUtil.hasConnectionsWithDescriptions(mundane));
		assertTrue(CharacterPrintUtil.hasBodytech(mundane));
		// the drone is no vehicle; the cyberdeck no weapon
		assertFalse(CharacterPrintUtil.hasWeapons(magician));
		assertFalse(CharacterPrintUtil.hasVehicles(magician));
		assertFalse(CharacterPrintUtil.hasConnectionsWithDescriptions(magician));
		// a contact without description gives no connections page
		assertFalse(CharacterPrintUtil.hasConnectionsWithDescriptions(decode("<shadowrunchar name=\"C\" metatype=\"human\">"
				+ "<connections><connection name=\"Doc\" desc=\"\"/></connections></shadowrunchar>")));
	}

}
