/*
 * Builds a form for a character's base data and keeps it in step with the model held by a
 * CharacterController. The constructor creates the widgets, places them in the grid, fills them
 * from the model through refresh and only then attaches listeners, so the first fill does not
 * write anything back. After that, each text or choice edit goes straight into the model, while
 * the two portrait buttons also fire a BASE_DATA_CHANGED event. Whether archetype and motivation
 * can be edited depends on whether the controller is a CharacterGenerator, which is decided once
 * in the constructor.
 */
package org.cymeren.ubiquity.jfx;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import org.apache.log4j.Logger;
import org.cymeren.javafx.FontIcon;
import org.cymeren.ubiquity.Archetype;
import org.cymeren.ubiquity.Motivation;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventType;

public class BaseDataNode extends GridPane {

	private final static Logger logger = Logger.getLogger("ubiquity.jfx");

	/**
	 * Every heading and unit label takes its text from this bundle; a missing key makes getString
	 * throw while the layout is being built.
	 */
	private static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private enum Mode {
		GENERATION,
		LEVELLING
	};

	private CharacterController control;
	
	/**
	 * Chosen once in the constructor and never changed. It decides which widget types
	 * initComponents creates and whether initInteractivity attaches the archetype and motivation
	 * listeners.
	 */
	private Mode mode;

	private TextField tfName;
	/**
	 * Declared as Control because it holds a ChoiceBox of Archetype in generation mode and a plain
	 * Label otherwise, so any cast must check the mode first; cbMotivation works the same way.
	 */
	private Control cbArchetype;
	private Control cbMotivation;
	private ChoiceBox<String> cbRace;
	private ChoiceBox<UbiquityCharacter.Gender> cbGender;
	private TextField tfSize;
	private TextField tfWeight;
	private TextField tfHair;
	private TextField tfEyes;
	private TextField tfAge;
	private TextField tfNation;
	private ImageView ivPortrait;

	private Button btnOpen, btnDel;

