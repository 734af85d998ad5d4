/*
 * Lists the characters of the framework's data directory and sends every action on them through
 * plugins. Each command is first offered with answers to the loaded plugins of the character's
 * system, and only sent through the command bus with fire when one of them accepts. Selecting a
 * character decodes it if needed and enables Open and Print by what the plugins accept. The list
 * is read again at start, when the data-directory preference changes, on a rename event and when a
 * child screen closes. Going back exits the application.
 */
package org.cymeren.rpgframework.jfx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.javafx.fluent.CommandBar;
import org.cymeren.rpgframework.jfx.wizard.OnlineActivityWizard;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.RulePlugin;
import de.rpgframework.character.Attachment;
import de.rpgframework.character.CharacterHandle;
import de.rpgframework.character.CharacterHandle.Format;
import de.rpgframework.character.CharacterHandle.Type;
import de.rpgframework.character.CharacterProvider;
import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventListener;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PrintType;

/**
 * The first screen: the stored characters, and what the loaded plugins offer for them.
 * Leaving it ends the program.
 * @category View
 */
public class MainScreen extends ManagedScreen implements BabylonEventListener {

	/**
	 * Loaded with the class, after Main has set the default locale, so the texts follow the chosen
	 * language.
	 */
	private static ResourceBundle GUICOMMON = ResourceBundle.getBundle("i18n/guicommon");
	private final static Logger logger = Logger.getLogger("gui");

	private ListView<CharacterHandle> list;
	private Label lbDataDir;
	private MenuItem cmdOpen;
	private MenuItem cmdPrint;
	/** The selected character, decoded */
	private Object character;

