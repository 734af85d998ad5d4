package org.cymeren.rpgframework.jfx;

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
	public static void main(String[] args) {
		Logger.getRootLogger().addAppender(new ConsoleAppender(new PatternLayout("%5p [%c] (%F:%L) - %m%n")));
		Logger.getRootLogger().setLevel(Level.WARN);

		// Names the preference node of the settings screen
		if (System.getProperty("application.id")==null)
			System.setProperty("application.id", "cymeren");
		// The screens read their bundles when their classes load
		String lang = Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id")).get("language", null);
		if (lang!=null)
			Locale.setDefault(new Locale(lang));

		Application.launch(MainApplication.class, args);
	}

}
