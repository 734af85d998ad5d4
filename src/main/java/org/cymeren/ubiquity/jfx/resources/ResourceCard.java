/*
 * Read-only card that lists a character's resources under a fixed heading, one label per resource
 * with its name and points. Rows alternate between the "odd" and "even" style classes for
 * striping. The card rebuilds on resource added, changed or removed events and in setData. setData
 * rejects null, but an event that arrives before setData reaches updateContent while the model is
 * still unset.
 */
package org.cymeren.ubiquity.jfx.resources;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

public class ResourceCard extends VBox implements GenerationEventListener {
	
	private final static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	//--------------------------------------------------------------------
	private UbiquityCharacter model;
	private Label heading;
	
	//--------------------------------------------------------------------
	public ResourceCard(UbiquityRuleset ruleset) {
		// The constructor only sets styles, builds the heading and registers with the dispatcher.
		getStyleClass().addAll("table", "content");
		initComponents();
		initLayout();
		GenerationEventDispatcher.addListener(this);
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		heading = new Label(UI.getString("label.resources"));
		heading.getStyleClass().add("table-head");
	}

	//--------------------------------------------------------------------
	private void initLayout() {
		getStyleClass().add("text-body");
		getChildren().add(heading);
		heading.setMaxWidth(Double.MAX_VALUE);
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case RESOURCE_ADDED:
		case RESOURCE_CHANGED:
		case RESOURCE_REMOVED:
			logger.debug("ResourceCard received "+event);
			updateContent();
			break;
		}
	}

	//--------------------------------------------------------------------
	private void updateContent() {
		// retainAll keeps only the heading and drops every old row label, so the heading is built
		// once and stays at the top.
		getChildren().retainAll(heading);
		logger.info("\n\nRES = "+model.getResources());
		
		// The counter is incremented before use, so the first row is "odd", the second "even", and
		// so on.
		int y = 0;
		for (ResourceValue data : model.getResources()) {
			y++;
			String lineStyle = (y%2==0)?"even":"odd";
			Label name = new Label(data.getModifyable().getName()+" "+data.getPoints());
			name.setMaxWidth(Double.MAX_VALUE);
			name.getStyleClass().add(lineStyle);
			getChildren().add(name);
		}
	}

	//--------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		// updateContent dereferences the model, so null is rejected here before it is stored.
		if (model==null)
			throw new NullPointerException("May not be null");
		this.model = model;
		updateContent();
	}

}
