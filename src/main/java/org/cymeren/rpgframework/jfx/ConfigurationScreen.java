/*
 * Shows the framework configuration as a two-pane editor: a tree on the left holding only the
 * ConfigContainer nodes of the configuration from RPGFrameworkLoader, and an option pane on the
 * right. The constructor builds controls, lays them out, wires the tree selection listener and
 * applies the skin, and only then fills the tree, so the listener is in place before any item can
 * be selected. Selecting a tree item rebuilds the option pane with one editor per ConfigOption of
 * that container. Each editor writes edits straight back with option.set and then calls
 * fireConfigChange on the owning container.
 */
package org.cymeren.rpgframework.jfx;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigNode;
import de.rpgframework.ConfigOption;
import de.rpgframework.RPGFrameworkLoader;

import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;

/**
 * @category View
 */
public class ConfigurationScreen extends ManagedScreen {
	
	/**
	 * Bundle supplying the screen title and the select button label; it is looked up once when the
	 * class loads.
	 */
	private static ResourceBundle GUICOMMON = ResourceBundle.getBundle("i18n/guicommon");
	private final static Logger logger = Logger.getLogger("gui");

	//-------------------------------------------------------------------
	private TreeView<ConfigContainer> treeView;
	/**
	 * Rebuilt from scratch on every tree selection; it holds a heading label followed by one box
	 * per option.
	 */
	private VBox optionPane;
	/**
	 * Wraps the configuration root; set in setData and visible because showRoot is true.
	 */
	private TreeItem<ConfigContainer> root;

	//-------------------------------------------------------------------
	public ConfigurationScreen() {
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

		treeView = new TreeView<>();
		// The root is shown, so the top-level container itself can be selected and its options
		// edited.
		treeView.setShowRoot(true);
		// Every tree cell is a ConfigContainerTreeCell, which decides how each container is
		// rendered.
		treeView.setCellFactory(new Callback<TreeView<ConfigContainer>, TreeCell<ConfigContainer>>() {
			public TreeCell<ConfigContainer> call(TreeView<ConfigContainer> p) {
				return new ConfigContainerTreeCell();
			}
		});

		optionPane = new VBox(20);

	}

