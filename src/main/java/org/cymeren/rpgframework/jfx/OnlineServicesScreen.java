/*
 * Builds a settings screen where the user picks one online service from the social network
 * provider for each of two features, character storage and application RPC, and edits that
 * service's configuration options. The constructor creates the tiles, lays them out, wires the
 * listeners and loads the services, in that order. The two maps keyed by feature pass each tile's
 * choice box and form grid between these steps. Choosing a service rebuilds its tile's form. Each
 * edit in the form is written into the option at once, and a config change is fired on the
 * option's container.
 */
package org.cymeren.rpgframework.jfx;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigNode;
import de.rpgframework.ConfigOption;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.social.OnlineService;
import de.rpgframework.social.SocialNetworkProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.FontIcon;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;

public class OnlineServicesScreen extends ManagedScreen {

	private final static Logger logger = Logger.getLogger("gui");
	
	/**
	 * Supplies every visible text on this screen. It is loaded once per class, so a missing bundle
	 * or key fails when the class or screen is first built.
	 */
	private static ResourceBundle GUICOMMON =  ResourceBundle.getBundle("i18n/guicommon");
	
	private HBox content;
	/**
	 * Filled by the two tile builders in initComponents and read later by initInteractivity and
	 * setData, so those builders must run first.
	 */
	private Map<OnlineService.Feature, GridPane> forms;
	private Map<OnlineService.Feature, ChoiceBox<OnlineService>> choices;
	private VBox tileCharacterStorage;
	private VBox tileApplicationRPC;
	
	//-------------------------------------------------------------------
	public OnlineServicesScreen() {
		// Order matters: initComponents fills the maps the later steps read, and setData runs
		// after initInteractivity so that its select(0) already reaches the listeners and builds
		// the first form.
		initComponents();
		initLayout();
		initInteractivity();
		setData();

		setSkin(new ManagedScreenStructuredSkin(this));
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		// The maps must exist before the tile builders below put their entries into them.
		forms = new HashMap<>();
		choices = new HashMap<>();

		tileCharacterStorage = initCharacterStoragePane();
		tileApplicationRPC   = initApplicationRPC();
		
	    getNavigButtons().addAll(CloseType.BACK);
		
		setTitle(GUICOMMON.getString("onlineservicesscreen.heading"));
	}
	
	//-------------------------------------------------------------------
	private VBox initCharacterStoragePane() {
		Label heading = new Label(GUICOMMON.getString("label.characterstorage"));
		heading.setMaxWidth(Double.MAX_VALUE);
		heading.getStyleClass().add("section-head");
		ChoiceBox<OnlineService> services = new ChoiceBox<OnlineService>();
		services.setConverter(new StringConverter<OnlineService>() {
			// Shows each service by its name; the reverse conversion is never needed for a pick
			// list and yields null.
			public String toString(OnlineService value) { return value.getName();}
			public OnlineService fromString(String string) { return null;}
		});
		choices.put(OnlineService.Feature.CHARACTER_STORAGE, services);
		
		HBox headingLine = new HBox(20);
		headingLine.setMaxWidth(Double.MAX_VALUE);
		headingLine.getChildren().addAll(heading, services);
		// The heading takes all spare width, which pushes the choice box to the right edge of the
		// line.
		HBox.setHgrow(heading, Priority.ALWAYS);
		
		Label placeholder = new Label(GUICOMMON.getString("onlineservicesscreen.placeholder.characterstorage"));
		placeholder.getStyleClass().add("text-small-secondary");
		GridPane form = new GridPane();
		form.setVgap(10);
		form.setHgap(30);
		forms.put(OnlineService.Feature.CHARACTER_STORAGE, form);
		// The placeholder fills row 0 until a service is selected; buildForm clears the grid and
		// removes it.
		form.add(placeholder, 0, 0);
		
		
		VBox pane = new VBox(20);
		pane.getStyleClass().add("content");
		pane.getChildren().addAll(headingLine, form);
		return pane;
	}
	
