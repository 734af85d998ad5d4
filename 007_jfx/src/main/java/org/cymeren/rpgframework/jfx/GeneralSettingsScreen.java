/*
 * Builds a settings form for language, DPI profile, data and install directories, full-screen
 * start and update options, and writes most changes straight into Java Preferences with no save
 * step; a DPI change goes to ModernUI instead. Two nodes are used: an application node for the
 * install directory, language, full-screen and update flags, and a shared node for the data
 * directory. The constructor runs its steps in order: controls are created, laid out, given
 * listeners and skinned, and only then filled by setData. Because the listeners exist before
 * setData runs, loading stored values fires them, so selected values are written back and the DPI
 * profile is applied.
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

public class GeneralSettingsScreen extends ManagedScreen {
	
	/**
	 * Every visible label comes from this bundle; a missing key makes getString throw
	 * MissingResourceException while the screen is being built.
	 */
	private static ResourceBundle GUICOMMON = ResourceBundle.getBundle("i18n/guicommon");
	private final static Logger logger = Logger.getLogger("gui");

	private ChoiceBox<Locale> languages;
	private TextField tfDatadir;
	private Button btnDatadir;
	private TextField tfAppdir;
	private Button btnAppdir;
	private ChoiceBox<DPIProfile> dpi;
	private CheckBox cbFullScreen;
	private CheckBox cbAskUpdate;
	private CheckBox cbPerformUpdate;

	/**
	 * The node path includes the application.id system property; if it is unset, string
	 * concatenation yields the literal node "/org/cymeren/null".
	 */
	private Preferences prefs = Preferences.userRoot().node("/org/cymeren/"+System.getProperty("application.id"));
    /**
     * Keys under the application node; the language key is written as a literal in two places
     * below, and the two must match.
     */
    private final static String KEY_INSTALL_DIR = "installDir";
    private final static String KEY_FULLSCREEN = "fullscreen";
    private final static String KEY_ASK_UPDATE = "askUpdate";
    private final static String KEY_PERFORM_UPDATE = "performUpdate";
	/**
	 * Unlike prefs, this node path does not depend on application.id, so the data directory is
	 * stored in one place whatever that property holds.
	 */
	private Preferences frameworkPrefs = Preferences.userRoot().node("/de/rpgframework");
	private final static String KEY_DATA_DIR = "dataDir";

	//-------------------------------------------------------------------
	public GeneralSettingsScreen() {
		initComponents();
		initLayout();
		initInteractivity();
		
		setSkin(new ManagedScreenStructuredSkin(this));
		
		// Runs last so the listeners are already attached, which means each value it sets is also
		// passed through them.
		setData();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		setTitle(GUICOMMON.getString("generalsettingsscreen.heading"));
		getNavigButtons().add(CloseType.BACK);
		
		languages = new ChoiceBox<Locale>();
		// Only these two locales can be chosen; setData maps the stored codes "de" and "en" onto
		// them.
		languages.getItems().addAll(Locale.GERMAN, Locale.ENGLISH);
		languages.setConverter(new StringConverter<Locale>() {
			public String toString(Locale loc) {
				// The bundle key is built from the language code; for example, Locale.GERMAN gives
				// "language.de".
				return GUICOMMON.getString("language."+loc.getLanguage());
			}
			public Locale fromString(String string) {
				// The list is not editable, so no text is ever parsed back into a Locale.
				return null;
			}
		});
		
		tfDatadir = new TextField();
		tfDatadir.setStyle("-fx-pref-width: 25em");
		btnDatadir = new Button(GUICOMMON.getString("label.select"));
		btnDatadir.getStyleClass().add("bordered");
		
		dpi = new ChoiceBox<DPIProfile>();
		dpi.getItems().addAll(DPIProfile.values());
		dpi.setConverter(new StringConverter<DPIProfile>() {
			public String toString(DPIProfile dpi) {
				switch (dpi) {
				case LOW: return GUICOMMON.getString("label.dpi.small");
				case MEDIUM: return GUICOMMON.getString("label.dpi.medium");
				case HIGH: return GUICOMMON.getString("label.dpi.large");
				}
				// Reached for any constant not handled above, and shows its enum name.
				return String.valueOf(dpi);
			}
			public DPIProfile fromString(String string) {
				return null;
			}
		});

		tfAppdir = new TextField();
		tfAppdir.setStyle("-fx-pref-width: 25em");
		btnAppdir = new Button(GUICOMMON.getString("label.select"));
		btnAppdir.getStyleClass().add("bordered");
		
		cbFullScreen = new CheckBox(GUICOMMON.getString("label.fullscreen.option"));
		cbAskUpdate = new CheckBox(GUICOMMON.getString("label.update.ask"));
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
		lineDataDir.getChildren().addAll(btnDatadir,tfDatadir);
		
		Label lblAppdir = new Label(GUICOMMON.getString("generalsettingsscreen.appdir"));
		lblAppdir.getStyleClass().add("text-small-subheader");
		HBox lineAppDir = new HBox();
		lineAppDir.getChildren().addAll(btnAppdir,tfAppdir);
		
		Label lblFullS = new Label(GUICOMMON.getString("label.fullscreen"));
		lblFullS.getStyleClass().add("text-small-subheader");

		// Nodes stack with 3 pixels between them: the explanatory label first, then the update,
		// language, DPI, data directory, install directory and full-screen sections.
		VBox pane = new VBox(3);
		pane.getChildren().add(lblOnNextStart);
		pane.getStyleClass().addAll("content", "text-body");
		pane.getChildren().addAll(lblUpdates, cbAskUpdate, cbPerformUpdate);
		pane.getChildren().addAll(lblLanguages, languages);
		pane.getChildren().addAll(lblDPI,dpi);
		pane.getChildren().addAll(lblDatadir, lineDataDir);
		pane.getChildren().addAll(lblAppdir, lineAppDir);
		pane.getChildren().addAll(lblFullS,cbFullScreen);
		
		// Each section heading except the first gets 20 pixels of space above it.
		VBox.setMargin(lblLanguages, new Insets(20,0,0,0));
		VBox.setMargin(lblDPI, new Insets(20,0,0,0));
		VBox.setMargin(lblDatadir, new Insets(20,0,0,0));
		VBox.setMargin(lblAppdir, new Insets(20,0,0,0));
		VBox.setMargin(lblFullS, new Insets(20,0,0,0));
		
		FlowPane content = new FlowPane();
		content.getChildren().addAll(pane);
		
		setContent(content);
		
	}
	
	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Opens a chooser seeded with the stored data directory and saves a newly picked path.
		btnDatadir.setOnAction(event -> {
			String dataDir = frameworkPrefs.get(KEY_DATA_DIR, null);
			DirectoryChooser chooser = new DirectoryChooser();
			// The initial directory is set only when the stored path names an existing directory;
			// otherwise the chooser uses its own default.
			if (dataDir != null && new File(dataDir).isDirectory())
				chooser.setInitialDirectory(new File(dataDir));
			chooser.setTitle(GUICOMMON.getString("generalsettingsscreen.changedatadir.title"));
			// Blocks until the dialog closes; null means the user cancelled and nothing changes.
			// The owner window comes from the inherited manager's scene.
			File selected = chooser.showDialog(manager.getScene().getWindow());
			if (selected != null) {
				// Picking the already stored directory returns early, so no write happens and no
				// notification is shown.
				if (selected.getAbsolutePath().equals(dataDir))
					return;
				frameworkPrefs.put(KEY_DATA_DIR, selected.getAbsolutePath());
				// Setting the text also fires the listener on tfDatadir, which puts the same value
				// a second time.
				tfDatadir.setText(selected.getAbsolutePath());
				manager.showAlertAndCall(AlertType.NOTIFICATION, GUICOMMON.getString("generalsettingsscreen.changedatadir.confirm.title"), GUICOMMON.getString("generalsettingsscreen.changedatadir.confirm.descr"));
			}
		});
		
		// Follows the same flow as the data-directory button, but against the application node's
		// installDir key.
		btnAppdir.setOnAction(event -> {
			String appDir = prefs.get(KEY_INSTALL_DIR, null);
			DirectoryChooser chooser = new DirectoryChooser();
			if (appDir != null && new File(appDir).isDirectory())
				chooser.setInitialDirectory(new File(appDir));
			chooser.setTitle(GUICOMMON.getString("generalsettingsscreen.changeappdir.title"));
			File selected = chooser.showDialog(manager.getScene().getWindow());
			if (selected != null) {
				if (selected.getAbsolutePath().equals(appDir))
					return;
				prefs.put(KEY_INSTALL_DIR, selected.getAbsolutePath());
				tfAppdir.setText(selected.getAbsolutePath());
				manager.showAlertAndCall(AlertType.NOTIFICATION, GUICOMMON.getString("generalsettingsscreen.changeappdir.confirm.title"), GUICOMMON.getString("generalsettingsscreen.changeappdir.confirm.descr"));
			}
		});
		
		// Edits are saved on every text change, so a partly typed path is stored until typing
		// finishes.
		tfDatadir.textProperty().addListener( (ov,o,n) -> frameworkPrefs.put(KEY_DATA_DIR, n) );
		tfAppdir.textProperty().addListener( (ov,o,n) -> prefs.put(KEY_INSTALL_DIR, n) );
		
		// Choosing a profile takes effect immediately through dpiChanged; it is not written to
		// prefs here.
		dpi.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> dpiChanged(n));
		languages.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			// A null selection is skipped, so the stored language is left untouched.
			if (n != null)
				prefs.put("language", n.getLanguage());
		});
		// Booleans are stored as the strings "true" or "false", which getBoolean in setData reads
		// back.
		cbFullScreen.setOnAction(event -> prefs.put(KEY_FULLSCREEN, String.valueOf(cbFullScreen.isSelected())));
		cbAskUpdate.setOnAction(event -> prefs.put(KEY_ASK_UPDATE, String.valueOf(cbAskUpdate.isSelected())));
		cbPerformUpdate.setOnAction(event -> prefs.put(KEY_PERFORM_UPDATE, String.valueOf(cbPerformUpdate.isSelected())));
			
	}
	
	//-------------------------------------------------------------------
	/**
	 * Method that will be called when the DPI is changed.
	 */
	private void dpiChanged(DPIProfile value) {
		logger.debug("DPI changed to "+value);
		// Applies the profile through ModernUI at once; the debug line above also records the
		// change made while setData loads the screen.
		ModernUI.setDPIProfile(value);
	}
	
	//-------------------------------------------------------------------
	/**
	 * Read data from live object to display components
	 */
	private void setData() {
		logger.debug("Search properties in "+prefs);
		
		// Set language
		String lang = prefs.get("language", null);
		// Without a stored choice the JVM default locale decides; for example, an English default
		// selects ENGLISH, and the listener then stores "en".
		if (lang==null)
			lang = Locale.getDefault().getLanguage();
		// Any other code leaves the box empty, and nothing is stored for the language.
		if (lang.equals("de"))
			languages.setValue(Locale.GERMAN);
		else if (lang.equals("en"))
			languages.setValue(Locale.ENGLISH);
		
		// Set DPI profile
		DPIProfile dpiV = ModernUI.getDPIProfile();
		// MEDIUM is shown when ModernUI has no profile yet, and selecting it calls dpiChanged,
		// which sets MEDIUM in ModernUI.
		if (dpiV==null) {
			dpi.setValue(DPIProfile.MEDIUM);
		} else {
			dpi.setValue(dpiV);
		}
		
		// Set data directory
		String dataDir = frameworkPrefs.get(KEY_DATA_DIR, null);
		tfDatadir.setText(dataDir);
		// Set application directory
		String appDir = prefs.get(KEY_INSTALL_DIR, null);
		tfAppdir.setText(appDir);
		// Fullscreen when started
		cbFullScreen.setSelected(prefs.getBoolean(KEY_FULLSCREEN, false));
		// Missing or unparsable flags fall back to false.
		cbAskUpdate.setSelected(prefs.getBoolean(KEY_ASK_UPDATE, false));
		cbPerformUpdate.setSelected(prefs.getBoolean(KEY_PERFORM_UPDATE, false));
		
	}

}
