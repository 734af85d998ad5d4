/*
 * Gives static entry points for printing a character sheet. The shorter overloads fill in defaults
 * and pass down to the full overload, which builds the fixed-layout sheet and writes the PDF. A
 * further overload takes a print template and a map of print elements and hands all settings to
 * SplittermondTemplateSheet.
 */
package org.cymeren.splimo.print;

import com.lowagie.text.DocumentException;

import de.rpgframework.print.PDFPrintElement;
import de.rpgframework.print.PrintTemplate;

import java.io.IOException;
import java.util.Comparator;
import java.util.Map;

import org.cymeren.splimo.SpellValue;
import org.cymeren.splimo.SpliMoCharacter;

public class CharacterPrinter {

	//-------------------------------------------------------------------
    public static void createCharacterSheet(SpliMoCharacter model) throws IOException, DocumentException {
    	// The file name is the character's name plus ".pdf", taken as a relative path, so it lands
    	// in the working directory.
    	String filename = model.getName()+".pdf";
        createCharacterSheet(model, filename);
    }

	//-------------------------------------------------------------------
	public static void createCharacterSheet(SpliMoCharacter model, String filename)
			throws IOException, DocumentException {
		// The defaults are the blue scheme, every optional section switched on, and spells sorted
		// by name on the magic page and in the grimoire.
		createCharacterSheet(model, filename, CharacterPrintUtil.ColorScheme.BLUE,
				true, // Grimoire
				true, // Masterships
				true, // Masterships extended
				true, // Special Equipment
				true, // history
				true, // companions
				true, // companions ext
				true, // masterships features
				new  CharacterPrintUtil.SpellNameComparator(),
				new  CharacterPrintUtil.SpellNameComparator());
	}

    //-------------------------------------------------------------------
    public static void createCharacterSheet(SpliMoCharacter model, String filename, CharacterPrintUtil.ColorScheme colorScheme,
			Boolean grimoire, Boolean masterships, Boolean mastershipsExt, Boolean specEq, Boolean history, Boolean companions, Boolean companionsExt, Boolean featuresOnMastershipExt, Comparator<SpellValue> spellComparator, Comparator<SpellValue> grimoireSpellComparator)
                    throws IOException, DocumentException {
    	// The companion switches fill the creature slots of the sheet constructor; the argument
    	// order must match its parameter list.
    	CharacterPrintSheetSimilarOffical baseSheet = new CharacterPrintSheetSimilarOffical(colorScheme, grimoire, masterships, mastershipsExt, specEq, history, companions, companionsExt, featuresOnMastershipExt, spellComparator, grimoireSpellComparator);
        baseSheet.createPdf(filename, model);
	}

    //-------------------------------------------------------------------
    public static void createCharacterSheet(SpliMoCharacter model, String filename, CharacterPrintUtil.ColorScheme colorScheme,
			Boolean grimoire, Boolean masterships, Boolean mastershipsExt, Boolean specEq, Boolean history, Boolean companions, Boolean companionsExt, Boolean featuresOnMastershipExt, Comparator<SpellValue> spellComparator, Comparator<SpellValue> grimoireSpellComparator, PrintTemplate tmpl, Map<String, PDFPrintElement> printMap)
    		throws IOException, DocumentException {
    	// The template and element map go into the sheet together with the same switches as the
    	// fixed-layout variant.
    	SplittermondTemplateSheet sheet = new SplittermondTemplateSheet(tmpl,printMap,colorScheme, grimoire, masterships, mastershipsExt, specEq, history, companions, companionsExt, featuresOnMastershipExt, spellComparator, grimoireSpellComparator);
    	sheet.createPdf(filename, model);
    }
}
