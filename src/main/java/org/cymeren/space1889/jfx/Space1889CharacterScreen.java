/*
 * Shows one Space1889Character as a scrollable document of sections (basic data, attributes,
 * skills, talents and flaws, resources), topped by a line with experience totals and a command
 * bar. The constructor stores the controller, model and handle, builds every widget and section,
 * fills them through refresh, then wires the print command. Each section reports the item to
 * explain through its showHelpFor property, and updateHelp writes it into the description area.
 * The screen listens on the global generation dispatcher and refreshes on experience or flaw
 * changes. startGeneration runs a wizard, stores the result and swaps in a levelling controller;
 * backSelected optionally saves and unregisters the listener.
 */
package org.cymeren.space1889.jfx;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.character.Attachment;
import de.rpgframework.character.CharacterHandle;
import de.rpgframework.character.CharacterProvider;
import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.io.IOException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.apache.log4j.Logger;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.fluent.CommandBar;
import org.cymeren.rpgframework.jfx.CharacterDocumentView;
import org.cymeren.rpgframework.jfx.SelectionControllerNode;
import org.cymeren.rpgframework.jfx.SettingsAndCommandBar;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.Space1889Core;
import org.cymeren.space1889.chargen.gen.jfx.CharGenWizard;
import org.cymeren.space1889.chargen.gen.jfx.DevelopmentScreenSpace1889;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.BasePluginData;
import org.cymeren.ubiquity.Flaw;
import org.cymeren.ubiquity.FlawValue;
import org.cymeren.ubiquity.Talent;
import org.cymeren.ubiquity.TalentValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.BaseDataNode;
import org.cymeren.ubiquity.jfx.attributes.AttributeScreen;
import org.cymeren.ubiquity.jfx.attributes.AttributeTable;
import org.cymeren.ubiquity.jfx.attributes.AttributeTableReadOnly;
import org.cymeren.ubiquity.jfx.equip.EquipmentScreen;
import org.cymeren.ubiquity.jfx.notes.NotesScreen;
import org.cymeren.ubiquity.jfx.resources.ResourcePane;
import org.cymeren.ubiquity.jfx.resources.ResourceScreen;
import org.cymeren.ubiquity.jfx.skills.SkillNode;
import org.cymeren.ubiquity.jfx.skills.SkillScreen;
import org.cymeren.ubiquity.jfx.talents.FlawListCell;
import org.cymeren.ubiquity.jfx.talents.TalentListCell;
import org.cymeren.ubiquity.jfx.talents.TalentScreen;
import org.cymeren.ubiquity.jfx.talents.TalentValueListCell;
import org.cymeren.ubiquity.levelling.CharacterLeveller;

public class Space1889CharacterScreen extends ManagedScreen implements GenerationEventListener {

	private final static Logger logger = Logger.getLogger("space1889.jfx");

	/**
	 * Loaded once when the class is loaded; a missing bundle throws MissingResourceException, and
	 * a bundle that is not property-based fails the cast.
	 */
	private static PropertyResourceBundle UI = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/chargenui");

	/**
	 * Replaced by a CharacterLeveller in startGeneration; the widgets keep their own references,
	 * so each must be handed the new controller there.
	 */
	private CharacterController control;
	/**
	 * Used for the title, saving and the development screen, while refresh reads
	 * control.getModel() instead, so both must point at the same character.
	 */
	private Space1889Character model;
	/**
	 * Null when no stored entry exists yet; then printing is not offered and saveCharacter refuses
	 * to write.
	 */
	private CharacterHandle handle;

	private Label lbExpTotal;
	private Label lbExpFree;
	private CharacterDocumentView charDocView;
	private BaseDataNode basicData;
	private AttributeTable priAttributes;
	private AttributeTableReadOnly derAttributes;
	private SkillNode skills;
	private SelectionControllerNode<Talent, TalentValue> talents;
	private SelectionControllerNode<Flaw, FlawValue> flaws;
	private ResourcePane resources;

	private CharacterDocumentView.Section secBaseData;
	private CharacterDocumentView.Section secAttributes;
	private CharacterDocumentView.Section secSkills;
	private CharacterDocumentView.Section secTalentsAndFlaws;
	private CharacterDocumentView.Section secResources;

