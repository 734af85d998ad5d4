/*
 * A wizard page where the template's attribute points are spent on the primary attributes in an
 * editable table, while a read-only table beside it shows the secondary attributes. A label
 * reports the points left against the template's maximum; update recomputes it and refreshes both
 * tables, running once when built and again on each attribute or template change event.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.jfx.attributes.AttributeTable;
import org.cymeren.ubiquity.jfx.attributes.AttributeTableReadOnly;

/**
 * Spending the template's attribute points on the primary attributes; the secondary ones are
 * shown as they follow.
 */
public class WizardPageAttributes extends WizardPage implements GenerationEventListener {

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	private CharacterGenerator charGen;
	private Label lbPoints;
	private AttributeTable primary;
	private AttributeTable secondary;

	//-------------------------------------------------------------------
	public WizardPageAttributes(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		this.charGen = charGen;
		setTitle(UI.getString("wizard.selectAttributes.title"));
		Label explain = new Label(UI.getString("wizard.selectAttributes.descr"));
		explain.setWrapText(true);
		lbPoints = new Label();
		lbPoints.getStyleClass().add("base");
		primary   = new AttributeTable(charGen, Attribute.primaryValues());
		// The read-only table sits in an AttributeTable field, so update refreshes both through
		// the same call.
		secondary = new AttributeTableReadOnly(charGen, Attribute.secondaryValues());
		VBox content = new VBox(5, explain, lbPoints, new HBox(20, primary, secondary));
		content.getStyleClass().add("text-body");
		setContent(content);
		// Filling the label before registering means the page is complete even if no event ever
		// arrives.
		update();
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	private void update() {
		int left = charGen.getAttributePointsLeft();
		// Both numbers are read fresh each time, since a template change can alter the maximum as
		// well as the points left.
		lbPoints.setText(String.format(UI.getString("wizard.selectAttributes.points"), left, charGen.getTemplate().getAttributeMax()));
		// The style is removed before deciding, so spending back from -2 to 0 clears the
		// "negative" mark.
		lbPoints.getStyleClass().remove("negative");
		if (left<0)
			lbPoints.getStyleClass().add("negative");
		primary.refresh();
		secondary.refresh();
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case ATTRIBUTE_CHANGED:
		case TEMPLATE_CHANGED:
			update();
			break;
		default:
		}
	}

}
