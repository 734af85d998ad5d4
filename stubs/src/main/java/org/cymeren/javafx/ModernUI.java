// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import java.util.prefs.Preferences;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.apache.log4j.Logger;

/**
 * Global look settings. The DPI profile is kept in the preferences (node {@code /org/cymeren/javafx},
 * key {@code dpiProfile}) and applied as the root font size of every {@link ScreenManager}.
 */
public class ModernUI {

	private final static Logger logger = Logger.getLogger("org.cymeren.javafx");

	private final static String KEY_DPI = "dpiProfile";

	//-------------------------------------------------------------------
	public enum DPIProfile {
		LOW(11),
		MEDIUM(14),
		HIGH(18);

		final double fontSize;
		DPIProfile(double fontSize) { this.fontSize = fontSize; }
	}

	private final static Preferences PREFS = Preferences.userRoot().node("/org/cymeren/javafx");
	final static ObjectProperty<DPIProfile> PROFILE = new SimpleObjectProperty<>(read());

	//-------------------------------------------------------------------
	private static DPIProfile read() {
		String stored = PREFS.get(KEY_DPI, null);
		try {
			return (stored!=null) ? DPIProfile.valueOf(stored) : null;
		} catch (IllegalArgumentException e) {
			logger.warn("Unknown DPI profile in preferences: "+stored);
			return null;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @return the chosen profile, or null if none was ever chosen
	 */
	public static DPIProfile getDPIProfile() {
		return PROFILE.get();
	}

	//-------------------------------------------------------------------
	public static void setDPIProfile(DPIProfile value) {
		if (value==null)
			PREFS.remove(KEY_DPI);
		else
			PREFS.put(KEY_DPI, value.name());
		PROFILE.set(value);
	}

}
