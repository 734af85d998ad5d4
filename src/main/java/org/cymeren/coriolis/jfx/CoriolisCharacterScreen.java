/*
 * Shows a Coriolis character as one scrollable document of sections, all built on one character
 * controller: basic data, attributes with health, general and advanced skills, talents,
 * appearance, relationships, and gear with Birr. The constructor builds the widgets, lays them
 * out, wires their handlers, registers for generation events and fills every widget through
 * refresh. Generation events then refresh only the parts they affect. Selecting a skill, or an
 * element that requests help, fills a shared help pane. startGeneration runs the creation wizard
 * on a generator, stores the result and rebuilds the screen on a leveller, and close(APPLY)
 * encodes and saves the character and its portrait through the character service.
 */
package org.cymeren.coriolis.jfx;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.character.Attachment;
import de.rpgframework.character.CharacterHandle;
import de.rpgframework.character.CharacterHandle.Format;
import de.rpgframework.character.CharacterHandle.Type;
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
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.CoriolisSkillCategory;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.charlvl.CoriolisCharacterLeveller;
import org.cymeren.coriolis.jfx.skills.SkillScreen;
import org.cymeren.coriolis.jfx.wizard.CoriolisWizard;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.fluent.CloseableContent;
import org.cymeren.javafx.fluent.CommandBar;
import org.cymeren.rpgframework.jfx.CharacterDocumentView;
import org.cymeren.rpgframework.jfx.CharacterDocumentView.DoubleSection;
import org.cymeren.rpgframework.jfx.CharacterDocumentView.Section;
import org.cymeren.rpgframework.jfx.SettingsAndCommandBar;
import org.cymeren.yearzeroengine.YearZeroModule;
import org.cymeren.yearzeroengine.charctrl.CharacterController;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventListener;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

public class CoriolisCharacterScreen extends ManagedScreen implements GenerationEventListener, CloseableContent {

	private final static Logger logger = Logger.getLogger("coriolis.jfx");

	/**
	 * Labels and message formats for the whole screen. The cast needs the bundle found for
	 * i18n/coriolis/chargenui to be property-file based, otherwise class initialization fails with
	 * a ClassCastException.
	 */
	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/coriolis/chargenui");

	/**
	 * Controller that every widget reads and edits. It is replaced by a leveller when the wizard
	 * finishes, and the widgets are then rebuilt on it.
	 */
	private CoriolisCharacterController control;
	/**
	 * Stored character that this screen saves to. While it is null, the print command is not added
	 * and close(APPLY) skips all saving.
	 */
	private CharacterHandle handle;

	/**
	 * Header labels for total and free experience. They show "?" until the first refresh.
	 */
	private Label lbExpTotal;
	private Label lbExpFree;

	private CharacterDocumentView charDocView;
	private BasicDataGUIElement basic;
	private AppearanceGUIElement appearance;
	private RelationshipsGUIElement relationships;
	private FixedAttributeTable attributes;
	private HealthNode health;
	private SkillTable skillsGeneral;
	private SkillTable skillsAdvanced;
	private TalentTilePane talents;
	private GearNode gear;
	private Label lbItemLeftToCarry;
	private TextField tfBirr;

	/**
	 * Sections are kept so that refresh can update their to-do lists and moveViewport can read
	 * their positions.
	 */
	private Section secBasic;
	private Section secAttributes;
	private Section secSkills;
	private Section secTalents;
	private Section secAppearance;
	private Section secRelations;
	private Section secGear;
	
	/* Jump points */
	private MenuItem jumpToBasic;
	/**
	 * Only the skills and development items are placed as static buttons, and the skills item
	 * opens its own screen instead of scrolling.
	 */
	private MenuItem jumpToAttributes;
	private MenuItem jumpToSkills;
	private MenuItem jumpToTalents;
	private MenuItem jumpToAppearance;
	private MenuItem jumpToRelations;
	private MenuItem jumpToGear;
	private MenuItem jumpToDevelop;

	private CommandBar commandBar;
	private SettingsAndCommandBar firstLine;
	
	/* Commands */
	private MenuItem cmdPrint;
	private MenuItem cmdDelete;

	/**
	 * Help pane labels, filled and cleared by updateHelp.
	 */
	private Label lbHelpName;
	private Label lbHelpRef;
	private Label lbHelpText;

	/**
	 * Scroll pane of the document view, whose Vvalue moveViewport sets.
	 */
	private ScrollPane scroll;