	//-------------------------------------------------------------------
	public BaseDataNode(CharacterController ctrl) {
		control = ctrl;
		// Any controller that is not a CharacterGenerator is treated as levelling.
		mode = (ctrl instanceof CharacterGenerator)?Mode.GENERATION:Mode.LEVELLING;
		// initComponents must run before initLayout, because the layout places the fields it
		// creates.
		initComponents();
		initLayout();
		refresh();
		initInteractivity();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		tfName       = new TextField();
		tfName.setPrefColumnCount(20);
		if (mode==Mode.GENERATION) {
			CharacterGenerator charGen = (CharacterGenerator)control;
			// Filled with the ruleset's archetypes; the converter labels each one by its name, and
			// its fromString returns null, so items are only shown and never parsed from text.
			cbArchetype = new ChoiceBox<Archetype>();
			((ChoiceBox<Archetype>)cbArchetype).getItems().addAll(control.getRuleset().getArchetypes());
			((ChoiceBox<Archetype>)cbArchetype).setConverter(new StringConverter<Archetype>() {
				public String toString(Archetype val) { return val.getName(); }
				public Archetype fromString(String string) { return null; }
			});
			// Built the same way from the ruleset's motivations.
			cbMotivation = new ChoiceBox<Motivation>();
			((ChoiceBox<Motivation>)cbMotivation).getItems().addAll(control.getRuleset().getMotivations());
			((ChoiceBox<Motivation>)cbMotivation).setConverter(new StringConverter<Motivation>() {
				public String toString(Motivation val) { return val.getName(); }
				public Motivation fromString(String string) { return null; }
			});
		} else {
			// Archetype and motivation cannot be changed after generation
			cbArchetype = new Label(control.getModel().getArchetype().getName());
			cbMotivation= new Label(control.getModel().getMotivation().getName());
		}
		cbRace       = new ChoiceBox<String>();
		cbGender     = new ChoiceBox<UbiquityCharacter.Gender>();
		// Offers every Gender constant, in declaration order.
		cbGender.getItems().addAll(UbiquityCharacter.Gender.values());
		// Preferred column counts only size the fields; they do not limit how much can be typed.
		tfSize       = new TextField(); tfSize.setPrefColumnCount(3);
		tfWeight     = new TextField(); tfWeight.setPrefColumnCount(3);
		tfHair       = new TextField();  tfHair.setPrefColumnCount(10);
		tfEyes       = new TextField();  tfEyes.setPrefColumnCount(10);
		tfAge        = new TextField(); tfAge.setPrefColumnCount(10);
		tfNation     = new TextField();
		ivPortrait   = new ImageView();
		// Fitting both height and width to 200 scales any portrait to a 200 by 200 pixel box,
		// whatever the image's own size.
		ivPortrait.setFitHeight(200);
		ivPortrait.setFitWidth (200);
		
		// Icon-only buttons with no text: btnOpen loads a portrait file and btnDel removes the
		// portrait, both wired in initInteractivity.
		btnOpen      = new Button(null, new FontIcon("\uE227\uE187", 32));
		btnDel       = new Button(null, new FontIcon("\uE227\uE107", 32));
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Inline CSS puts 1em gaps between grid cells and 0.5em of padding around the grid.
		setStyle("-fx-hgap: 1em; -fx-vgap: 1em; -fx-padding: 0.5em");

		// Each heading gets its text from the bundle and the style class base, which a stylesheet
		// can target.
		Label hdName      = new Label(RES.getString("label.name"));
		hdName.getStyleClass().add("base");
		Label hdArchetype = new Label(RES.getString("label.archetype"));
		hdArchetype.getStyleClass().add("base");
		Label hdMotivation= new Label(RES.getString("label.motivation"));
		hdMotivation.getStyleClass().add("base");
		Label hdRace      = new Label(RES.getString("label.race"));
		hdRace.getStyleClass().add("base");
		Label hdGender    = new Label(RES.getString("label.sex"));
		hdGender.getStyleClass().add("base");
		Label hdSize      = new Label(RES.getString("label.size"));
		hdSize.getStyleClass().add("base");
		Label hdWeight    = new Label(RES.getString("label.weight"));
		hdWeight.getStyleClass().add("base");
		Label hdHair      = new Label(RES.getString("label.hair"));
		hdHair.getStyleClass().add("base");
		Label hdEyes      = new Label(RES.getString("label.eyes"));
		hdEyes.getStyleClass().add("base");
		Label hdAge       = new Label(RES.getString("label.age"));
		hdAge.getStyleClass().add("base");
		Label hdNation    = new Label(RES.getString("label.nationality"));
		hdNation.getStyleClass().add("base");

		// Size and weight each get their unit label to the right, 5 pixels apart and centred
		// vertically.
		HBox sizeLine = new HBox(5);
		sizeLine.getChildren().addAll(tfSize, new Label(RES.getString("label.size.unit")));
		HBox wghtLine = new HBox(5);
		wghtLine.getChildren().addAll(tfWeight, new Label(RES.getString("label.weight.unit")));
		sizeLine.setAlignment(Pos.CENTER_LEFT);
		wghtLine.setAlignment(Pos.CENTER_LEFT);

		VBox buttons = new VBox(10);
		buttons.getChildren().addAll(btnOpen, btnDel);
		buttons.setAlignment(Pos.TOP_CENTER);
		
		// The portrait and the column of buttons sit side by side, 20 pixels apart.
		HBox bxPortrait = new HBox(20);
		bxPortrait.getChildren().addAll(ivPortrait, buttons);

		// The name spans columns 1–4. The portrait box sits in column 5 and spans rows 0–5 beside
		// all other fields.
		add(hdName     , 0, 0); add(tfName     , 1,0,4,1);  add(bxPortrait, 5,0,1,6);
		// Headings sit in columns 0 and 3 and their editors in columns 1 and 4, so rows 1 to 5
		// each hold two label and field pairs.
		add(hdArchetype, 0, 1); add(cbArchetype, 1,1);
		add(hdMotivation,3, 1); add(cbMotivation,4,1);
		add(hdRace     , 0, 2); add(cbRace      , 1,2);
		add(hdGender   , 3, 2); add(cbGender    , 4,2);
		add(hdSize     , 0, 3); add(sizeLine    , 1,3);
		add(hdWeight   , 3, 3); add(wghtLine    , 4,3);
		add(hdAge      , 0, 4); add(tfAge       , 1,4);
		add(hdNation   , 3, 4); add(tfNation    , 4,4);
		add(hdHair     , 0, 5); add(tfHair      , 1,5);
		add(hdEyes     , 3, 5); add(tfEyes      , 4,5);
		
		// The age and nationality cells in row 4 are pinned to the top of their row.
		setValignment(hdAge, VPos.TOP);
		setValignment(tfAge, VPos.TOP);
		setValignment(hdNation, VPos.TOP);
		setValignment(tfNation, VPos.TOP);
		
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Every change goes straight into the model, with no event. Later refresh calls also pass
		// through here, with the model's own value.
		tfName.textProperty().addListener( (observable, oldValue, newValue) -> control.getModel().setName(newValue));
		// Clearing the selection passes null on to setGender.
		cbGender.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> control.getModel().setGender(n));
		// Numeric fields go through toInt, so text such as 12cm, or an empty field, stores 0 in
		// the model.
		tfSize.textProperty().addListener( (ov,o,n) -> control.getModel().setSize(toInt(n)));
		tfWeight.textProperty().addListener( (ov,o,n) -> control.getModel().setWeight(toInt(n)));
		tfAge.textProperty().addListener( (ov,o,n) -> control.getModel().setAge(toInt(n)));
		tfHair.textProperty().addListener( (ov,o,n) -> control.getModel().setHairColor(n));
		tfEyes.textProperty().addListener( (ov,o,n) -> control.getModel().setEyeColor(n));
		tfNation.textProperty().addListener( (ov,o,n) -> control.getModel().setNationality(n));
		if (mode==Mode.GENERATION) {
			((ChoiceBox<Archetype>)cbArchetype).getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue)
					-> ((CharacterGenerator)control).selectArchetype(newValue));
			((ChoiceBox<Motivation>)cbMotivation).getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue)
					-> ((CharacterGenerator)control).selectMotivation(newValue));			
		}
		
		// Clears the portrait in both the model and the view and announces the change. The view
		// stays blank, not showing the placeholder, until the next refresh.
		btnDel.setOnAction(event -> {
			control.getModel().setImage(null);
			ivPortrait.setImage(null);
			GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.BASE_DATA_CHANGED, null));
		});
		btnOpen.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// The dialog starts in the user's home directory and offers a JPG filter and a PNG
				// filter.
				FileChooser chooser = new FileChooser();
				chooser.setInitialDirectory(new File(System.getProperty("user.home")));
				chooser.getExtensionFilters().addAll(
						new FileChooser.ExtensionFilter("JPG", "*.jpg"),
						new FileChooser.ExtensionFilter("PNG", "*.png")
						);

				// showOpenDialog waits until the user picks a file or cancels; cancelling returns
				// null and nothing changes.
				File selection = chooser.showOpenDialog(new Stage());
				if (selection!=null) {
					try {
						// The bytes are read once and used both for the displayed Image and for
						// the model, so the stored portrait is exactly the file's content.
						byte[] imgBytes = Files.readAllBytes(selection.toPath());
						ivPortrait.setImage(new Image(new ByteArrayInputStream(imgBytes)));
						control.getModel().setImage(imgBytes);
						GenerationEventDispatcher.fireEvent(new GenerationEvent(GenerationEventType.BASE_DATA_CHANGED, null));
					} catch (IOException e) {
						// A failed read only logs a warning; the model keeps its old image and no
						// event is fired.
						logger.warn("Failed loading image from "+selection+": "+e);
					}
				}
			}
		});
	}

	//-------------------------------------------------------------------
	/**
	 * @return the number typed, or 0 for anything else
	 */
	private static int toInt(String text) {
		try {
			// Surrounding spaces are dropped first, so " 42 " gives 42, while "4.5" or "" make
			// parseInt throw and give 0.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	//-------------------------------------------------------------------
	public void refresh() {
		// Can be called at any time to pull the model's current values into the form.
		UbiquityCharacter model = control.getModel();
		
		tfName.setText(model.getName());
		cbGender.getSelectionModel().select(model.getGender());
		// Size, weight and age are ints turned into text, so a value of 0 shows as "0".
		tfSize.setText(String.valueOf(model.getSize()));
		tfWeight.setText(String.valueOf(model.getWeight()));
		// Null colours or nationality are shown as an empty field.
		tfHair.setText(model.getHairColor()!=null ? model.getHairColor() : "");
		tfEyes.setText(model.getEyeColor()!=null ? model.getEyeColor() : "");
		tfNation.setText(model.getNationality()!=null ? model.getNationality() : "");
		tfAge.setText(String.valueOf(model.getAge()));
		// A stored image is decoded from its bytes; without one, the placeholder guest-256.png is
		// loaded from the system class path.
		if (model.getImage()!=null) {
			logger.debug("Found image with "+model.getImage().length+" bytes");
			ivPortrait.setImage(new Image(new ByteArrayInputStream(model.getImage())));
		} else {
			ivPortrait.setImage(new Image(ClassLoader.getSystemResource("images/guest-256.png").toExternalForm()));
		}

	}


}