	private MenuItem jumpToAttributes;
	private MenuItem jumpToSkills;
	private MenuItem jumpToTalents;
	private MenuItem jumpToResources;
	private MenuItem jumpToGear;
	private MenuItem jumpToDevelop;
	private MenuItem jumpToNotes;

	private CommandBar commandBar;
	private SettingsAndCommandBar firstLine;
	private MenuItem cmdPrint;
	@SuppressWarnings("unused")
	private MenuItem cmdDelete;

	//-------------------------------------------------------------------
	private Label lbHelpName;
	private Label lbHelpRef;
	private Label lbHelpText;

	private ScrollPane scroll;

	private transient CharGenWizard wizard;

	//-------------------------------------------------------------------
	public Space1889CharacterScreen(CharacterController control, CharacterHandle handle) {
		this.control = control;
		this.handle  = handle;
		// Throws ClassCastException if the controller's model is not a Space1889Character.
		this.model   = (Space1889Character) control.getModel();
		// Order matters: initLayout uses labels and charDocView created here, and refresh
		// dereferences the sections built by initLayout.
		initComponents();
		initLayout();
		refresh();
		initInteractivity();

		setTitle(model.getName());
		// Registers on a global dispatcher. The listener is removed when the screen is left.
		GenerationEventDispatcher.addListener(this);
		logger.debug("Finished Space1889CharacterScreen.<init>");
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		Label hdExpTotal = new Label(UI.getString("label.expTotal")+": ");
		Label hdExpFree  = new Label(UI.getString("label.expFree")+": ");
		lbExpTotal = new Label("?");
		lbExpTotal.getStyleClass().add("base");
		lbExpFree = new Label("?");
		lbExpFree.getStyleClass().add("base");

		commandBar = new CommandBar();

		charDocView = new CharacterDocumentView();
		// Label text the document view uses when it shows the free points passed in refresh.
		charDocView.setPointsNameProperty(UI.getString("label.experience.short"));
		HBox expLine = new HBox(5);
		expLine.getChildren().addAll(hdExpTotal, lbExpTotal, hdExpFree, lbExpFree);
		// A 20-pixel left margin separates the free-experience pair from the total pair.
		HBox.setMargin(hdExpFree, new Insets(0,0,0,20));
		expLine.getStyleClass().add("character-document-view-firstline");

		// Commands
		cmdPrint  = new MenuItem(UI.getString("label.print"), new Label("\uE749"));
		cmdDelete = new MenuItem(UI.getString("label.delete"), new Label("\uE74D"));

		commandBar  = new CommandBar();
		// Whether print appears is decided once, at construction; a handle assigned later in
		// startGeneration does not add it.
		if (handle!=null)
			commandBar.getItems().addAll(cmdPrint);

		firstLine = new SettingsAndCommandBar();
		firstLine.setSettings(expLine);
		firstLine.setCommandBar(commandBar);

		lbHelpName = new Label();
		lbHelpName.getStyleClass().add("title");
		lbHelpRef = new Label();
		lbHelpRef.getStyleClass().add("subtitle");
		lbHelpText = new Label();
		lbHelpText.setWrapText(true);
	}

	//--------------------------------------------------------------------
	private void initInteractivity() {
		// The model is read from the controller at click time, so after the controller switch the
		// levelled character is printed.
		cmdPrint.setOnAction(ev ->
				BabylonEventBus.fireEvent(BabylonEventType.PRINT_REQUESTED, handle, control.getModel())
				);
	}

	//--------------------------------------------------------------------
	private void initBasicData() {
		basicData = new BaseDataNode(control);
		secBaseData = new CharacterDocumentView.Section(UI.getString("label.element.basicdata"), basicData);
		// Sections appear in the order they are added, so the call order in initLayout fixes the
		// document order.
		charDocView.getSectionList().add(secBaseData);
	}

