/*
 * Builds the character-generation screen for skills. It shows a header line for the character, a
 * free experience point counter, and separate tables for general and advanced skills beside a
 * description pane, all inside a scroll pane. The constructor runs component creation, layout,
 * styling and interactivity in that order and then registers the screen with
 * GenerationEventDispatcher. On each CHARACTER_CHANGED event it refreshes both tables, the header,
 * the point counter and the title. Choosing Back unregisters the listener, so events stop reaching
 * the screen.
 */
package org.cymeren.coriolis.jfx.skills;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.coriolis.CoriolisSkillCategory;
import org.cymeren.coriolis.charctrl.CoriolisCharacterController;
import org.cymeren.coriolis.jfx.CoriolisCharGenConstants;
import org.cymeren.coriolis.jfx.CoriolisFirstLine;
import org.cymeren.coriolis.jfx.SkillTable;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.fluent.NavigableContentNode;
import org.cymeren.javafx.fluent.NodeWithTitleSkeleton;
import org.cymeren.rpgframework.jfx.FreePointsNode;
import org.cymeren.rpgframework.jfx.HelpTextPane;
import org.cymeren.rpgframework.jfx.OptionalDescriptionPane;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventListener;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventType;

public class SkillScreen extends NodeWithTitleSkeleton implements NavigableContentNode, GenerationEventListener {

	private final static Logger logger = CoriolisCharGenConstants.logger;
	  
	/**
	 * Source of the character shown on this screen; it is read again on each change event rather
	 * than cached.
	 */
	private CoriolisCharacterController control;
	private CoriolisFirstLine firstLine;
	private FreePointsNode freePoints;
	private SkillTable skillsGeneral, skillsAdvanced;
	private TilePane skills;
	private HelpTextPane description;

	//-------------------------------------------------------------------
	public SkillScreen(CoriolisCharacterController control) {
		this.control = control;
		
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
		// Registered only after all components exist, because handleGenerationEvent touches the
		// tables, header and counter.
		GenerationEventDispatcher.addListener(this);
		
		// The title is the character's name, then " / ", then the localized label.element.skills
		// text; handleGenerationEvent rebuilds it the same way.
		setTitle(control.getCharacter().getName()+" / "+CoriolisCharGenConstants.RES.getString("label.element.skills"));
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		skillsGeneral = new SkillTable(control);
		skillsAdvanced= new SkillTable(control);
		// Both tables start from the same kind of item list; retainAll with a filtered view keeps
		// only one category in each, GENERAL here and ADVANCED below.
		skillsGeneral.getItems().retainAll(
				skillsGeneral.getItems().filtered( sv -> sv.getModifyable().getCategory()==CoriolisSkillCategory.GENERAL));
		skillsAdvanced.getItems().retainAll(
				skillsAdvanced.getItems().filtered( sv -> sv.getModifyable().getCategory()==CoriolisSkillCategory.ADVANCED));

		description = new HelpTextPane();
		description.getStyleClass().add("description-text");
		
		freePoints  = new FreePointsNode();
		freePoints.setStyle("-fx-max-height: 3em; -fx-max-width: 3em");
		freePoints.setPoints(control.getCharacter().getExpFree());
		freePoints.setName(CoriolisCharGenConstants.RES.getString("label.expFree"));
		
		firstLine   = new CoriolisFirstLine();
		firstLine.setData(control.getCharacter());
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Skill area and description side by side
		skills = new TilePane(skillsGeneral, skillsAdvanced);
		skills.setPrefColumns(2);
		// Pairs the tile of tables with the help text that the selection listeners fill.
		OptionalDescriptionPane pane = new OptionalDescriptionPane(skills, description);
		ScrollPane scroll = new ScrollPane(pane);
		// Sizes the scrolled content to the viewport width.
		scroll.setFitToWidth(true);
		
		HBox flow = new HBox();
		flow.getChildren().addAll(freePoints, scroll);
		flow.setStyle("-fx-spacing: 1em");
				
		VBox content= new VBox();
		content.setSpacing(20);
		content.getChildren().addAll(firstLine, flow);
		// The row with the counter and the tables takes all spare height, with a 20 pixel margin
		// kept below it.
		VBox.setVgrow(flow, Priority.ALWAYS);
		VBox.setMargin(flow, new Insets(0,0,20,0));

		setContent(content);
		content.getStyleClass().add("skill-screen");
		setContent(content);
	}

	//-------------------------------------------------------------------
	private void initStyle() {
		// This runs after initLayout because the skills TilePane is created there and would still
		// be null before it.
		skills.setStyle("-fx-hgap: 2em; -fx-vgap: 2em");
		skillsGeneral.setStyle("-fx-background-color: -fx-base; -fx-min-width: 30em;");
		skillsAdvanced.setStyle("-fx-background-color: -fx-base; -fx-min-width: 30em;");
		description.setStyle("-fx-min-width: 15em; -fx-pref-width: 18em");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Both tables feed the same description pane; a null selection is skipped, so the last
		// description stays shown.
		skillsGeneral.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (n!=null)
				description.setData( n.getModifyable() );
		});
		skillsAdvanced.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (n!=null)
				description.setData( n.getModifyable() );
		});
	}
	
	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.yearzeroengine.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		logger.debug("RCV "+event);
		
		// Event types other than CHARACTER_CHANGED are ignored.
		if (event.getType()==GenerationEventType.CHARACTER_CHANGED) {
			skillsGeneral.refresh();
			skillsAdvanced.refresh();
			firstLine.setData(control.getCharacter());
			freePoints.setPoints(control.getCharacter().getExpFree());
			setTitle(control.getCharacter().getName()+" / "+CoriolisCharGenConstants.RES.getString("label.element.skills"));
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.fluent.NavigableContentNode#getStaticButtons()
	 */
	@Override
	public ObservableList<MenuItem> getStaticButtons() {
		// No extra menu items are offered for this screen.
		return FXCollections.emptyObservableList();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.fluent.NavigableContentNode#getStyleSheets()
	 */
	@Override
	public String[] getStyleSheets() {
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.fluent.NavigableContentNode#backSelected()
	 */
	@Override
	public CloseType backSelected() {
		// Unregisters from the dispatcher before returning BACK; after this the screen no longer
		// reacts to character changes.
		GenerationEventDispatcher.removeListener(this);
		return CloseType.BACK;
	}

}
