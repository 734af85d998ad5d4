/*
 * Command-line demo that logs to the console at ERROR level and initializes the role-playing
 * framework and the Space 1889 core. It loads testchar.xml from the working directory, writes
 * Test.pdf with values printed and opens the result in the desktop's default viewer.
 */
package org.cymeren.space1889.print;

import com.lowagie.text.DocumentException;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.core.RoleplayingSystem;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.Space1889Core;
import org.cymeren.ubiquity.DummyRulePlugin;

public class PrintExample {

    public static void main(String[] args) throws IOException {
        ConsoleAppender console = new ConsoleAppender(); //create appender
        //configure the appender
        console.setLayout(new PatternLayout("%5p [%c] (%F:%L) - %m%n"));
        console.setName("console");
        console.setWriter(new OutputStreamWriter(System.out));
        //add appender to any Logger (here is root)
        Logger.getRootLogger().addAppender(console);
        Logger.getRootLogger().setLevel(Level.ERROR);

        // Set before the framework loader is first obtained, so any reading of the property during
        // loading sees this value.
        System.setProperty("ruleLimit", RoleplayingSystem.SPACE1889.name());
        RPGFrameworkLoader.getInstance();

        Space1889Core.initialize(new DummyRulePlugin<Space1889Core>(RoleplayingSystem.SPACE1889,"CORE"));

        File path = new File("testchar.xml");
        // The path is relative, so the file is looked up in the current working directory.
        Space1889Character character = Space1889Core.load(path.toPath());
        System.out.println("Geladen: "+character.dump());

        String filename = "Test.pdf";
        Space1889CharacterPrintSheet sheet = new Space1889CharacterPrintSheet();
        try {
            // Passing true asks the sheet to print values, which also adds the extended rewards
            // page.
            sheet.createPdf(filename, character, new PrintScheme(true));
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            // On a failed build the stack trace is printed and the viewer is not opened.
            return;
        }

        try {
            // This runs only after PDF creation succeeded, so the viewer gets the new file.
            Desktop.getDesktop().open(new File(filename));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