	//-------------------------------------------------------------------
	public MainScreen(Application app) {
		setTitle(GUICOMMON.getString("mainscreen.heading"));
		getNavigButtons().add(CloseType.BACK);

		list = new ListView<>();
		list.setPlaceholder(new Label(GUICOMMON.getString("mainscreen.placeholder")));
		list.setCellFactory(lv -> new ListCell<CharacterHandle>() {
			public void updateItem(CharacterHandle item, boolean empty) {
				super.updateItem(item, empty);
				// Example: a handle named "Hero" shows as "Hero – " followed by the localised name
				// of its system.
				setText( (empty || item==null) ? null : item.getName()+"  \u2013  "+systemName(item.getRuleIdentifier()) );
			}
		});
		lbDataDir = new Label();
		lbDataDir.getStyleClass().add("text-tertiary-info");
		cmdOpen  = new MenuItem(GUICOMMON.getString("mainscreen.open"));
		cmdPrint = new MenuItem(GUICOMMON.getString("mainscreen.print"));
		CommandBar commands = new CommandBar();
		commands.getItems().addAll(cmdOpen, cmdPrint);
		SettingsAndCommandBar bar = new SettingsAndCommandBar();
		bar.setSettings(lbDataDir);
		bar.setCommandBar(commands);
		VBox.setVgrow(list, Priority.ALWAYS);
		setContent(new VBox(10, bar, list));

		MenuItem cmdSettings = new MenuItem(GUICOMMON.getString("mainscreen.settings"));
		MenuItem cmdConfig   = new MenuItem(GUICOMMON.getString("mainscreen.configuration"));
		MenuItem cmdOnline   = new MenuItem(GUICOMMON.getString("mainscreen.onlineservices"));
		MenuItem cmdWizard   = new MenuItem(GUICOMMON.getString("mainscreen.onlinewizard"));
		getStaticButtons().addAll(cmdSettings, cmdConfig, cmdOnline, cmdWizard);

		list.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> selected(n));
		// A double click opens only while Open is enabled, which needs a selected, decoded
		// character that a plugin accepts.
		list.setOnMouseClicked(ev -> { if (ev.getClickCount()==2 && !cmdOpen.isDisable()) open(); });
		cmdOpen.setOnAction(ev -> open());
		cmdPrint.setOnAction(ev -> print(list.getSelectionModel().getSelectedItem(), character));
		cmdSettings.setOnAction(ev -> manager.show(new GeneralSettingsScreen()));
		cmdConfig.setOnAction(ev -> manager.show(new ConfigurationScreen()));
		cmdOnline.setOnAction(ev -> manager.show(new OnlineServicesScreen()));
		cmdWizard.setOnAction(ev -> manager.show(new OnlineActivityWizard(app)));
		// Registering makes handleAppEvent receive the bus's events.
		BabylonEventBus.registerListener(this);
		// The settings screen changes it
		Preferences.userRoot().node("/de/rpgframework").addPreferenceChangeListener(ev -> {
			if ("dataDir".equals(ev.getKey()))
				Platform.runLater(this::refresh);
		});
		refresh();
		// Starts with Open and Print disabled until a character is selected.
		selected(null);
	}

	//-------------------------------------------------------------------
	/**
	 * Adds "New" for each system whose plugins can create a character here.
	 */
	@Override
	public void setScreenManager(ScreenManager manager) {
		super.setScreenManager(manager);
		List<MenuItem> create = new ArrayList<>();
		for (RoleplayingSystem rules : RoleplayingSystem.values()) {
			// Asks with the same arguments the item later fires, so a New entry appears only for
			// systems with an accepting plugin; it needs the manager, which is why this runs here.
			if (!answers(rules, CommandType.SHOW_CHARACTER_CREATION_GUI, rules, null, manager))
				continue;
			MenuItem item = new MenuItem(String.format(GUICOMMON.getString("mainscreen.new"), systemName(rules)));
			item.setOnAction(ev -> fire(CommandType.SHOW_CHARACTER_CREATION_GUI, rules, null, manager));
			create.add(item);
		}
		// Index 0 puts the New entries before the settings, configuration and online buttons.
		getStaticButtons().addAll(0, create);
	}

	//-------------------------------------------------------------------
	/**
	 * Reads the characters of the data directory again.
	 */
	public void refresh() {
		CharacterProvider service = RPGFrameworkLoader.getInstance().getCharacterService();
		// Example: a data directory D shows as the localised "data directory" label, then ": D".
		lbDataDir.setText(GUICOMMON.getString("generalsettingsscreen.datadir")+": "+service.getDataDirectory());
		try {
			list.getItems().setAll(service.getCharacters());
		} catch (IOException e) {
			logger.error("Failed reading characters", e);
			list.getItems().clear();
			lbDataDir.setText(String.format(GUICOMMON.getString("mainscreen.listfailed"), service.getDataDirectory(), e));
		}
	}

	//-------------------------------------------------------------------
	private static String systemName(RoleplayingSystem rules) {
		// Key is "system." plus the constant's name in lower case, e.g. ABC gives "system.abc".
		return GUICOMMON.getString("system."+rules.name().toLowerCase());
	}

	//-------------------------------------------------------------------
	/**
	 * @return true if a loaded plugin of that system will process the command
	 */
	private boolean answers(RoleplayingSystem rules, CommandType type, Object... values) {
		for (RulePlugin<?> plugin : RPGFrameworkLoader.getInstance().getPlugins()) {
			try {
				// Only plugins of the given system are asked; the first that accepts ends the
				// search.
				if (plugin.getRules()==rules && plugin.willProcessCommand(this, type, values))
					return true;
			} catch (RuntimeException e) {
				// A plugin that throws while asked counts as declining, and the remaining plugins
				// are still asked.
				logger.debug(plugin.getClass().getSimpleName()+" cannot judge "+type+": "+e);
			}
		}
		return false;
	}

	//-------------------------------------------------------------------
	/**
	 * Fires the command; a failure is shown to the user.
	 */
	private CommandResult fire(CommandType type, Object... values) {
		CommandResult result;
		try {
			result = CommandBus.fireCommand(this, type, values);
		} catch (RuntimeException e) {
			logger.error("Failed "+type, e);
			// A thrown exception becomes a failed result carrying the exception text, so callers
			// check just one flag.
			result = new CommandResult(type, false, e.toString());
		}
		// Failures are shown here, with the plugin's message or, lacking one, a text naming the
		// command type.
		if (!result.wasSuccessful())
			manager.showAlertAndCall(AlertType.ERROR, GUICOMMON.getString("mainscreen.failed.title"),
					(result.getMessage()!=null) ? result.getMessage() : String.format(GUICOMMON.getString("mainscreen.noplugin"), type));
		return result;
	}

	//-------------------------------------------------------------------
	/**
	 * Decodes the selected character and offers what the plugins can do with it.
	 */
	private void selected(CharacterHandle handle) {
		// Resetting first means every early return below leaves no character and both commands
		// disabled.
		character = null;
		cmdOpen.setDisable(true);
		cmdPrint.setDisable(true);
		if (handle==null)
			return;
		RoleplayingSystem rules = handle.getRuleIdentifier();
		// A handle may already hold the decoded character; otherwise its rule-specific character
		// attachment is decoded by a plugin.
		character = handle.getCharacter();
		if (character==null) {
			Attachment attach = handle.getFirstAttachment(Type.CHARACTER, Format.RULESPECIFIC);
			if (attach==null || !answers(rules, CommandType.DECODE, rules, attach.getData()))
				return;
			CommandResult result = fire(CommandType.DECODE, rules, attach.getData());
			if (!result.wasSuccessful())
				return;
			character = result.getReturnValue();
		}
		// Asked with exactly the arguments open() fires.
		cmdOpen.setDisable(!answers(rules, CommandType.SHOW_CHARACTER_MODIFICATION_GUI, rules, character, handle, null, manager));
		// Print is enabled only if both steps that print() runs are accepted.
		cmdPrint.setDisable(!answers(rules, CommandType.PRINT_GET_OPTIONS, rules, character)
				|| !answers(rules, CommandType.PRINT, rules, character, handle, manager, PrintType.PDF, null));
	}

	//-------------------------------------------------------------------
	private void open() {
		CharacterHandle handle = list.getSelectionModel().getSelectedItem();
		// Uses the character decoded at selection rather than decoding again.
		fire(CommandType.SHOW_CHARACTER_MODIFICATION_GUI, handle.getRuleIdentifier(), character, handle, null, manager);
	}

	//-------------------------------------------------------------------
	private void print(CharacterHandle handle, Object character) {
		RoleplayingSystem rules = handle.getRuleIdentifier();
		// The options step must succeed before the PDF is made; fire has already shown any
		// failure.
		if (!fire(CommandType.PRINT_GET_OPTIONS, rules, character).wasSuccessful())
			return;
		CommandResult result = fire(CommandType.PRINT, rules, character, handle, manager, PrintType.PDF, null);
		// The return value of the print command is formatted into the success message.
		if (result.wasSuccessful())
			manager.showAlertAndCall(AlertType.NOTIFICATION, GUICOMMON.getString("mainscreen.printed.title"),
					String.format(GUICOMMON.getString("mainscreen.printed"), result.getReturnValue()));
	}

	//-------------------------------------------------------------------
	@Override
	public void handleAppEvent(BabylonEventType type, Object... values) {
		switch (type) {
		case PRINT_REQUESTED:
			// The handle comes first and the character second, as print() expects.
			print((CharacterHandle)values[0], values[1]);
			break;
		case UI_MESSAGE:
			// A level of 2 or more shows as an error, so 1 gives a notification and 3 an error.
			manager.showAlertAndCall( ((Integer)values[0]>=2) ? AlertType.ERROR : AlertType.NOTIFICATION,
					GUICOMMON.getString("mainscreen.message.title"), String.valueOf(values[1]));
			break;
		case CHAR_RENAMED:
			refresh();
			break;
		default:
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Shown again: the characters may have changed.
	 */
	@Override
	public void childClosed(ManagedScreen child, CloseType type) {
		// Shown again after a child screen closes, so the characters are read anew.
		refresh();
	}

	//-------------------------------------------------------------------
	/**
	 * Leaving the main screen ends the program.
	 */
	@Override
	public CloseType backSelected() {
		// Exits the JavaFX application instead of returning to an earlier screen.
		Platform.exit();
		return null;
	}

}
