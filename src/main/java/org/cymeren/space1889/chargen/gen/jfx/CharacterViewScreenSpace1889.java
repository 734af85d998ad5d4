/*
 * Shows a Space 1889 character as a sheet: a base-data block on the side plus seven card tiles,
 * each showing a summary card and opening a detail editor when clicked. setData pushes one
 * character model into every card, and startGeneration first runs a CharGenWizard. When that
 * wizard finishes, childClosed saves the character and swaps the controller for a
 * CharacterLeveller. Closing with APPLY saves through the framework's character provider: it
 * encodes via the command bus and keeps the image attachment in step with the model. The
 * constructor registers the screen for generation events and close unregisters it.
 * setScreenManager must run before close, startGeneration or any tile action, since they all use
 * manager.
 */
package org.cymeren.space1889.chargen.gen.jfx;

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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.AlertType;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.rpgframework.jfx.CardTile;
import org.cymeren.rpgframework.jfx.CharacterViewScreen;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.BaseDataBlockUbiquity;
import org.cymeren.ubiquity.jfx.UbiquityAppearanceScreen;
import org.cymeren.ubiquity.jfx.ViewMode;
import org.cymeren.ubiquity.jfx.attributes.AttributeCard;
import org.cymeren.ubiquity.jfx.attributes.AttributeScreen;
import org.cymeren.ubiquity.jfx.equip.EquipmentCard;
import org.cymeren.ubiquity.jfx.equip.EquipmentScreen;
import org.cymeren.ubiquity.jfx.notes.NotesCard;
import org.cymeren.ubiquity.jfx.notes.NotesScreen;
import org.cymeren.ubiquity.jfx.resources.ResourceCard;
import org.cymeren.ubiquity.jfx.resources.ResourceScreen;
import org.cymeren.ubiquity.jfx.skills.SkillCard;
import org.cymeren.ubiquity.jfx.skills.SkillScreen;
import org.cymeren.ubiquity.jfx.talents.TalentCard;
import org.cymeren.ubiquity.jfx.talents.TalentScreen;
import org.cymeren.ubiquity.levelling.CharacterLeveller;

public class CharacterViewScreenSpace1889 extends CharacterViewScreen implements GenerationEventListener {

	/**
	 * Every log line of this screen goes to the shared "space1889.jfx" logger.
	 */
	private final static Logger logger = Logger.getLogger("space1889.jfx");

	/**
	 * Added to the scene in setScreenManager and removed in close, so the stylesheet applies only
	 * while this screen is managed.
	 */
	private final static String CSS = "css/space1889.css";
	
	/**
	 * Loaded once at class initialisation; the cast throws ClassCastException if the bundle found
	 * is not properties-based. It supplies the tile labels and the save error title.
	 */
	private static PropertyResourceBundle UI = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/space1889/chargenui");
	
	/**
	 * Character currently shown; null until setData or startGeneration runs, and the open methods
	 * pass it to each detail screen.
	 */
	private UbiquityCharacter model;
	/**
	 * Storage handle; null for a character from startGeneration until saveCharacter creates one on
	 * first save.
	 */
	private CharacterHandle handle;
	/**
	 * Replaced by a CharacterLeveller once generation finishes; the open methods read this field
	 * on every click, so screens opened later get the new controller.
	 */
	private CharacterController control;
	private ViewMode mode;
	
	/**
	 * These eight components all receive the model in setData, and close unregisters each from
	 * GenerationEventDispatcher.
	 */
	private BaseDataBlockUbiquity baseBlock;
	private AttributeCard attrPrimary;
	private AttributeCard attrSecondary;
	private SkillCard skillNormal;
	private TalentCard talents;
	private ResourceCard resources;
	private EquipmentCard equipment;
	private NotesCard notes;
	
	private CardTile tileAttr;
	private CardTile tileSkills;
	private CardTile tileTalents;
	private CardTile tileResources;
	private CardTile tileEquipment;
	private CardTile tileDevelopment;
	private CardTile tileNotes;

