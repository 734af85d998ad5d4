/*
 * Builds the wizard page for choosing flaws. It stacks a title and a wrapping explanation from the
 * chargenui bundle above the flaw selector that TalentScreen builds for the given generator. The
 * page keeps no fields and registers for no events.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.jfx.talents.TalentScreen;

/**
 * Choosing flaws; they cost nothing.
 */
public class WizardPageFlaws extends WizardPage {

	protected final static Logger logger = Logger.getLogger("ubiquity.jfx");

	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	//-------------------------------------------------------------------
	public WizardPageFlaws(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		setTitle(UI.getString("wizard.selectFlaws.title"));
		// Wrapping lets the long description follow the page width instead of running on as one
		// line.
		Label explain = new Label(UI.getString("wizard.selectFlaws.descr"));
		explain.setWrapText(true);
		VBox content = new VBox(5, explain, TalentScreen.createFlawNode(charGen));
		content.getStyleClass().add("text-body");
		setContent(content);
	}

}
