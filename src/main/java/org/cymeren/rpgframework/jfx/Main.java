package org.cymeren.rpgframework.jfx;

import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.prefs.Preferences;

import javafx.application.Application;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Starts the program. Does not extend Application, so JavaFX also runs from the class path.
 */
public class Main {

	//-------------------------------------------------------------------
	public static void main(String[] args) throws URISyntaxException {
		Logger.getRootLogger().addAppender(new ConsoleAppender(new PatternLayout("%5p [%c] (%F:%L) - %m%n")));
		Logger.getRootLogger().setLevel(Level.WARN);

		// Names the preference node of the settings screen
		if (System.getProperty("application.id")==null)
			System.setProperty("application.id", "cymeren");
		Preferences prefs = Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id"));
		// Shown by the settings screen: the folder the program runs from
		if (prefs.get("installDir", null)==null)
			prefs.put("installDir", Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().toString());
		// The screens read their bundles when their classes load
		String lang = prefs.get("language", null);
		if (lang!=null)
			Locale.setDefault(new Locale(lang));

		Application.launch(MainApplication.class, args);
	}

}