	/**
	 * childClosed compares children to this reference by identity to tell when the generation
	 * wizard has closed.
	 */
	private transient CharGenWizard wizard;

	//-------------------------------------------------------------------
	public CharacterViewScreenSpace1889(CharacterController control) {
		setId("genesis/space1889");
		// Must be set before initComponents, because the skill, talent, resource and equipment
		// cards are built from control.getRuleset().
		this.control = control;
		initComponents();
		// Lets handleGenerationEvent refresh title and image when base data changes; close removes
		// the registration again.
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		// close later receives whichever of these two types the user chose.
		getNavigButtons().addAll(CloseType.APPLY, CloseType.CANCEL);
		
		// Call order fixes the tile order in getItems: Attributes, Skills, Talents, Resources,
		// Development, Equipment, Notes.
		this.initBaseBlockLayout();
		this.initAttributeBlocks();
		this.initSkillBlock();
		this.initTalentCard();
		this.initResourceCard();
		this.initDevelopment();
		this.initEquipmentCard();
		this.initNotesCard();
	}

	//-------------------------------------------------------------------
	private void initBaseBlockLayout() {
		// The block gets the controller now; setScreenManager later gives it the manager, and
		// childClosed replaces its controller after generation.
		baseBlock  = new BaseDataBlockUbiquity(mode, control);
		// Insets are top 40, right 0, bottom 20, left 0 pixels.
		HBox.setMargin(baseBlock, new Insets(40,0,20,0));
		VBox.setVgrow(baseBlock, Priority.ALWAYS);
		setSide(baseBlock);
	}

	//-------------------------------------------------------------------
	private void initAttributeBlocks() {
		// Primary and secondary attributes get separate cards, stacked in a 300-pixel-wide VBox
		// with a 20-pixel spacer between them.
		attrPrimary = new AttributeCard(Attribute.primaryValues());
		attrSecondary = new AttributeCard(Attribute.secondaryValues());
		Region spacing = new Region();
		spacing.setPrefHeight(20);
		
		VBox content = new VBox();
		content.setPrefWidth(300);
		content.getChildren().addAll(attrPrimary, spacing, attrSecondary);
		
		// The first argument is a fixed identifier; the second is the localised label read from
		// the bundle.
		tileAttr = new CardTile("Attributes", UI.getString("card.attributes"));
		tileAttr.setBackside(content);
		tileAttr.setOnAction( event -> openAttributes());
		getItems().add(tileAttr);
	}

	//-------------------------------------------------------------------
	private void initSkillBlock() {
		skillNormal = new SkillCard(control.getRuleset());
		
		tileSkills = new CardTile("Skills", UI.getString("card.skills"));
		tileSkills.setBackside(skillNormal);
		tileSkills.setOnAction( event -> openSkills());
		getItems().add(tileSkills);
	}

	//-------------------------------------------------------------------
	private void initDevelopment() {
		// Unlike the other tiles this one has no backside summary, only the click action.
		tileDevelopment = new CardTile("Development", UI.getString("card.development"));
		tileDevelopment.setOnAction( event -> openDevelopment());
		getItems().add(tileDevelopment);
	}

	//-------------------------------------------------------------------
	private void initTalentCard() {
		talents = new TalentCard(control.getRuleset());
		
		tileTalents = new CardTile("Talents", UI.getString("card.talents"));
		tileTalents.setBackside(talents);
		tileTalents.setOnAction( event -> openTalents());
		getItems().add(tileTalents);
	}

	//-------------------------------------------------------------------
	private void initResourceCard() {
		resources = new ResourceCard(control.getRuleset());
		
		tileResources = new CardTile("Resources", UI.getString("card.resources"));
		tileResources.setBackside(resources);
		tileResources.setOnAction( event -> openResources());
		getItems().add(tileResources);
	}

