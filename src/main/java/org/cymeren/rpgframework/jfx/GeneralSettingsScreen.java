/*
 * Edits application-wide settings kept in Java Preferences: language, DPI profile, data and
 * install directories, full screen and two update flags. Two preference nodes are used: one under
 * /org/cymeren named after the application.id system property, and a fixed /de/rpgframework node
 * for the data directory. The constructor builds controls, lays them out, wires listeners, applies
 * the skin and finally loads stored values in setData; because the listeners are attached first,
 * loading also writes values back and applies the DPI profile through ModernUI. Every later change
 * is persisted as soon as its control changes, with no separate save step.
 */
package org.cymeren.rpgframework.jfx;

import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.ModernUI;
import org.cymeren.javafx.ModernUI.DPIProfile;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;

/**
 * @category View
 */
public class GeneralSettingsScreen extends ManagedScreen {
	
	/**
	 * Bundle supplying the title, labels, language names and dialog texts; looked up once when the
	 * class loads.
	 */
	private static ResourceBundle GUICOMMON = ResourceBundle.getBundle("i18n/guicommon");
	private final static Logger logger = Logger.getLogger("gui");

	//-------------------------------------------------------------------
	private ChoiceBox<Locale> languages;
	private TextField tfDatadir;
	private Button    btnDatadir;
	
	private TextField tfAppdir;
	private Button    btnAppdir;
	
	private ChoiceBox<DPIProfile>  dpi;
	private CheckBox  cbFullScreen;

	/**
	 * The node path includes the application.id system property, so each application keeps its own
	 * settings.
	 */
	private Preferences prefs = Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id"));
	/**
	 * Boolean settings under these keys are written as the strings "true" or "false" and read back
	 * with getBoolean.
	 */
	private static final String KEY_INSTALL_DIR = "installDir";
	private static final String KEY_FULLSCREEN = "fullscreen";
	private static final String KEY_ASK_UPDATE = "askUpdate";
	private static final String KEY_PERFORM_UPDATE = "performUpdate";
	
	/**
	 * The data directory lives in this framework node, not in the application node above.
	 */
	private Preferences frameworkPrefs = Preferences.userRoot().node("/de/rpgframework");
	private static final String KEY_DATA_DIR = "dataDir";
	
	private CheckBox cbAskUpdate;
	private CheckBox cbPerformUpdate;