	//-------------------------------------------------------------------
	private void initLayout() {
		HBox content = new HBox(20);
		content.getChildren().addAll(treeView, optionPane);

		setContent(content);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		// Any selection change, including a cleared selection, is routed to selected, which
		// redraws the option pane.
		treeView.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> selected(n));
		
	}

	//--------------------------------------------------------------------
	private void selected(TreeItem<ConfigContainer> item) {
		logger.debug("selected "+item);
		// Clearing first means a null selection or an item without a value leaves the pane empty
		// rather than showing the previous container.
		optionPane.getChildren().clear();
		if (item==null)
			return;
		
		ConfigContainer dir = item.getValue();
		if (dir==null)
			return;
		
		Label heading = new Label(dir.getName());
		heading.getStyleClass().add("text-subheader");
		optionPane.getChildren().add(heading);
		// Only direct ConfigOption children get an editor; nested ConfigContainers are skipped
		// here because they appear as their own tree items.
		for (ConfigNode node : dir) {
			if (node instanceof ConfigOption) {
				VBox optBox = new VBox(3);
				ConfigOption option = (ConfigOption) node;
				Label optHead = new Label(option.getName());
				optHead.getStyleClass().add("text-small-subheader");
				optBox.getChildren().add(optHead);
				// Each branch stores the option as the control's user data and installs a listener
				// that calls option.set and then dir.fireConfigChange, so the container's
				// listeners hear about every edit.
				switch (option.getType()) {
				case BOOLEAN:
					CheckBox check = new CheckBox();
					check.setSelected((Boolean)option.getValue());
					check.setUserData(option);
					check.setOnAction(event -> { option.set(check.isSelected()); dir.fireConfigChange();});
					optBox.getChildren().add(check);
					break;
				case TEXT: {
					TextField text = new TextField();
					text.setText((String) option.getValue());
					text.setUserData(option);
					// Fires on every keystroke, so the option is updated one character at a time.
					text.textProperty().addListener( (ov,o,n) -> {
						option.set(text.getText());
						dir.fireConfigChange();
					});
					optBox.getChildren().add(text);
					break;
				}
				case PASSWORD: {
					PasswordField pass = new PasswordField();
					pass.setText((String) option.getValue());
					pass.setUserData(option);
					pass.textProperty().addListener( (ov,o,n) -> {
						option.set(pass.getText());
						dir.fireConfigChange();
					});
					optBox.getChildren().add(pass);
					break;
				}
				case NUMBER: {
					TextField number = new TextField();
					// A null value leaves the field empty; any other value goes through
					// String.valueOf, so a stored 12.0 appears as "12.0".
					if (option.getValue()==null)
						number.setText(null);
					else
						number.setText(String.valueOf(option.getValue()));
					number.setUserData(option);
					number.textProperty().addListener( (ov,o,n) -> {
						// Clearing the field restores the default value. Text such as "12" is
						// stored as 12.0; text that does not parse, such as "12a", returns before
						// fireConfigChange and keeps the last valid value.
						if (number.getText()==null || number.getText().isEmpty())
							option.set(option.getDefaultValue());
						else {
							try {
								option.set(Double.parseDouble(number.getText()));
							} catch (NumberFormatException e) {
								return;
							}
						}
						dir.fireConfigChange();
					} );
					optBox.getChildren().add(number);
					break;
				}
				case DIRECTORY: 
					logger.error("Option "+option.getPathID());
					TextField dirText = new TextField();
					dirText.setStyle("-fx-pref-width: 30em");
					dirText.setText((String) option.getValue());
					dirText.setUserData(option);
					dirText.textProperty().addListener( (ov,o,n) -> {
						option.set(dirText.getText());
						dir.fireConfigChange();
					});
					Button btnText = new Button(GUICOMMON.getString("label.select"));
					btnText.getStyleClass().add("bordered");
					// The chooser opens at the current value when it names an existing directory.
					// A new pick only updates the text field, whose listener then stores the path
					// and fires the change; cancelling or picking the same path changes nothing.
					btnText.setOnAction(event -> {
						String dataDir = (String) option.getValue();
						DirectoryChooser chooser = new DirectoryChooser();
						if (dataDir!=null && new File(dataDir).isDirectory())
							chooser.setInitialDirectory(new File(dataDir));
						File selected = chooser.showDialog(manager.getScene().getWindow());
						if (selected!=null) {
							if (selected.getAbsolutePath().equals(dataDir))
								return; // Path not changed
							dirText.setText(selected.getAbsolutePath());
						}
					});
					HBox textLine = new HBox(10, dirText, btnText);
					optBox.getChildren().add(textLine);
					break;
				case CHOICE:
					ChoiceBox<Object> choice = new ChoiceBox<>();
					// Items are displayed through option.getOptionName; fromString returns null
					// since the ChoiceBox offers no typed input.
					choice.setConverter(new StringConverter<Object>() {
						public String toString(Object choice) { return option.getOptionName(choice); }
						@Override
						public Object fromString(String string) { return null;}
					});
					choice.getItems().addAll(option.getChoiceOptions());
					// The current value is set before the listener is attached, so the initial
					// selection neither writes back nor fires a change.
					choice.setValue(option.getValue());
					choice.getSelectionModel().select(option.getValue());
					choice.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
						option.set(n); 
						dir.fireConfigChange();
					});
					optBox.getChildren().add(choice);
					break;
				case MULTI_CHOICE:
					ListView<Object> multiChoice = new ListView<>();
					multiChoice.setStyle("-fx-pref-width: 20em; -fx-pref-height: 10em;");
					multiChoice.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
					// Cells render each choice through the option's value converter; empty cells
					// are blanked so reused cells show no stale text.
					multiChoice.setCellFactory( (lv) -> {
						return new ListCell<Object>() {
							@Override
							public void updateItem(Object item, boolean empty) {
								super.updateItem(item, empty);
								if (empty) {
									setText(null);
								} else {
									setText( option.getValueConverter().toString(item) );
								}

							}
						};
					});
					multiChoice.getItems().addAll(option.getChoiceOptions());
					logger.warn("Set to "+option.getValue());
					// The stored value is cast to Object[] and each element is selected in turn; a
					// null value leaves nothing selected. This happens before the listener below
					// is attached.
					if (option.getValue()!=null) {
						logger.warn("Set to "+option.getValue().getClass());
						Object[] choices = (Object[]) option.getValue();
						logger.warn("Foo "+Arrays.toString(choices));
						for (Object selected : choices) {
							multiChoice.getSelectionModel().select(selected);
						}
					}
					// When the selected item changes, the whole list of currently selected items
					// is handed to option.set.
					multiChoice.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
						option.set(multiChoice.getSelectionModel().getSelectedItems());
						dir.fireConfigChange();
					});
					optBox.getChildren().add(multiChoice);
					break;
				default:
					// Unknown types are logged and shown as a red label in place of an editor.
					logger.error("Unsupported parameter type: "+option.getType());
					Label error = new Label("Unsupported parameter type: "+option.getType());
					error.setStyle("-fx-text-fill: red");
					optBox.getChildren().add(error);
					break;
				
				}
				optionPane.getChildren().add(optBox);
			}
		}
	}

	//--------------------------------------------------------------------
	private void setIterative(ConfigContainer cfgParent, TreeItem<ConfigContainer> treeParent) {
		// Rejects a null parent at once instead of failing later while adding children.
		if (treeParent==null)
			throw new NullPointerException("tree parent is null");
		
		// Depth-first walk: each ConfigContainer child gets a TreeItem under treeParent and is
		// then descended into, while option nodes are left out. For example, a root holding
		// containers A and B, with A holding C, yields root → A → C and root → B.
		for (ConfigNode node : cfgParent) {
			logger.debug("Child of "+cfgParent.getPathID()+" is "+node);
			if (node instanceof ConfigContainer) {
				ConfigContainer child = (ConfigContainer)node;
				TreeItem<ConfigContainer> item = new TreeItem<>(child);
				treeParent.getChildren().add(item);
				// Go further down
				setIterative(child, item);
			}
		}
	}

	//--------------------------------------------------------------------
	private void setData() {
		// The root item is set on the view before the recursion attaches children to it, and is
		// expanded so the first level shows at once.
		ConfigContainer cfgRoot = RPGFrameworkLoader.getInstance().getConfiguration();
		root = new TreeItem<ConfigContainer>(cfgRoot);
		treeView.setRoot(root);
		setIterative(cfgRoot, treeView.getRoot());
		root.setExpanded(true);
	}

}