	//-------------------------------------------------------------------
	private void initEquipmentCard() {
		equipment = new EquipmentCard(control.getRuleset());
		
		tileEquipment = new CardTile("Equipment", UI.getString("card.equipment"));
		tileEquipment.setBackside(equipment);
		tileEquipment.setOnAction( event -> openEquipment());
		getItems().add(tileEquipment);
	}

	//-------------------------------------------------------------------
	private void initNotesCard() {
		notes = new NotesCard();
		
		tileNotes = new CardTile("Notes", UI.getString("card.notes"));
		tileNotes.setBackside(notes);
		tileNotes.setOnAction( event -> openNotes());
		getItems().add(tileNotes);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#setScreenManager(org.cymeren.javafx.ScreenManager)
	 */
	@Override
	public void setScreenManager(ScreenManager manager) {
		super.setScreenManager(manager);
		logger.debug("Update stylesheet");
		// Each call adds one entry to the scene's list; close removes one occurrence again.
		manager.getScene().getStylesheets().add(CSS);
		
		// baseBlock already exists from the constructor, so it can take the manager here.
		baseBlock.setManager(manager);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#close(org.cymeren.javafx.CloseType)
	 */
	@Override
	public boolean close(CloseType type) {
		logger.info("TODO: clean up before closing("+type+")");
		logger.trace("Update stylesheet: "+manager.getScene().getStylesheets());
		
		// Stylesheet removal and listener removal happen for both close types, before the save
		// decision.
		manager.getScene().getStylesheets().remove(CSS);
		GenerationEventDispatcher.removeListener(this);
		for (GenerationEventListener card : new GenerationEventListener[]{baseBlock, attrPrimary, attrSecondary, skillNormal, talents, resources, equipment, notes})
			GenerationEventDispatcher.removeListener(card);
		// saveCharacter reports IOException by alert instead of throwing, so close returns true in
		// both branches and never keeps the screen open.
		if (type==CloseType.APPLY) {
			saveCharacter(model);
			logger.debug("Saved character "+handle);
			return true;
		} else {
			logger.warn("TODO: reload UbiquityCharacter");
			return true;
		}
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// Only BASE_DATA_CHANGED triggers work; every other event type is ignored.
		switch (event.getType()) {
		case BASE_DATA_CHANGED:
			logger.debug("RCV "+event);
			// Same title and image refresh as setData: image bytes are decoded from memory, and
			// with no image the guest-256.png resource from the system class loader is shown.
			setTitle(model.getName());
			if (model.getImage()!=null) {
				setImage(new Image(new ByteArrayInputStream(model.getImage())));
			} else {
				setImage(new Image(ClassLoader.getSystemResource("images/guest-256.png").toExternalForm()));
			}
			break;
		default:
			break;
		}
	}

	//--------------------------------------------------------------------
	public void setData(UbiquityCharacter model, CharacterHandle handle) {
		// handle may be null, as when startGeneration calls this for a character that was never
		// stored.
		logger.debug("-----------------Show character "+model+"-------------------");
		this.model = model;
		this.handle = handle;
		
		setTitle(model.getName());
		if (model.getImage()!=null) {
			logger.debug("hasImage");
			setImage(new Image(new ByteArrayInputStream(model.getImage())));
		} else {
			setImage(new Image(ClassLoader.getSystemResource("images/guest-256.png").toExternalForm()));
		}
		
		// All cards get the same model instance, so they show one shared state.
		attrPrimary.setData(model);
		attrSecondary.setData(model);
		skillNormal.setData(model);
		resources.setData(model);
		baseBlock.setData(model);
		talents.setData(model);
		equipment.setData(model);
		notes.setData(model);
	}

	/**
	 * Returns null until setData or startGeneration has run.
	 */
	public UbiquityCharacter getCharacter() {
		return model;
	}
	
	//--------------------------------------------------------------------
	public void startGeneration(UbiquityCharacter model) {
		// control must be a CharacterGenerator here, or the cast throws ClassCastException; handle
		// is passed as null so the first save creates a new one.
		logger.debug("startGeneration "+model);
		this.model = model;
		setData(model, null);
		wizard = new CharGenWizard(model, (CharacterGenerator)control);
		manager.show(wizard);
	}

	//-------------------------------------------------------------------
	private void saveCharacter(UbiquityCharacter charac) {
		// Steps: update the levelling history, create a handle if none exists, store character and
		// timestamp, add the encoded bytes as a rule-specific attachment, then bring the image
		// attachment in line with the model.
		CharacterProvider provider = RPGFrameworkLoader.getInstance().getCharacterAndRules().getCharacterService();
		logger.debug("Add modifications to character log");
		// The history update runs only when control is a CharacterLeveller, that is after
		// generation has finished.
		if (control instanceof CharacterLeveller)
			((CharacterLeveller)control).updateHistory();
		
		try {
			// Only a character from startGeneration reaches here with a null handle; the new
			// handle is named after the character and filed under SPACE1889.
			if (handle==null) {
				logger.debug("Create character handle for "+model.getName());
				handle = provider.createCharacter(charac.getName(), RoleplayingSystem.SPACE1889);
				// Checked only when the JVM runs with assertions enabled.
				assert handle.getName()!=null;
			}
			
			handle.setCharacter(charac);
			handle.setLastModified(new Date(System.currentTimeMillis()));
			// The rule plugin encodes the character; the bytes are its rule-specific attachment.
			CommandResult encoded = CommandBus.fireCommand(this, CommandType.ENCODE, RoleplayingSystem.SPACE1889, charac);
			// A failed encode becomes an IOException, so it reaches the same error alert and no
			// rule-specific attachment is added.
			if (!encoded.wasSuccessful())
				throw new IOException(encoded.getMessage());
			provider.addAttachment(handle, CharacterHandle.Type.CHARACTER, CharacterHandle.Format.RULESPECIFIC, null, (byte[])encoded.getReturnValue());
			
			// Four cases: image and attachment means update, image without attachment means
			// create, attachment without image means delete, neither means nothing.
			Attachment imgAttachment = handle.getFirstAttachment(CharacterHandle.Type.CHARACTER, CharacterHandle.Format.IMAGE);
			if (charac.getImage()!=null) {
				if (imgAttachment!=null) {
					logger.debug("Update image attachment");
					imgAttachment.setData(charac.getImage());
					provider.modifyAttachment(handle, imgAttachment);
				} else {
					logger.debug("Create image attachment");
					provider.addAttachment(handle, CharacterHandle.Type.CHARACTER, CharacterHandle.Format.IMAGE, null, charac.getImage());
				}
			} else if (imgAttachment!=null){
				logger.warn("Delete image attachment");
				provider.removeAttachment(handle, imgAttachment);
			}
			
		} catch (IOException e) {
			StringWriter out = new StringWriter();
			e.printStackTrace(new PrintWriter(out));
			// The alert body is the full stack trace text, captured through the StringWriter.
			manager.showAlertAndCall(AlertType.ERROR, UI.getString("error.savingCharacter"), out.toString());
		}

	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.ManagedScreen#childClosed(ManagedScreen, CloseType)
	 */
	@Override
	public void childClosed(ManagedScreen child, CloseType type) {
		// Dispatches on the closed child: the generation wizard by identity, the appearance screen
		// by exact class (subclasses do not match), anything else is only logged.
		logger.debug("childClosed("+child+", "+type+")");
		if (child==wizard) {
			// On FINISH the save runs first, so handle is set before setData refreshes the view
			// with it.
			if (type==CloseType.FINISH) {
				logger.debug("generation finished");
				saveCharacter(model);
								
				// Switch character controller to levelling mode and refresh view
				logger.info("Switch to levelling - exp is "+model.getExperienceFree());
				// The leveller keeps the same ruleset and model; baseBlock gets it directly, while
				// the open methods pick it up from the field.
				control = new CharacterLeveller(control.getRuleset(), model);
				baseBlock.setController(control);
				logger.debug("Update GUI");
				setData(model, handle);
				
			} else if (type==CloseType.CANCEL) {
				logger.debug("Generation cancelled");
				wizard = null;
				// Close this view
				manager.close(this, CloseType.CANCEL);
			}
		} else if (child.getClass()==UbiquityAppearanceScreen.class) {
			// Rename character (if needed)
			if (handle!=null && !model.getName().equals(handle.getName())) {
				logger.info("Rename "+handle.getName()+" to "+model.getName());
				try {
					RPGFrameworkLoader.getInstance().getCharacterAndRules().getCharacterService().renameCharacter(handle, model.getName());
					// CHAR_RENAMED carries the handle, so listeners see the new name.
					BabylonEventBus.fireEvent(BabylonEventType.CHAR_RENAMED, new Object[]{handle});
				} catch (IOException e) {
					// On failure only a log entry is written and the handle keeps its old name.
					logger.error("Failed renaming", e);
				}
			}
		} else
			logger.warn("childClosed("+child+", "+type+") not processed");
		
	}

	// ---------------------------------------------------------------------------------
	private void openAttributes() {
		// Catches Throwable, not just Exception, so errors raised while building the screen also
		// end in an alert.
		try {
			AttributeScreen toShow = new AttributeScreen(control);
			toShow.setData(model);
			manager.show(toShow);
		} catch (ExceptionInInitializerError eiie) {
			// ExceptionInInitializerError is unwrapped so the alert names the exception thrown by
			// static initialisation rather than the wrapper.
			Throwable e = eiie.getCause();
			logger.error("Failed opening AttributeScreen",e);
			StringWriter out = new StringWriter();
			e.printStackTrace(new PrintWriter(out));
			// The alert title is the exception's simple class name and the body its stack trace.
			manager.showAlertAndCall(AlertType.ERROR, e.getClass().getSimpleName(), out.toString());
		} catch (Throwable e) {
			logger.error("Failed opening AttributeScreen",e);
			StringWriter out = new StringWriter();
			e.printStackTrace(new PrintWriter(out));
			manager.showAlertAndCall(AlertType.ERROR, e.getClass().getSimpleName(), out.toString());
		}
	}

	// ---------------------------------------------------------------------------------
	private void openSkills() {
		// Only Exception is caught here; Errors are not turned into an alert.
		try {
			SkillScreen toShow = new SkillScreen(control);
			toShow.setData(model);
			manager.show(toShow);
		} catch (Exception e) {
			logger.error("Failed opening SkillScreen",e);
			StringWriter out = new StringWriter();
			e.printStackTrace(new PrintWriter(out));
			manager.showAlertAndCall(AlertType.ERROR, e.getClass().getSimpleName(), out.toString());
		}
	}

	// ---------------------------------------------------------------------------------
	private void openTalents() {
		// A fresh screen is built on every click with the current control and model.
		TalentScreen toShow = new TalentScreen(control);
		toShow.setData(model);
		manager.show(toShow);
	}

	// ---------------------------------------------------------------------------------
	private void openResources() {
		ResourceScreen toShow = new ResourceScreen(control);
		toShow.setData(model);
		manager.show(toShow);
	}

	// ---------------------------------------------------------------------------------
	private void openDevelopment() {
		logger.debug("openDevelopment");
		// This screen takes the ruleset rather than the controller, passed both to the constructor
		// and to setData.
		DevelopmentScreenSpace1889 toShow = new DevelopmentScreenSpace1889(control.getRuleset());
		toShow.setData(control.getRuleset(), model);
		manager.show(toShow);
	}

	// ---------------------------------------------------------------------------------
	private void openEquipment() {
		EquipmentScreen toShow = new EquipmentScreen(control);
		toShow.setData(model);
		manager.show(toShow);
	}

	// ---------------------------------------------------------------------------------
	private void openNotes() {
		NotesScreen toShow = new NotesScreen(control);
		toShow.setData(model);
		manager.show(toShow);
	}

}
