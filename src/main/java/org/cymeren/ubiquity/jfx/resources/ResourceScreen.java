/*
 * Builds a managed screen that shows a points pane and a drag-and-drop resource pane side by side,
 * both created from the same character controller. The constructor creates the panes, lays them
 * out, installs the structured skin and then registers with the global generation event
 * dispatcher. setData hands one character to both panes, while events from the dispatcher refresh
 * only the points pane. The screen keeps receiving events until close removes it from the
 * dispatcher.
 */
package org.cymeren.ubiquity.jfx.resources;

import java.util.Arrays;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.PointsPane;

/**
 * Screen placing the points overview beside the drag-and-drop resource pane. It refreshes the
 * points whenever experience or remaining talent and resource points change.
 */
public class ResourceScreen extends ManagedScreen implements GenerationEventListener {
	
	private final static Logger logger = Logger.getLogger("ubiquity.jfx");
	
	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");
	
	private CharacterController control;
	
	private PointsPane points;
	private DnDResourcePane resources;

	//-------------------------------------------------------------------
	public ResourceScreen(CharacterController control) {
		// The controller must be stored before initComponents, because both panes are built from
		// it.
		this.control = control;
		initComponents();
		initLayout();
		initInteractivity();
		
		setSkin(new ManagedScreenStructuredSkin(this));
		// Registration comes last, so any event delivered to this screen finds points already
		// created.
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		getNavigButtons().add(CloseType.BACK);
		
		setTitle(UI.getString("screen.resources.title"));
		resources = new DnDResourcePane(control, this, true);
		points = new PointsPane(control);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		getStyleClass().add("text-body");
		// The unbounded max width together with Hgrow ALWAYS lets the resource pane take all spare
		// width, while the points pane keeps its preferred width.
		resources.setMaxWidth(Double.MAX_VALUE);
		HBox.setHgrow(resources, Priority.ALWAYS);
		VBox.setVgrow(resources, Priority.ALWAYS);

		HBox content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(points, resources);
		HBox.setHgrow(resources, Priority.ALWAYS);
		
		// Both children get the same bottom margin of 20, so their lower edges line up.
		HBox.setMargin(points, new Insets(0, 0, 20, 0));
		HBox.setMargin(resources, new Insets(0, 0, 20, 0));
		
		setContent(content);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
	}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		// The same character goes to both panes, so they show one model.
		points.setData(model);
		resources.setData(model);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		// EXPERIENCE_CHANGED deliberately falls through, so both event types refresh the points.
		// The log line casts the event value to int[], so that event must carry an int array.
		switch (event.getType()) {
		case EXPERIENCE_CHANGED:
			logger.debug("rcv "+event.getType()+"   "+Arrays.toString((int[])event.getValue()));
		case POINTS_LEFT_TALENTS_RESOURCES:
			points.refresh();
			break;
		}
	}

	//-------------------------------------------------------------------
	@Override
	public boolean close(CloseType type) {
		// Without this removal the dispatcher would keep calling handleGenerationEvent on this
		// screen after it closes. The method returns true for every close type.
		GenerationEventDispatcher.removeListener(this);
		return true;
	}

}