	//-------------------------------------------------------------------
	private VBox initApplicationRPC() {
		// Same structure as the character storage tile, but registered under APPLICATION_RPC in
		// both maps.
		Label heading = new Label(GUICOMMON.getString("label.application_rpc"));
		heading.setMaxWidth(Double.MAX_VALUE);
		heading.getStyleClass().add("section-head");
		ChoiceBox<OnlineService> services = new ChoiceBox<OnlineService>();
		services.setConverter(new StringConverter<OnlineService>() {
			public String toString(OnlineService value) { return value.getName();}
			public OnlineService fromString(String string) { return null;}
		});
		choices.put(OnlineService.Feature.APPLICATION_RPC, services);
		
		HBox headingLine = new HBox(20);
		headingLine.setMaxWidth(Double.MAX_VALUE);
		headingLine.getChildren().addAll(heading, services);
		HBox.setHgrow(heading, Priority.ALWAYS);
		
		Label placeholder = new Label(GUICOMMON.getString("onlineservicesscreen.placeholder.application_rpc"));
		placeholder.getStyleClass().add("text-small-secondary");
		GridPane form = new GridPane();
		form.setVgap(10);
		form.setHgap(30);
		forms.put(OnlineService.Feature.APPLICATION_RPC, form);
		form.add(placeholder, 0, 0);

		VBox pane = new VBox(20);
		pane.getStyleClass().add("content");
		pane.getChildren().addAll(headingLine, form);
		return pane;
	}
	
	//-------------------------------------------------------------------
	private void initLayout() {
		FontIcon icon = new FontIcon("\uE128", 60);
		Label description = new Label(GUICOMMON.getString("onlineservicesscreen.descr"));
		description.setWrapText(true);
		VBox descrPane = new VBox();
		descrPane.getStyleClass().add("description-pane");
		descrPane.getChildren().addAll(icon, description);
		descrPane.setAlignment(Pos.TOP_CENTER);
		descrPane.setStyle(
				"-fx-min-width: 20em; -fx-pref-width: 20em;"+
				" -fx-padding: 1em 3em 1em 1em; -fx-spacing: 1em;");
		
		// A vertical flow pane stacks the tiles top to bottom and starts a new column only when
		// the height runs out.
		FlowPane tiles = new FlowPane(Orientation.VERTICAL);
		tiles.setVgap(40);
		tiles.setHgap(40);
		tiles.getChildren().addAll(tileCharacterStorage, tileApplicationRPC);
		
		content = new HBox();
		content.getChildren().addAll(descrPane, tiles);
		
		setContent(content);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		logger.debug("initInteractivity");
		
		// Each choice box gets its own listener, which rebuilds only its own feature's grid from
		// the newly chosen service's options.
		choices.get(OnlineService.Feature.CHARACTER_STORAGE).getSelectionModel().selectedItemProperty().addListener(new ChangeListener<OnlineService>() {
			public void changed(ObservableValue<? extends OnlineService> observable, OnlineService oldValue, OnlineService newValue) {
				logger.warn("*******TODO: OnlineService for CharacterStorage changed");
				buildForm(forms.get(OnlineService.Feature.CHARACTER_STORAGE), newValue.getConfigurationOptions());
			}
		});
		choices.get(OnlineService.Feature.APPLICATION_RPC).getSelectionModel().selectedItemProperty().addListener(new ChangeListener<OnlineService>() {
			public void changed(ObservableValue<? extends OnlineService> observable, OnlineService oldValue, OnlineService newValue) {
				logger.warn("*******TODO: OnlineService for ApplicationRPC changed");
				buildForm(forms.get(OnlineService.Feature.APPLICATION_RPC), newValue.getConfigurationOptions());
			}
		});
	}