	//--------------------------------------------------------------------
	private void initAttributes() {
		priAttributes = new AttributeTable(control, Attribute.primaryValues());
		derAttributes = new AttributeTableReadOnly(control, Attribute.secondaryValues());
		// Pairs the editable primary table with the read-only secondary table under one section.
		secAttributes = new CharacterDocumentView.DoubleSection(UI.getString("label.element.attributes.primary"), priAttributes, UI.getString("label.element.attributes.secondary"), derAttributes);
		charDocView.getSectionList().add(secAttributes);

		// Which updateHelp overload runs is chosen at compile time by the value type of the help
		// property.
		priAttributes.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));
		derAttributes.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));

		/*
		 * JumpTo
		 */
		jumpToAttributes = new MenuItem(UI.getString("label.element.attributes"), new Label("\uE779"));
		// The handler reads the control field when clicked, so after the switch in startGeneration
		// the new screen gets the leveller.
		jumpToAttributes.setOnAction(ev -> {
			logger.debug("jumpToAttribtues");
			AttributeScreen screen = new AttributeScreen(control);
			manager.show(screen);
			logger.debug("jumpToAttribtues done");
		});
		getStaticButtons().addAll(jumpToAttributes);
	}

	//--------------------------------------------------------------------
	private void initSkills() {
		skills = new SkillNode(control);
		// Lets the skill list take spare vertical space in its parent box.
		VBox.setVgrow(skills, Priority.ALWAYS);
		secSkills = new CharacterDocumentView.Section(UI.getString("label.element.skills"), skills);
		charDocView.getSectionList().add(secSkills);

		skills.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));

		/*
		 * JumpTo
		 */
		jumpToSkills = new MenuItem(UI.getString("label.element.skills"), new Label("\uE7be"));
		jumpToSkills.setOnAction(ev -> {
			logger.debug("jumpToSkills");
			SkillScreen screen = new SkillScreen(control);
			manager.show(screen);
		});
		getStaticButtons().addAll(jumpToSkills);
	}

	//--------------------------------------------------------------------
	private void initTalents() {
		// Talents
		talents = new SelectionControllerNode<Talent, TalentValue>(control.getTalentController());
		talents.setAvailablePlaceholder(UI.getString("wizard.selectTalent.available.placeholder"));
		talents.setAvailableCellFactory(new Callback<ListView<Talent>, ListCell<Talent>>() {
			public ListCell<Talent> call(ListView<Talent> param) {
				return new TalentListCell(control,null);
			}
		});
		talents.setSelectedPlaceholder(UI.getString("wizard.selectTalent.selected.placeholder"));
		// The talent controller is fetched each time a cell is made, so cells created after the
		// controller switch use the new one.
		talents.setSelectedCellFactory(new Callback<ListView<TalentValue>, ListCell<TalentValue>>() {
			public ListCell<TalentValue> call(ListView<TalentValue> param) {
				return new TalentValueListCell(control.getTalentController());
			}
		});
		// Flaws
		flaws = new SelectionControllerNode<Flaw, FlawValue>(control.getFlawController());
		flaws.setAvailablePlaceholder(UI.getString("wizard.selectFlaw.available.placeholder"));
		flaws.setAvailableCellFactory(new Callback<ListView<Flaw>, ListCell<Flaw>>() {
			public ListCell<Flaw> call(ListView<Flaw> param) {
				return new FlawListCell(control);
			}
		});
		flaws.setSelectedPlaceholder(UI.getString("wizard.selectFlaw.selected.placeholder"));
		secTalentsAndFlaws = new CharacterDocumentView.DoubleSection(UI.getString("label.element.talents"), talents, UI.getString("label.element.flaws"), flaws);
		charDocView.getSectionList().add(secTalentsAndFlaws);

		talents.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));
		flaws.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));

		/*
		 * JumpTo
		 */
		jumpToTalents = new MenuItem(UI.getString("label.element.talents"), new Label("\uE728"));
		jumpToTalents.setOnAction(ev -> {
			logger.debug("jumpToTalents");
			TalentScreen screen = new TalentScreen(control);
			manager.show(screen);
		});
		getStaticButtons().addAll(jumpToTalents);
	}

	//--------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void initResources() {
		// Resources
		resources = new ResourcePane(control.getResourceController(),false);
		// The pane is given the model directly, in addition to the resource controller passed to
		// its constructor.
		resources.setData(control.getModel());
		VBox.setVgrow(talents, Priority.ALWAYS);
		secResources = new CharacterDocumentView.Section(UI.getString("label.element.resources"), resources);
		charDocView.getSectionList().add(secResources);
		resources.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));

		/*
		 * JumpTo
		 */
		jumpToResources = new MenuItem(UI.getString("label.element.resources"), new Label("\uE728"));
		jumpToResources.setOnAction(ev -> {
			logger.debug("jumpToResources");
			ResourceScreen screen = new ResourceScreen(control);
			manager.show(screen);
		});
		getStaticButtons().addAll(jumpToResources);
	}

	//--------------------------------------------------------------------
	private void initGear() {

		/*
		 * JumpTo
		 */
		jumpToGear = new MenuItem(UI.getString("label.element.gear"), new Label("\uE7bf"));
		jumpToGear.setOnAction(ev -> {
			logger.debug("jumpToGear");
			EquipmentScreen screen = new EquipmentScreen(control);
			manager.show(screen);
		});
		getStaticButtons().addAll(jumpToGear);
	}

	//--------------------------------------------------------------------
	private void initNotes() {

		/*
		 * JumpTo
		 */
		jumpToNotes = new MenuItem(UI.getString("label.element.notes"), new Label("\uE718"));
		jumpToNotes.setOnAction(ev -> {
			logger.debug("jumpToNotes");
			NotesScreen screen = new NotesScreen(control);
			manager.show(screen);
		});
		getStaticButtons().addAll(jumpToNotes);
	}

	//--------------------------------------------------------------------
	private void initDevelopment() {
		/*
		 * JumpTo
		 */
		jumpToDevelop = new MenuItem(UI.getString("label.element.development"), new Label("\uE930"));
		jumpToDevelop.setOnAction(ev -> {
			logger.debug("jumpToDevelop");
			// Built from the model field's ruleset rather than from the controller.
			DevelopmentScreenSpace1889 screen = new DevelopmentScreenSpace1889(model.getRuleset());
			screen.setData(model.getRuleset(), model);
			manager.show(screen);
		});
		getStaticButtons().addAll(jumpToDevelop);
	}

	//--------------------------------------------------------------------
	/**
	 *  Creates all sections and arranges them together with the
	 *  description area below the first line.
	 */
	private void initLayout() {
		// Each init both adds its section and appends its jump button, so this order sets both the
		// document order and the button order.
		initBasicData();
		initAttributes();
		initSkills();
		initTalents();
		initResources();
		initGear();
		initNotes();
		initDevelopment();

		priAttributes.setStyle("-fx-padding: 0.5em");
		derAttributes.setStyle("-fx-padding: 0.5em");

		// Filled by updateHelp; the document view decides where it is shown.
		VBox bxDesc = new VBox(20, lbHelpName, lbHelpRef, lbHelpText);
		bxDesc.getStyleClass().add("description-text");
		charDocView.descriptionNodeProperty().set(bxDesc);

		VBox cmdBarWithScroll = new VBox(5, firstLine, charDocView);
		// The document view takes all remaining height under the first line.
		VBox.setVgrow(charDocView, Priority.ALWAYS);
		setContent(cmdBarWithScroll);
	}

	//--------------------------------------------------------------------
	public String[] getStyleSheets() {
		return new String[]{"css/space1889.css"};
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Only these two event types trigger a refresh, which redraws every section; all others
		// are ignored.
		switch (event.getType()) {
		case EXPERIENCE_CHANGED:
		case FLAW_AVAILABLE_CHANGED:
			logger.debug("RCV "+event);
			refresh();
			break;
		default:
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Runs the generation wizard for the given character. When it is
	 * finished, the character is stored and the screen switches to
	 * levelling it.
	 */
	public void startGeneration(UbiquityCharacter value) {
		// Logs the previous model, since the field is replaced on the next line.
		logger.debug("startGeneration "+model);
		model = (Space1889Character) value;
		// Refresh shows control.getModel(), so the display reflects the controller's model rather
		// than the passed value.
		refresh();

		// The controller must be a CharacterGenerator here, otherwise this cast throws
		// ClassCastException.
		wizard  = new CharGenWizard(model, (CharacterGenerator) control);
		@SuppressWarnings("unchecked")
		CloseType close = (CloseType) manager.showAndWait(wizard);
		logger.info("Closed with "+close);
		if (close==CloseType.FINISH) {
			logger.info("Wizard finished");

			// Generate a handle and store this character
			try {
				// Encoding runs before the handle is created, so if it throws, no handle is made.
				byte[] data = Space1889Core.save(model);
				handle = RPGFrameworkLoader.getInstance().getCharacterService().createCharacter(model.getName(), RoleplayingSystem.SPACE1889);
				// The attachment file name is the character name plus ".xml", e.g. a character
				// named "Ada" is stored as "Ada.xml".
				RPGFrameworkLoader.getInstance().getCharacterService().addAttachment(handle, CharacterHandle.Type.CHARACTER, CharacterHandle.Format.RULESPECIFIC, model.getName()+".xml", data);
				/*
				 * Tell the user where the character has been stored
				 */
				manager.showAlertAndCall(
						AlertType.NOTIFICATION, 
						UI.getString("alert.start_tuning.title"), 
						String.format(UI.getString("alert.start_tuning.message"), handle.getPath().toString())
						);
			} catch (IOException e) {
				// On failure the handle may be null, or exist without an attachment if the
				// attachment step failed; the code still switches to levelling below.
				logger.error("Failed writing newly created character to disk",e);
				manager.showAlertAndCall(
						AlertType.ERROR, 
						UI.getString("error.saving_character.title"), 
						String.format(UI.getString("error.saving_character.message"), e.toString())
						);
			}

			logger.info("-------------disable---------------");
			// Makes the development jump usable once a stored character exists.
			jumpToDevelop.setDisable(false);
			jumpToDevelop.setVisible(true);

			/*
			 * Switch controller
			 */
			control = new CharacterLeveller(value.getRuleset(), value);
			priAttributes.setControl(control);
			derAttributes.setControl(control);
			skills.setControl(control);
			resources.setController(control.getResourceController());
			talents.setController(control.getTalentController());
			flaws.setController(control.getFlawController());

			// Now reads the leveller's model, so totals reflect the levelling state.
			refresh();
		} else {
			// Aborted
			logger.warn("Wizard "+close);
			
			// Unregistering first keeps the global dispatcher from refreshing this screen after it
			// is gone.
			GenerationEventDispatcher.removeListener(this);
			getScreenManager().closeCurrent(close);
			getScreenManager().cancel();
		}
	}

	/**
	 * Plugin data carries its own help; the reference line joins short product name and page, e.g.
	 * "Core" and 42 give "Core 42".
	 */
	private void updateHelp(BasePluginData data) {
		if (data!=null) {
			lbHelpName.setText(data.getName());
			lbHelpRef.setText(data.getProductNameShort()+" "+data.getPage());
			lbHelpText.setText(data.getHelpText());
		} else {
			// A null selection clears all three labels, emptying the description area.
			lbHelpName.setText(null);
			lbHelpRef.setText(null);
			lbHelpText.setText(null);
		}
	}

	private void updateHelp(Attribute data) {
		if (data==null) {
			lbHelpName.setText(null);
			lbHelpRef.setText(null);
			lbHelpText.setText(null);
			return;
		}
		/*
		 * Load help resources
		 */
		String bundle="i18n/"+control.getRuleset().getRoleplayingSystem().name().toLowerCase()+"/core_help";
		PropertyResourceBundle HELP = (PropertyResourceBundle) ResourceBundle.getBundle(bundle);

		lbHelpName.setText(data.getName());
		// Attributes show no source reference.
		lbHelpRef.setText(null);
		// The key uses the attribute constant in lower case, e.g. a constant FOO reads
		// "attribute.foo.desc"; a missing key throws MissingResourceException.
		lbHelpText.setText(HELP.getString("attribute."+data.name().toLowerCase()+".desc"));
	}

	//--------------------------------------------------------------------
	private void refresh() {
		logger.debug("refresh");
		charDocView.setPointsFree(control.getModel().getExperienceFree());
		// Total is invested plus free, e.g. 30 invested and 5 free shows "35".
		lbExpTotal.setText(String.valueOf(control.getModel().getExperienceInvested()+control.getModel().getExperienceFree()));
		lbExpFree.setText(String.valueOf(control.getModel().getExperienceFree()));
		basicData.refresh();
		priAttributes.refresh();
		derAttributes.refresh();
		// Only the attribute and skill sections have their to-do lists cleared here.
		secAttributes.getToDoList().clear();
		skills.refresh();
		secSkills.getToDoList().clear();
		talents.refresh();
		flaws.refresh();
		resources.refresh();
	}

	//--------------------------------------------------------------------
	private void saveCharacter() {
		logger.debug("START: saveCharacter");
		try {
			/*
			 * Encode character
			 */
			if (handle==null) {
				logger.error("Cannot save character, since it has no handle");
				BabylonEventBus.fireEvent(BabylonEventType.UI_MESSAGE, 2, "Failed saving character.\nNo character entry exists.");
				return;
			}
			logger.debug("encode character "+model.getName()+" for "+handle.getRuleIdentifier());
			// Encoding is delegated to whichever plugin handles the handle's rule identifier; if
			// none processes the command, nothing is saved.
			CommandResult result = CommandBus.fireCommand(this, CommandType.ENCODE, handle.getRuleIdentifier(), model);
			if (!result.wasProcessed()) {
				logger.error("Cannot save character, since encoding failed");
				manager.showAlertAndCall(
						AlertType.ERROR, 
						"This should not have happened", 
						"No plugin found which allows encoding characters of this roleplaying system"
						);
			} else {
				// The processing plugin must return the encoded character as a byte array.
				byte[] encoded = (byte[]) result.getReturnValue();
				/*
				 * Save it
				 */
				try {
					logger.info("Save character "+model.getName());
					// Passes no file name, unlike the name given when the entry was created in
					// startGeneration.
					RPGFrameworkLoader.getInstance().getCharacterAndRules().getCharacterService().addAttachment(handle, CharacterHandle.Type.CHARACTER, CharacterHandle.Format.RULESPECIFIC, null, encoded);
					logger.info("Saved character "+model.getName()+" successfully");
				} catch (IOException e) {
					logger.error("Failed saving character",e);
					BabylonEventBus.fireEvent(BabylonEventType.UI_MESSAGE, 2, "Failed saving character.\n"+e);
				}
			}

			/*
			 * Update portrait
			 */
			logger.debug("Update portrait");
			CharacterProvider charServ = RPGFrameworkLoader.getInstance().getCharacterAndRules().getCharacterService();
			try {
				// With an image, the first stored image attachment is overwritten or, if none
				// exists, a new one is added.
				if (model.getImage()!=null && handle!=null) {
					// Modify or add
					Attachment attach = handle.getFirstAttachment(CharacterHandle.Type.CHARACTER, CharacterHandle.Format.IMAGE);
					if (attach!=null) {
						logger.info("Update character image");
						attach.setData(model.getImage());
						charServ.modifyAttachment(handle, attach);
					} else {
						charServ.addAttachment(handle, CharacterHandle.Type.CHARACTER, CharacterHandle.Format.IMAGE, null, model.getImage());
					}
				} else if (handle!=null) {
					// Delete
					Attachment attach = handle.getFirstAttachment(CharacterHandle.Type.CHARACTER, CharacterHandle.Format.IMAGE);
					if (attach!=null) {
						logger.info("Delete old character image");
						charServ.removeAttachment(handle, attach);
					}
				}

			} catch (IOException e) {
				// A portrait failure is only logged and does not undo the character save.
				logger.error("Failed modifying portrait attachment",e);
			}
		} finally {
			logger.debug("STOP : saveCharacter");
		}
	}

	//--------------------------------------------------------------------
	@Override
	public CloseType backSelected() {
		logger.debug("User chose to leave this screen - ask him whether to save current state");
		// Blocks until the user answers the confirmation dialog.
		CloseType choice = manager.showAlertAndCall(
				AlertType.CONFIRMATION,
				UI.getString("check.chargen.editing.abort.title"),
				UI.getString("check.chargen.editing.abort.text")
				);		
		logger.debug("Choice was "+choice);


		// YES saves before unregistering and returns APPLY; NO skips saving and returns CANCEL;
		// both unregister from the dispatcher.
		if (choice==CloseType.YES) {
			logger.info("User confirmed changes to character");
			saveCharacter();
			GenerationEventDispatcher.removeListener(this);
			return CloseType.APPLY;
		} else if (choice==CloseType.NO) {
			logger.info("User rejected changes to character");
			GenerationEventDispatcher.removeListener(this);
			return CloseType.CANCEL;
		} else {
			logger.error("Unexpected type of response: "+choice);
		}
		// For any other answer the listener stays registered and null is returned to the screen
		// manager.
		return null;
	}

}