	//-------------------------------------------------------------------
	public GeneralSettingsScreen() {
		initComponents();
		initLayout();
		initInteractivity();
		this.setSkin(new ManagedScreenStructuredSkin(this));
		setData();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		this.setTitle(GUICOMMON.getString("generalsettingsscreen.heading"));
		getNavigButtons().add(CloseType.BACK);
		
		languages = new ChoiceBox<>();
		// Only German and English are offered, so setData can select no other language.
		languages.getItems().addAll(Locale.GERMAN, Locale.ENGLISH);
		languages.setConverter(new StringConverter<Locale>() {
			// Display text comes from the bundle key "language." plus the language code, e.g.
			// Locale.GERMAN looks up "language.de"; fromString returns null since the box takes no
			// typed input.
			public String toString(Locale loc) { return GUICOMMON.getString("language."+loc.getLanguage()); }
			@Override
			public Locale fromString(String string) { return null;}
		});
		
		tfDatadir = new TextField();
		tfDatadir.setStyle("-fx-pref-width: 25em");
		btnDatadir= new Button(GUICOMMON.getString("label.select"));
		btnDatadir.getStyleClass().add("bordered");
		
		dpi = new ChoiceBox<>();
		dpi.getItems().addAll(DPIProfile.values());
		dpi.setConverter(new StringConverter<DPIProfile>() {
			public String toString(DPIProfile dpi) { 
				// LOW, MEDIUM and HIGH map to bundle labels; any other constant falls back to its
				// toString text.
				switch (dpi) {
				case LOW: return GUICOMMON.getString("label.dpi.small");
				case MEDIUM: return GUICOMMON.getString("label.dpi.medium");
				case HIGH: return GUICOMMON.getString("label.dpi.large");
				}
				return dpi+"";
			}
			@Override
			public DPIProfile fromString(String string) { return null;}
		});
		
		tfAppdir = new TextField();
		tfAppdir.setStyle("-fx-pref-width: 25em");
		btnAppdir= new Button(GUICOMMON.getString("label.select"));
		btnAppdir.getStyleClass().add("bordered");

		cbFullScreen = new CheckBox(GUICOMMON.getString("label.fullscreen.option"));
		cbAskUpdate  = new CheckBox(GUICOMMON.getString("label.update.ask"));
		cbPerformUpdate = new CheckBox(GUICOMMON.getString("label.update.perform"));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		Label lblOnNextStart = new Label(GUICOMMON.getString("generalsettingsscreen.desc"));
		lblOnNextStart.getStyleClass().add("text-tertiary-info");
		lblOnNextStart.setStyle("-fx-text-fill: textcolor-highlight-primary;");
		
		Label lblUpdates = new Label(GUICOMMON.getString("label.updates"));
		lblUpdates.getStyleClass().add("text-small-subheader");
		Label lblLanguages = new Label(GUICOMMON.getString("label.language"));
		lblLanguages.getStyleClass().add("text-small-subheader");
		Label lblDPI = new Label(GUICOMMON.getString("label.dpi"));
		lblDPI.getStyleClass().add("text-small-subheader");
		Label lblDatadir = new Label(GUICOMMON.getString("generalsettingsscreen.datadir"));
		lblDatadir.getStyleClass().add("text-small-subheader");
		HBox lineDataDir = new HBox();
		// The select button sits left of its text field, as it does in the install directory line.
		lineDataDir.getChildren().addAll(btnDatadir, tfDatadir);
		Label lblAppdir = new Label(GUICOMMON.getString("generalsettingsscreen.appdir"));
		lblAppdir.getStyleClass().add("text-small-subheader");
		HBox lineAppDir = new HBox();
		lineAppDir.getChildren().addAll(btnAppdir, tfAppdir);
		Label lblFullS = new Label(GUICOMMON.getString("label.fullscreen"));
		lblFullS.getStyleClass().add("text-small-subheader");
		
		VBox pane = new VBox(3);
		pane.getChildren().add(lblOnNextStart);
		pane.getStyleClass().addAll("content","text-body");
		pane.getChildren().addAll(lblUpdates, cbAskUpdate, cbPerformUpdate);
		pane.getChildren().addAll(lblLanguages, languages);
		pane.getChildren().addAll(lblDPI      , dpi);
		pane.getChildren().addAll(lblDatadir  , lineDataDir);
		pane.getChildren().addAll(lblAppdir   , lineAppDir);
		pane.getChildren().addAll(lblFullS    , cbFullScreen);
		// Each section heading after the first gets a 20-pixel top margin to separate the groups;
		// the updates heading follows the description label directly.
		VBox.setMargin(lblLanguages, new Insets(20,0,0,0));
		VBox.setMargin(lblDPI      , new Insets(20,0,0,0));
		VBox.setMargin(lblDatadir  , new Insets(20,0,0,0));
		VBox.setMargin(lblAppdir   , new Insets(20,0,0,0));
		VBox.setMargin(lblFullS    , new Insets(20,0,0,0));

		FlowPane content = new FlowPane();
		content.getChildren().addAll(pane);
		setContent(content);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		// The chooser opens at the stored data directory if it still exists. A new pick is written
		// to frameworkPrefs, shown in the field and announced with a notification; cancelling or
		// picking the same path leaves everything unchanged.
		btnDatadir.setOnAction(event -> {
			String dataDir = frameworkPrefs.get(KEY_DATA_DIR, null);
			DirectoryChooser chooser = new DirectoryChooser();
			if (dataDir!=null && new File(dataDir).isDirectory())
				chooser.setInitialDirectory(new File(dataDir));
			chooser.setTitle(GUICOMMON.getString("generalsettingsscreen.changedatadir.title"));
			File selected = chooser.showDialog(manager.getScene().getWindow());
			if (selected!=null) {
				if (selected.getAbsolutePath().equals(dataDir))
					return; // Path not changed
				frameworkPrefs.put(KEY_DATA_DIR, selected.getAbsolutePath());
				tfDatadir.setText(selected.getAbsolutePath());
				manager.showAlertAndCall(
						AlertType.NOTIFICATION, 
						GUICOMMON.getString("generalsettingsscreen.changedatadir.confirm.title"), 
						GUICOMMON.getString("generalsettingsscreen.changedatadir.confirm.descr"));
			}
		});
		
		// Same flow for the install directory, stored under KEY_INSTALL_DIR in the application
		// node.
		btnAppdir.setOnAction(event -> {
			String appDir = prefs.get(KEY_INSTALL_DIR, null);
			DirectoryChooser chooser = new DirectoryChooser();
			if (appDir!=null && new File(appDir).isDirectory())
				chooser.setInitialDirectory(new File(appDir));
			chooser.setTitle(GUICOMMON.getString("generalsettingsscreen.changeappdir.title"));
			File selected = chooser.showDialog(manager.getScene().getWindow());
			if (selected!=null) {
				if (selected.getAbsolutePath().equals(appDir))
					return; // Path not changed
				prefs.put(KEY_INSTALL_DIR, selected.getAbsolutePath());
				tfAppdir.setText(selected.getAbsolutePath());
				manager.showAlertAndCall(
						AlertType.NOTIFICATION, 
						GUICOMMON.getString("generalsettingsscreen.changeappdir.confirm.title"), 
						GUICOMMON.getString("generalsettingsscreen.changeappdir.confirm.descr"));
			}
		});
		
		// Typed edits are persisted on every keystroke; the setText calls from the choosers above
		// also pass through here and write the same path again.
		tfDatadir.textProperty().addListener( (ov,o,n) -> {
			frameworkPrefs.put(KEY_DATA_DIR, n);
		} );
		
		tfAppdir.textProperty().addListener( (ov,o,n) -> {
			prefs.put(KEY_INSTALL_DIR, n);
		} );
		
		// Stores only the language code, e.g. "en" for Locale.ENGLISH, which setData reads back.
		languages.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> prefs.put("language", n.getLanguage()));

