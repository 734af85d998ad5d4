package de.rpgframework;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import de.rpgframework.boot.StandardBootSteps;

/**
 * For tests: a framework booted once with both boot steps, its data directory in a temporary
 * folder. Tests that store characters call {@link #newDataDirectory()} first.
 */
public class FrameworkTestSupport {

	private static RPGFramework framework;

	//-------------------------------------------------------------------
	/**
	 * Points the data directory preference at a fresh temporary folder.
	 */
	public static Path newDataDirectory() {
		try {
			Path dir = Files.createTempDirectory("cymeren-data");
			Preferences.userRoot().node("/de/rpgframework").put("dataDir", dir.toString());
			return dir;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the booted framework (the loader's instance)
	 */
	public static synchronized RPGFramework boot() {
		if (framework==null) {
			newDataDirectory();
			framework = RPGFrameworkLoader.getInstance();
			framework.addBootStep(StandardBootSteps.FRAMEWORK_PLUGINS);
			framework.addBootStep(StandardBootSteps.ROLEPLAYING_SYSTEMS);
			framework.initialize(new DummyRPGFrameworkInitCallback());
		}
		return framework;
	}

}