	//--------------------------------------------------------------------
	public CoriolisCharacterScreen(CoriolisCharacterController control, CharacterHandle handle) {
		// The order matters. initLayout places the labels and tables made by initComponents, and
		// initInteractivity attaches handlers to those same fields, so each step needs the one
		// before it. refresh runs last to replace the "?" placeholders.
		this.control = control;
		this.handle  = handle;

		initComponents();
		initLayout();
		initInteractivity();
		setTitle(control.getCharacter().getName());
		// Registered so that generation events refresh the matching sections. close later calls
		// clear on the dispatcher.
		GenerationEventDispatcher.addListener(this);
		
		refresh();
	}

	/**
	 * A single stylesheet for the screen, returned in a new array on each call.
	 */
	public String[] getStyleSheets() { return new String[] {"css/coriolis.css"} ; }
	
	//-------------------------------------------------------------------
	private void initBasicData() {
		// Basic data goes in as an untitled first section, and its help requests feed the shared
		// help pane.
		basic = new BasicDataGUIElement(control);
		secBasic = new Section(null, basic);
		charDocView.getSectionList().add(secBasic);
		basic.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));
	}
	
	//-------------------------------------------------------------------
	private void initAttributes() {
		// Attributes and health share one two-column section. Health gets the same controller cast
		// to CharacterController, so the controller must implement that type or this throws a
		// ClassCastException.
		attributes = new FixedAttributeTable(control);
		health = new HealthNode( (CharacterController)control);
		secAttributes = new DoubleSection(UI.getString("label.element.attributes"), attributes, UI.getString("label.element.health"), health);
		charDocView.getSectionList().add(secAttributes);
		jumpToAttributes = new MenuItem(UI.getString("label.element.attributes"), new Label("\uE779"));
	}
	
	//-------------------------------------------------------------------
	private void initSkills() {
		// Both tables start with the same items from the same controller. retainAll with a
		// filtered view of its own list then keeps only the rows that match the category.
		skillsGeneral = new SkillTable(control);
		skillsAdvanced = new SkillTable(control);
		// Each table keeps only the skills of its own category
		skillsGeneral.getItems().retainAll(skillsGeneral.getItems().filtered(sv -> (sv.getModifyable().getCategory()==CoriolisSkillCategory.GENERAL)));
		skillsAdvanced.getItems().retainAll(skillsAdvanced.getItems().filtered(sv -> (sv.getModifyable().getCategory()==CoriolisSkillCategory.ADVANCED)));
		skillsGeneral.setStyle("-fx-min-width: 30em; -fx-max-width: 80em");
		skillsAdvanced.setStyle("-fx-min-width: 30em");
		Region buffer = new Region();
		buffer.setMaxWidth(Double.MAX_VALUE);
		HBox skills = new HBox(skillsGeneral, skillsAdvanced, buffer);
		HBox.setHgrow(buffer, Priority.ALWAYS);
		skills.setStyle("-fx-spacing: 2em");
		// The section takes the two tables directly, one per column.
		secSkills = new DoubleSection(UI.getString("label.element.skills.general"), skillsGeneral, UI.getString("label.element.skills.advanced"), skillsAdvanced);
		charDocView.getSectionList().add(secSkills);
		jumpToSkills = new MenuItem(UI.getString("label.element.skills"), new Label("\uE7BE"));
		// Unlike the other jump items, this one opens a SkillScreen on the same controller through
		// the screen manager rather than scrolling to secSkills.
		jumpToSkills.setOnAction(ev -> {
			SkillScreen screen = new SkillScreen(control);
			manager.show(screen);}
		);
	}
	
	//-------------------------------------------------------------------
	private void initTalents() {
		talents = new TalentTilePane(control);
		secTalents = new Section(UI.getString("label.element.talents"), talents);
		charDocView.getSectionList().add(secTalents);
		talents.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));
		jumpToTalents = new MenuItem(UI.getString("label.element.talents"), new Label("\uE728"));
	}
	
	//-------------------------------------------------------------------
	private void initAppearance() {
		appearance = new AppearanceGUIElement(control);
		secAppearance = new Section(UI.getString("label.element.appearance"), appearance);
		charDocView.getSectionList().add(secAppearance);
		talents.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));
		jumpToAppearance = new MenuItem(UI.getString("label.element.appearance"), new Label("\uE8B8"));
	}
	
	//-------------------------------------------------------------------
	private void initRelations() {
		relationships = new RelationshipsGUIElement(control);
		secRelations = new Section(UI.getString("label.element.relationships"), relationships);
		charDocView.getSectionList().add(secRelations);
		jumpToRelations = new MenuItem(UI.getString("label.element.relationships"), new Label("\uE716"));
	}
	
	//-------------------------------------------------------------------
	private void initGear() {
		gear = new GearNode(control, this);
		// The bundle format is filled with the encumbrance points left. refresh formats it again
		// after each change.
		lbItemLeftToCarry = new Label(String.format(UI.getString("gear.itemlefttocarry"), control.getGearController().getEncumbrancePointsLeft()));
		lbItemLeftToCarry.setWrapText(true);
		tfBirr = new TextField(String.valueOf(control.getCharacter().getBirr()));
		tfBirr.setPrefColumnCount(6);
		Label hdBirr = new Label(UI.getString("label.birr"));
		
		Region buf = new Region();
		buf.setMaxWidth(Double.MAX_VALUE);
		// The growing empty region pushes the Birr label and field to the right edge and leaves
		// the carry text on the left.
		HBox bxBirr = new HBox(10, lbItemLeftToCarry, buf, hdBirr, tfBirr);
		bxBirr.setAlignment(Pos.CENTER_LEFT);
		bxBirr.setStyle("-fx-padding: 0.5em");
		HBox.setHgrow(buf, Priority.ALWAYS);
		
		VBox bxBirrGear = new VBox(bxBirr, gear);
		bxBirrGear.setStyle("-fx-spacing: 1em;");
		secGear = new Section(UI.getString("label.element.gear"), bxBirrGear);
		charDocView.getSectionList().add(secGear);
		gear.showHelpForProperty().addListener( (ov,o,n) -> updateHelp(n));
		jumpToGear = new MenuItem(UI.getString("label.element.gear"), new Label("\uE7BF"));
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		// Each init method below appends its section to the document view's list, so their call
		// order is the top-to-bottom order of sections on screen.
		Label hdExpTotal = new Label(UI.getString("label.expTotal")+": ");
		Label hdExpFree  = new Label(UI.getString("label.expFree")+": ");
		lbExpTotal = new Label("?"); lbExpTotal.getStyleClass().add("base");
		lbExpFree  = new Label("?"); lbExpFree.getStyleClass().add("base");

		commandBar = new CommandBar();

		charDocView = new CharacterDocumentView();
		charDocView.setPointsNameProperty(UI.getString("label.experience.short"));
		scroll = charDocView.getScrollPane();
		
		HBox expLine = new HBox(5);
		expLine.getChildren().addAll(hdExpTotal, lbExpTotal, hdExpFree, lbExpFree);
		HBox.setMargin(hdExpFree, new Insets(0,0,0,20));
		expLine.getStyleClass().add("character-document-view-firstline");
		
		cmdPrint  = new MenuItem(UI.getString("label.print"), new Label("\uE749"));
		cmdDelete = new MenuItem(UI.getString("label.delete"), new Label("\uE74D"));
		commandBar = new CommandBar();
		// Printing needs a stored character, so the print command appears only when a handle
		// exists.
		if (handle!=null) {
			commandBar.getItems().addAll(cmdPrint);
		}
		
		firstLine = new SettingsAndCommandBar();
		firstLine.setSettings(expLine);
		firstLine.setCommandBar(commandBar);

		initBasicData();
		initAttributes();
		initSkills();
		initTalents();
		initAppearance();
		initRelations();
		initGear();
		
		jumpToDevelop = new MenuItem(UI.getString("label.element.development"), new Label("\uE930"));
		// The static buttons are replaced by exactly these two items.
		getStaticButtons().setAll(jumpToSkills, jumpToDevelop);

		lbHelpName = new Label();
		lbHelpName.getStyleClass().add("title");
		lbHelpRef = new Label();
		lbHelpRef.getStyleClass().add("subtitle");
		lbHelpText = new Label();
		lbHelpText.setWrapText(true);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		
		// setStyle replaces the whole inline style. After this the skill tables carry only this
		// padding and no longer have the widths set in initSkills.
		attributes.setStyle("-fx-padding: 0.5em");
		skillsGeneral.setStyle("-fx-padding: 0.5em");
		skillsAdvanced.setStyle("-fx-padding: 0.5em");
		
		// The help labels become the description node that the document view shows beside its
		// sections.
		VBox bxDesc = new VBox(20, lbHelpName, lbHelpRef, lbHelpText);
		bxDesc.getStyleClass().add("description-text");
		charDocView.descriptionNodeProperty().set(bxDesc);

		// The header line sits above the document, and the document takes all extra height.
		VBox cmdBarWithScroll = new VBox(5, firstLine, charDocView);
		VBox.setVgrow(charDocView, Priority.ALWAYS);
		this.setContent(cmdBarWithScroll);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// These three items scroll the document through moveViewport. The development item instead
		// opens a separate screen for the controller's character.
		jumpToAppearance.setOnAction(ev -> moveViewport(Element.APPEARANCE));
		jumpToRelations.setOnAction(ev -> moveViewport(Element.RELATIONSHIPS));
		jumpToAttributes.setOnAction(ev -> moveViewport(Element.ATTRIBUTES));
		jumpToDevelop.setOnAction(ev -> {
			logger.info("develop");
			DevelopmentScreenCoriolis screen = new DevelopmentScreenCoriolis(control.getCharacter());
			manager.show(screen);
		});

		// Selecting a row in either skill table shows that skill's help. The null check skips the
		// change fired when the selection is cleared.
		skillsGeneral.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (n!=null)
				updateHelp(n.getModifyable());
		});
		skillsAdvanced.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (n!=null)
				updateHelp(n.getModifyable());
		});
		
		// Runs when Enter is pressed in the field. The text must parse as an int, otherwise
		// parseInt throws a NumberFormatException and Birr stays unchanged. runProcessors then
		// reruns the controller's processing on the new value.
		tfBirr.setOnAction(ev -> {
			logger.info("Set Birr to "+tfBirr.getText());
			control.getCharacter().setBirr(Integer.parseInt(tfBirr.getText()));
			control.runProcessors();
		});
		
		// Printing is handed to the event bus with both the handle and the character, and this
		// screen does no printing itself.
		cmdPrint.setOnAction(ev -> BabylonEventBus.fireEvent(BabylonEventType.PRINT_REQUESTED, handle, control.getCharacter()));
		cmdDelete.setOnAction(ev -> BabylonEventBus.fireEvent(BabylonEventType.PRINT_REQUESTED, handle, control.getCharacter()));
	}

	//-------------------------------------------------------------------
	private void updateHelp(YearZeroModule data) {
		// A null value, such as a help property reset to null, clears all three labels. Otherwise
		// the reference line joins the short product name and the page, so a short name X with
		// page 42 shows "X 42".
		if (data!=null) {
			lbHelpName.setText(data.getName());
			lbHelpRef.setText(data.getProductNameShort()+" "+data.getPage());
			lbHelpText.setText(data.getHelpText());
		} else {
			lbHelpName.setText(null);
			lbHelpRef.setText(null);
			lbHelpText.setText(null);
		}
	}

	//-------------------------------------------------------------------
	public void moveViewport(Element elem) {
		// A section's top or bottom edge within its parent is divided by the full content height
		// to get a scroll fraction. For example, with content 2000 px high and the appearance
		// section starting at y=500, Vvalue becomes 0.25, which fits the scroll pane's default
		// range of 0 to 1. Relationships uses the top edge, attributes and skills use the bottom
		// edge, and BASIC falls through to the warning.
		double height = scroll.getContent().getBoundsInLocal().getHeight();
		logger.debug("Scrollpane = "+height);
		switch (elem) {
		case APPEARANCE:
			logger.debug("Jump to "+elem+" at "+(secAppearance.getBoundsInParent().getMinY()/height)+"  (min is "+scroll.getVmin()+"  max is "+scroll.getVmax()+")");
			scroll.setVvalue(secAppearance.getBoundsInParent().getMinY()/height);
			break;
		case RELATIONSHIPS:
			scroll.setVvalue(secRelations.getBoundsInParent().getMinY()/height);
			break;
		case ATTRIBUTES:
			scroll.setVvalue(secAttributes.getBoundsInParent().getMaxY()/height);
			break;
		case SKILLS:
			logger.debug("Jump to "+elem+" at "+(secSkills.getBoundsInParent())+"  (min is "+scroll.getVmin()+"  max is "+scroll.getVmax()+")");
			scroll.setVvalue(secSkills.getBoundsInParent().getMaxY()/height);
			break;
		default:
			logger.warn("Don't know how to jump to "+elem);
		}
	}

	//--------------------------------------------------------------------
	public void startGeneration(CoriolisCharacterGenerator charGen) {
		// showAndWait blocks until the wizard closes. Any close type other than FINISH leaves the
		// screen and controller as they were.
		logger.warn("TODO: startGeneration: "+charGen);
		
		CoriolisWizard wizard = new CoriolisWizard(charGen);
		
		CloseType close = (CloseType)manager.showAndWait(wizard);
		logger.info("Closed with "+close);
		if (close==CloseType.FINISH) {
			logger.info("Wizard finished");
			CoriolisCharacter model = charGen.getCharacter();
			// The model is read before stop is called and is kept afterwards for the leveller.
			charGen.stop();
			try {
				// Saving creates a new stored character and attaches the XML data under the
				// character's name. On success the alert shows the handle's path.
				byte[] data = CoriolisCore.save(model);
				handle = RPGFrameworkLoader.getInstance().getCharacterService().createCharacter(model.getName(), RoleplayingSystem.CORIOLIS);
				RPGFrameworkLoader.getInstance().getCharacterService().addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, model.getName()+".xml", data);
				manager.showAlertAndCall(
						AlertType.NOTIFICATION, 
						UI.getString("alert.generation_finished.title"), 
						String.format(UI.getString("alert.generation_finished.message"), handle.getPath().toString()));
			} catch (IOException e) {
				// After a failure the error alert shows the exception text, and execution still
				// continues below. The screen therefore switches to the leveller with the model
				// kept only in memory.
				logger.error("Failed writing newly created character to disk",e);
				manager.showAlertAndCall(
						AlertType.ERROR, 
						UI.getString("error.saving_character.title"), 
						String.format(UI.getString("error.saving_character.message"), e.toString()));
			}
			// control is replaced before the rebuild because every widget constructor takes the
			// controller.
			control = new CoriolisCharacterLeveller(model);
			// The parts were built on the generator, so they are built again on the leveller.
			initComponents();
			initLayout();
			initInteractivity();
			setTitle(model.getName());
			refresh();
		}
	}

	//------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.yearzeroengine.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Archetype and icon changes redraw basic data, attribute changes redraw the attribute
		// table, skill changes redraw both skill tables, and character or experience changes run
		// the full refresh. Other event types are ignored. Only the full refresh updates health,
		// the to-do lists, gear and the experience labels.
		switch (event.getType()) {
		case ARCHETYPE_CHANGED:
		case ICON_CHANGED:
			basic.refresh();
			break;
		case ATTRIBUTE_CHANGED:
			attributes.refresh();
			break;
		case SKILL_CHANGED:
			skillsGeneral.refresh();
			skillsAdvanced.refresh();
			break;
		case CHARACTER_CHANGED:
		case EXPERIENCE_CHANGED:
			logger.debug("RCV "+event);
			refresh();
		}
	}

	//-------------------------------------------------------------------
	private void refresh() {
		// Total experience is shown as invested plus free. With 30 invested and 10 free, the
		// labels read 40 and 10, and the free amount also goes to the document view's points
		// display.
		logger.debug("refresh");
		logger.warn(control.getCharacter().getSkills());
		charDocView.setPointsFree(control.getCharacter().getExpFree());
		lbExpTotal.setText(String.valueOf(control.getCharacter().getExpInvested()+control.getCharacter().getExpFree()));
		lbExpFree.setText(String.valueOf(control.getCharacter().getExpFree()));

		basic.refresh();		
		attributes.refresh();
		health.refresh();
		// The to-do lists are cleared before refilling, so repeated refreshes do not duplicate
		// entries. The casts require the attribute and skill controllers to be CharacterProcessor
		// instances.
		secAttributes.getToDoList().clear();
		secAttributes.getToDoList().addAll(((CharacterProcessor)control.getAttributeController()).getToDos());
		
		skillsGeneral.refresh();
		skillsAdvanced.refresh();
		secSkills.getToDoList().clear();
		secSkills.getToDoList().addAll(((CharacterProcessor)control.getSkillController()).getToDos());
		
		talents.refresh();
		appearance.refresh();
		relationships.refresh();
		gear.refresh();
		// Writes the stored value back into the Birr field, replacing any text typed but not
		// confirmed with Enter.
		tfBirr.setText(String.valueOf(control.getCharacter().getBirr()));
		lbItemLeftToCarry.setText(String.format(UI.getString("gear.itemlefttocarry"), control.getGearController().getEncumbrancePointsLeft()));
		
		logger.warn(control.getCharacter().getSkills());
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.fluent.CloseableContent#close()
	 */
	@Override
	public void close() {
		// The player is asked whether to save. YES leads to close(APPLY) and any other answer to
		// close(CANCEL), so both paths reach the listener cleanup.
		logger.debug("closing");
		CloseType save = manager.showAlertAndCall(
				AlertType.CONFIRMATION, 
				UI.getString("check.chargen.close.title"), 
				UI.getString("check.chargen.close.message")
				);
		logger.debug("ask player for saving character returns "+save);
		if (save==CloseType.YES)
			close(CloseType.APPLY);
		else
			close(CloseType.CANCEL);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.fluent.CloseableContent#close(org.cymeren.javafx.CloseType)
	 */
	@Override
	public boolean close(CloseType type) {
		logger.info("close("+type+")");
		CoriolisCharacter model = control.getCharacter();
		// Only APPLY writes anything, and only a stored character (a cancelled wizard has none).
		// Every other type goes straight to removing the listener, and close never vetoes because
		// it always returns true.
		if (type==CloseType.APPLY && handle!=null) {
			logger.debug("Add modifications to character log");

			logger.debug("encode character "+model.getName()+" in handle "+handle);
			// Encoding is delegated through the command bus to whichever plugin handles the
			// handle's rule identifier. An unprocessed result means none did, and a fixed alert
			// text not taken from the bundle is shown instead of saving.
			CommandResult result = CommandBus.fireCommand(this, CommandType.ENCODE, handle.getRuleIdentifier(), model);
			if (!result.wasProcessed()) {
				logger.error("Cannot save character, since encoding failed");
				manager.showAlertAndCall(
						AlertType.ERROR, "Das hätte nicht passieren dürfen",
						"Es hat sich kein Plugin gefunden, welches das Kodieren von Charakteren dieses Systems erlaubt."
						);
			} else {
				// The return value is cast to the encoded bytes and attached with a null file
				// name. A rename is only logged, so the handle keeps its old name.
				byte[] encoded = (byte[]) result.getReturnValue();
				try {
					logger.info("Save character "+model.getName());
					RPGFrameworkLoader.getInstance().getCharacterAndRules().getCharacterService().addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, null, encoded);
					logger.info("Saved character "+model.getName()+" successfully");
					if (!model.getName().equals(handle.getName())) {
						logger.warn("TODO: character has been renamed from "+handle.getName()+" to "+model.getName());
					}
				} catch (IOException e) {
					logger.error("Failed saving character", e);
					BabylonEventBus.fireEvent(
							BabylonEventType.UI_MESSAGE, 
							2,
							"Failed saving character.\n"+e);
				}
			}
			
			logger.debug("Update portrait");
			// The portrait step runs even when encoding failed. A present image updates the first
			// image attachment or adds one if there is none, and a missing image removes an
			// existing image attachment.
			CharacterProvider charServ = RPGFrameworkLoader.getInstance().getCharacterAndRules().getCharacterService();
			try {
				logger.debug("model.getImage() = "+model.getImage());
				logger.debug("handle = "+handle);
				if (model.getImage()!=null && handle!=null) {
					Attachment attach = handle.getFirstAttachment(Type.CHARACTER, Format.IMAGE);
					if (attach!=null) {
						logger.info("Update character image");
						attach.setData(model.getImage());
						charServ.modifyAttachment(handle, attach);
					} else {
						logger.info("Save character image");
						charServ.addAttachment(handle, Type.CHARACTER, Format.IMAGE, null, model.getImage());
					}
				} else if (handle!=null) {
					Attachment attach = handle.getFirstAttachment(Type.CHARACTER, Format.IMAGE);
					if (attach!=null) {
						logger.info("Delete old character image");
						charServ.removeAttachment(handle, attach);
					}
					
				}
			} catch (IOException e1) {
				// A failed portrait change is only logged. Character data saved above stays saved,
				// and closing still goes on.
				logger.error("Failed modifying portrait attachment", e1);
			} 
		}

		logger.debug("Remove generation listener");
		GenerationEventDispatcher.clear();
		logger.info("-------------Closing "+this.getClass().getSimpleName()+"---------------------------------");
		return true;
	}

	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	//--------------------------------------------------------------------
	enum Element {
		BASIC,
		APPEARANCE,
		RELATIONSHIPS,
		ATTRIBUTES,
		SKILLS
	}

}
