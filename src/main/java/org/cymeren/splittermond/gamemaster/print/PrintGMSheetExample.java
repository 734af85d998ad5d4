/*
 * Sets up console logging, boots the RPG framework, loads four characters from test files, and
 * renders them into a single PDF through GMSheet, using a PrintScheme that prints values and the
 * blue color scheme. The characters go into a map keyed by player label, which is passed to
 * GMSheet.createPdf together with the target path. If the export succeeds, the file is handed to
 * the desktop's default viewer.
 */
package org.cymeren.splittermond.gamemaster.print;

import com.lowagie.text.DocumentException;

import de.rpgframework.DummyRPGFrameworkInitCallback;
import de.rpgframework.RPGFramework;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.boot.StandardBootSteps;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.cymeren.splimo.SpliMoCharacter;
import org.cymeren.splimo.SplitterMondCore;

public class PrintGMSheetExample {

	//-------------------------------------------------------------------
	public static void main(String[] args) throws IOException {
		ConsoleAppender console = new ConsoleAppender(); //create appender
		//configure the appender
		String PATTERN = "%5p [%c] (%F:%L) - %m%n";
		console.setLayout(new PatternLayout(PATTERN)); 
		console.setName("console");
		console.setWriter(new OutputStreamWriter(System.out));
		Logger.getRootLogger().addAppender(console);

		// Reapplies the same pattern to every appender already attached to the root logger,
		// including any configured elsewhere, so all root output shares one layout.
		Enumeration<Appender> appenders = Logger.getRootLogger().getAllAppenders();
		while (appenders.hasMoreElements()) {
			Appender  appender = appenders.nextElement();
			appender.setLayout(new PatternLayout(PATTERN)); 
		}
		
		// The root level of WARN silences other libraries, while the "splittermond" logger and its
		// descendants still log at INFO.
		Logger.getRootLogger().setLevel(Level.WARN);
		Logger.getLogger("splittermond").setLevel(Level.INFO);

		RPGFramework framework = RPGFrameworkLoader.getInstance();
		// Both boot steps are registered before initialize is called.
		framework.addBootStep(StandardBootSteps.FRAMEWORK_PLUGINS);
		framework.addBootStep(StandardBootSteps.ROLEPLAYING_SYSTEMS);
		framework.initialize(new DummyRPGFrameworkInitCallback());

		// Load character
		File path1  = new File("testdata/Greta.xml");
		File path2  = new File("testdata/Tessa Jalander - HG2.xml");
		File path3  = new File("testdata/Lenkan Todsucher.xml");
		File path4  = new File("testdata/Teschtan Belen.xml");
		
		SpliMoCharacter chara1 = SplitterMondCore.load(path1.toPath());
		SpliMoCharacter chara2 = SplitterMondCore.load(path2.toPath());
		SpliMoCharacter chara3 = SplitterMondCore.load(path3.toPath());
		SpliMoCharacter chara4 = SplitterMondCore.load(path4.toPath());
		
		// A HashMap does not keep insertion order, so the order of the put calls below defines no
		// ordering of the players.
		Map<String,SpliMoCharacter> charas = new HashMap<>();
		charas.put("Player One", chara1);
		charas.put("Player Two" , chara2);
		charas.put("Player Three" , chara3);
		charas.put("Player Four", chara4);
		// Do export
		String filename = "/tmp/GMSheet.pdf";
		GMSheet exporter = new GMSheet();
		try {
			// Passing true makes BasicElement's value cells show their text; false would replace
			// every value with a blank.
			PrintScheme scheme = new PrintScheme(true);
			exporter.createPdf(filename, charas, scheme, CharacterPrintUtil.ColorScheme.BLUE);
		} catch (IOException | DocumentException e) {
			e.printStackTrace();
			return;
		}

		try {
			// Runs only after the export above succeeded; Desktop.open throws an uncaught
			// IllegalArgumentException if the file does not exist.
			Desktop.getDesktop().open(new File(filename));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