	//-------------------------------------------------------------------
	private void buildForm(GridPane form, ConfigContainer config) {
		logger.debug("buildForm for "+config);
		// Clearing first keeps rows from an earlier service, or the placeholder, from staying
		// under the new form.
		form.getChildren().clear();
		
		int pos = 0;
		// Each ConfigOption gets one row, with its label in column 0 and its editor in column 1;
		// other node types are logged and take no row. For example, options TEXT, PASSWORD and
		// NUMBER fill rows 0, 1 and 2.
		for (ConfigNode child : config) {
			if (child instanceof ConfigOption) {
				ConfigOption<?> option = (ConfigOption<?>)child;
				Label label = new Label(option.getName());
				form.add(label, 0, pos);
				
				switch (option.getType()) {
				case TEXT:
					TextField txt = new TextField(option.getStringValue());
					// The user data lets a grid cell be traced back to the option it edits.
					txt.setUserData(option);
					// Every keystroke stores the full text in the option and notifies the whole
					// container, not only this option.
					txt.textProperty().addListener( (ov,o,n) -> { ((ConfigOption<String>)option).set(n); config.fireConfigChange(); });
					txt.setPrefColumnCount(15);
					form.add(txt, 1, pos);
					break;
				case PASSWORD:
					PasswordField pass  = new PasswordField();
					pass.setUserData(option);
					pass.setText(option.getStringValue());
					pass.textProperty().addListener( (ov,o,n) -> { ((ConfigOption<String>)option).set(n); config.fireConfigChange(); });
					pass.setPrefColumnCount(10);
					form.add(pass, 1, pos);
					break;
				case NUMBER:
					// The initial text comes from the current value, so 2.0 shows as "2.0". Typing
					// "12" stores 1.0 and then 12.0; going on to "12a" fails to parse and keeps
					// 12.0.
					TextField num  = new TextField(String.valueOf(option.getValue()));
					num.setUserData(option);
					num.setPromptText("Enter a number");
					// Text that is not a number leaves the option as it was.
					num.textProperty().addListener( (ov,o,n) -> {
						try {
							((ConfigOption<Double>)option).set(Double.valueOf(n));
							config.fireConfigChange();
						} catch (NumberFormatException e) {
						}
					});
					num.setPrefColumnCount(15);
					form.add(num, 1, pos);
					break;
				default:
					// An unsupported type still keeps its label in the row but gets no editor, and
					// the row counter still advances.
					logger.warn("Unsupported config option type: "+option.getType());
				}
				// The counter moves only for options, so rows stay contiguous even when non-option
				// nodes are skipped.
				pos++;
			} else
				logger.warn("Don't know how to deal with config node type "+child.getClass());
		}
	}

	//-------------------------------------------------------------------
	private void setData() {
		SocialNetworkProvider social = RPGFrameworkLoader.getInstance().getSocialNetworkProvider();
		// Without a provider both lists stay empty and both tiles keep their placeholders.
		if (social==null)
			return;
		logger.debug("setData: services = "+social.getOnlineServices());
		// Each feature is filtered separately, so a service that offers both features appears in
		// both choice boxes.
		for (OnlineService serv : social.getOnlineServices()) {
			logger.debug("is "+serv+" a charstore");
			if (serv.getFeatures().contains(OnlineService.Feature.CHARACTER_STORAGE))
				choices.get(OnlineService.Feature.CHARACTER_STORAGE).getItems().add(serv);
		}
		if (choices.get(OnlineService.Feature.CHARACTER_STORAGE).getItems().size()>0) {
			logger.warn("TODO: check what plugin is really selected");
			// Selecting the first entry fires the listener registered in initInteractivity, which
			// builds that service's form. An empty list leaves the placeholder in place.
			choices.get(OnlineService.Feature.CHARACTER_STORAGE).getSelectionModel().select(0);
		}
		for (OnlineService serv : social.getOnlineServices()) {
			logger.debug("is "+serv+" a appl. rpc");
			if (serv.getFeatures().contains(OnlineService.Feature.APPLICATION_RPC))
				choices.get(OnlineService.Feature.APPLICATION_RPC).getItems().add(serv);
		}
		if (choices.get(OnlineService.Feature.APPLICATION_RPC).getItems().size()>0) {
			logger.warn("TODO: check what plugin is really selected");
			choices.get(OnlineService.Feature.APPLICATION_RPC).getSelectionModel().select(0);
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#close(org.cymeren.javafx.CloseType)
	 */
	@Override
	public boolean close(CloseType type) {
		// Each edit is stored as it is typed, so the screen always allows itself to be closed.
		return true;
	}

	//-------------------------------------------------------------------
	@Override
	public void childClosed(ManagedScreen child, CloseType type) {
	}

}