		dpi.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			dpiChanged(n);
		});
		
		// Each flag is stored as the String.valueOf text, e.g. "true", which prefs.getBoolean
		// parses in setData.
		cbFullScreen.setOnAction(event -> prefs.put(KEY_FULLSCREEN, String.valueOf(cbFullScreen.isSelected())));
		cbAskUpdate.setOnAction(event -> prefs.put(KEY_ASK_UPDATE, String.valueOf(cbAskUpdate.isSelected())));
		cbPerformUpdate.setOnAction(event -> prefs.put(KEY_PERFORM_UPDATE, String.valueOf(cbPerformUpdate.isSelected())));
	}

	//-------------------------------------------------------------------
	private void dpiChanged(DPIProfile value) {
		logger.debug("DPI changed to "+value);
		// Applies the profile through ModernUI right away, not only on the next start.
		ModernUI.setDPIProfile(value);
	}

	//--------------------------------------------------------------------
	private void setData() {
		logger.debug("Search properties in "+prefs);
		// Without a stored language the system default's language is used; a code other than "de"
		// or "en", e.g. "fr", leaves the box empty, so the listener does not fire and nothing is
		// stored.
		String lang = prefs.get("language", null);
		if (lang==null) {
			lang = Locale.getDefault().getLanguage();
		}
		if (lang.equals("de"))
			languages.setValue(Locale.GERMAN);
		else if (lang.equals("en"))
			languages.setValue(Locale.ENGLISH);
		
		// A missing profile shows MEDIUM; setting either value here fires the dpi listener and
		// therefore calls ModernUI.setDPIProfile.
		DPIProfile dpiV = ModernUI.getDPIProfile();
		if (dpiV==null)
			dpi.setValue(DPIProfile.MEDIUM);
		else
			dpi.setValue(dpiV);

		// Directories are shown only when stored; setText here passes through the text listeners
		// and writes the same path back.
		String dataDir = frameworkPrefs.get(KEY_DATA_DIR, null);
		if (dataDir!=null)
			tfDatadir.setText(dataDir);
		String appDir = prefs.get(KEY_INSTALL_DIR, null);
		if (appDir!=null)
			tfAppdir.setText(appDir);
		// Flags that are missing or not "true"/"false" default to false.
		cbFullScreen.setSelected(prefs.getBoolean(KEY_FULLSCREEN, false));
		cbAskUpdate.setSelected(prefs.getBoolean(KEY_ASK_UPDATE, false));
		cbPerformUpdate.setSelected(prefs.getBoolean(KEY_PERFORM_UPDATE, false));
	}

}
