package org.cymeren.rpgframework.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.close;
import static org.cymeren.rpgframework.jfx.FxTestSupport.current;
import static org.cymeren.rpgframework.jfx.FxTestSupport.fire;
import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ModernUI.DPIProfile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.character.CharacterHandle;
import de.rpgframework.core.RoleplayingSystem;

/**
 * Checks the general settings screen across restarts of the main window: the DPI profile, data
 * directory, full screen, update asking and language chosen there must show again when the window
 * opens anew. Helpers find settings controls by the items they offer or by their localized text,
 * not by position, and names reads the character names listed on the main screen. After each test
 * the stored full-screen, language and update keys are removed and a new data directory is set, so
 * later tests start from defaults.
 */
class GeneralSettingsScreenTest {

	private final static ResourceBundle GUICOMMON = ResourceBundle.getBundle("i18n/guicommon");

	/**
	 * The main screen's list holds character handles; only their names are compared.
	 */
	private static List<String> names(MainScreen main) {
		ListView<?> list = (ListView<?>) main.getContent().lookup(".list-view");
		return list.getItems().stream().map(handle -> ((CharacterHandle)handle).getName()).collect(Collectors.toList());
	}

	private static GeneralSettingsScreen openSettings(Stage stage, MainScreen main) {
		fire(main, GUICOMMON.getString("mainscreen.settings"));
		return current(stage);
	}

	@SuppressWarnings("unchecked")
	private static ChoiceBox<Object> choice(GeneralSettingsScreen screen, Object item) {
		for (Node node : screen.getContent().lookupAll(".choice-box")) {
			if (((ChoiceBox<Object>)node).getItems().contains(item))
				return (ChoiceBox<Object>) node;
		}
		throw new AssertionError("no choice of "+item);
	}

	private static TextField dataDir(GeneralSettingsScreen screen) {
		// The data directory is taken to be the first text field on the screen.
		return (TextField) screen.getContent().lookup(".text-field");
	}

	private static CheckBox fullscreen(GeneralSettingsScreen screen) {
		return checkBox(screen, "label.fullscreen.option");
	}

	/**
	 * Matches by the localized label, so it follows the resource bundle; get fails when no check
	 * box has that text.
	 */
	private static CheckBox checkBox(GeneralSettingsScreen screen, String key) {
		return (CheckBox) screen.getContent().lookupAll(".check-box").stream()
				.filter(node -> ((CheckBox)node).getText().equals(GUICOMMON.getString(key)))
				.findFirst().get();
	}

	@AfterEach
	void leaveNoSettingsBehind() {
		// The node is named after the application.id system property, so the keys cleared are the
		// ones the program stores.
		Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id")).remove("fullscreen");
		Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id")).remove("language");
		Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id")).remove("askUpdate");
		FrameworkTestSupport.newDataDirectory();
	}

	@Test
	void storedSettingsApplyAfterARestart() throws Exception {
		// The character is made in one data directory and then an empty one is switched to, so the
		// main screen first lists nothing and Tessa appears only once stored is chosen in the
		// settings.
		FrameworkTestSupport.boot();
		Path stored = FrameworkTestSupport.newDataDirectory();
		RPGFrameworkLoader.getInstance().getCharacterService().createCharacter("Tessa", RoleplayingSystem.SPACE1889);
		FrameworkTestSupport.newDataDirectory();
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			assertTrue(names(main).isEmpty());
			GeneralSettingsScreen settings = openSettings(stage, main);
			assertFalse(fullscreen(settings).isSelected());
			choice(settings, DPIProfile.HIGH).setValue(DPIProfile.HIGH);
			dataDir(settings).setText(stored.toString());
			// fire toggles the check box, turning full screen on from the unselected state
			// asserted above.
			fullscreen(settings).fire();
			checkBox(settings, "label.update.ask").fire();
			// Leaving the settings with BACK applies them: the list then reads from stored and
			// shows Tessa.
			main.getScreenManager().navigate(settings, CloseType.BACK);
			assertEquals(main, current(stage));
			assertEquals(List.of("Tessa"), names(main));
			close(stage, main);

			// A second window on the same framework stands for a restart; it must open full screen
			// and list Tessa at once.
			stage = FxTestSupport.start();
			main = current(stage);
			assertTrue(stage.isFullScreen());
			assertEquals(List.of("Tessa"), names(main));
			settings = openSettings(stage, main);
			assertEquals(DPIProfile.HIGH, choice(settings, DPIProfile.HIGH).getValue());
			assertEquals(stored.toString(), dataDir(settings).getText());
			assertTrue(fullscreen(settings).isSelected());
			assertTrue(checkBox(settings, "label.update.ask").isSelected());
			// Only asking was switched on; performing updates stays off.
			assertFalse(checkBox(settings, "label.update.perform").isSelected());
			close(stage, main);
			return null;
		});
	}

	@Test
	void aFreshStartShowsTheDataDirectoryAndKeepsTheChosenLanguage() throws Exception {
		FrameworkTestSupport.boot();
		// With no stored data directory the screen must show the default under the user's home.
		Preferences.userRoot().node("/de/rpgframework").remove("dataDir");
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			GeneralSettingsScreen settings = openSettings(stage, main);
			assertEquals(Paths.get(System.getProperty("user.home"), "cymeren").toString(), dataDir(settings).getText());
			// Picks whichever of German and English is not current, so the change is real whatever
			// the starting language.
			Locale other = (choice(settings, Locale.GERMAN).getValue()==Locale.GERMAN) ? Locale.ENGLISH : Locale.GERMAN;
			choice(settings, Locale.GERMAN).setValue(other);
			main.getScreenManager().navigate(settings, CloseType.BACK);
			// Reopening the settings must show the picked language, not the one the window started
			// with.
			settings = openSettings(stage, main);
			assertEquals(other, choice(settings, Locale.GERMAN).getValue());
			close(stage, main);
			return null;
		});
	}

}
