/*
 * Boots the framework, then opens the main window. JavaFX calls init before start. init adds the
 * framework-plugin and roleplaying-system boot steps before initializing, so the plugins are
 * loaded by the time MainScreen asks them what they can do.
 */
package org.cymeren.rpgframework.jfx;

import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.cymeren.javafx.ModernUI;
import org.cymeren.javafx.ModernUI.DPIProfile;
import org.cymeren.javafx.ScreenManager;

import de.rpgframework.DummyRPGFrameworkInitCallback;
import de.rpgframework.RPGFramework;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.boot.StandardBootSteps;

/**
 * Boots the framework and opens the main window.
 */
public class MainApplication extends Application {

	//-------------------------------------------------------------------
	@Override
	public void init() {
		RPGFramework framework = RPGFrameworkLoader.getInstance();
		framework.addBootStep(StandardBootSteps.FRAMEWORK_PLUGINS);
		framework.addBootStep(StandardBootSteps.ROLEPLAYING_SYSTEMS);
		framework.initialize(new DummyRPGFrameworkInitCallback());
	}

	//-------------------------------------------------------------------
	@Override
	public void start(Stage stage) {
		// A DPI profile already set is kept; otherwise MEDIUM is used.
		if (ModernUI.getDPIProfile()==null)
			ModernUI.setDPIProfile(DPIProfile.MEDIUM);
		ScreenManager manager = new ScreenManager();
		stage.setScene(new Scene(manager, 1100, 750));
		stage.setTitle("Cymeren");
		// Written by GeneralSettingsScreen
		Preferences prefs = Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id"));
		// Same preference node as in Main, named by the application.id property Main sets; the
		// default is a normal window.
		stage.setFullScreen(prefs.getBoolean("fullscreen", false));
		// The main screen is placed in the manager before the stage appears, so the first frame
		// already shows it.
		manager.show(new MainScreen(this));
		stage.show();
	}

}
