/*
 * Offers the ruleset's generation templates in a horizontal spinner and keeps the character
 * generator's template equal to the one shown: each change calls setTemplate and then refreshes
 * the book reference and help text. Controls are created, placed, styled and wired in that order
 * before the spinner is set to the generator's current template, so setting it runs the listener
 * against controls that already exist. Leaving the page writes the spinner's value to the
 * generator once more.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.HorizontalSpinner;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.ubiquity.GenerationTemplate;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.CharacterGenerator;

//-------------------------------------------------------------------
public class WizardPageTemplate extends WizardPage {
	
    protected final static Logger logger = Logger.getLogger("ubiquity.jfx");

    private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

    private UbiquityRuleset ruleset;
    private CharacterGenerator charGen;

    private Label explain;
    private HorizontalSpinner<GenerationTemplate> spinTemplate;
    private Label reference;
    private Label description;


    private VBox content;

	//-------------------------------------------------------------------
	public WizardPageTemplate(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		this.charGen = charGen;
		ruleset = charGen.getRuleset();
		
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
		// Set after the listener is attached, so a change from the spinner's prior value calls
		// setTemplate with the same template and fills the labels.
		spinTemplate.setValue(charGen.getTemplate());
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		setTitle(UI.getString("wizard.selectGenerationTemplate.title"));
		explain   = new Label(UI.getString("wizard.selectGenerationTemplate.descr"));
		explain.setWrapText(true);
		spinTemplate = new HorizontalSpinner<GenerationTemplate>();
		spinTemplate.setConverter(new Callback<GenerationTemplate, String>() {
			public String call(GenerationTemplate param) {
				// The spinner shows each template by its name.
				return param.getName();
			}}
		);		
		spinTemplate.getItems().addAll(ruleset.getTemplates());

		description = new Label();
		description.setWrapText(true);
		reference  = new Label();

		content = new VBox(); content.setSpacing(5);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		explain.setPrefWidth(550);
		description.setPrefWidth(550);
		
		content.getChildren().addAll(explain, spinTemplate);
		content.getChildren().addAll(reference, description);
		
		super.setContent(content);
	}

	//-------------------------------------------------------------------
	private void initStyle() {
		explain.getStyleClass().add("text-body");
		description.getStyleClass().add("text-body");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		spinTemplate.valueProperty().addListener(new ChangeListener<GenerationTemplate>() {
			@Override
			public void changed(ObservableValue<? extends GenerationTemplate> observable, GenerationTemplate oldValue, GenerationTemplate newValue) {
				// Generator first, then labels; update reads only the template passed in, not the
				// generator.
				charGen.setTemplate(newValue);
				update(newValue);
			}
		});
	}

	//-------------------------------------------------------------------
	private void update(GenerationTemplate value) {
		int    page    = value.getPage();
		String product = value.getProductName();
		String format = UI.getString("format.pagereference");
		// Pages of zero or less show a question mark, so the format's second placeholder must
		// accept a String as well as an int; page 7 formats with 7, page 0 with "?".
		if (page>0)
			reference.setText(String.format(format, product, page));
		else
			reference.setText(String.format(format, product, "?"));
		description.setText(value.getHelpText());
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#pageLeft(org.cymeren.javafx.CloseType)
	 */
	@Override
	public void pageLeft(CloseType type) {
		logger.error("pageLeft("+type+")");
		// Writes the displayed template whatever the close type, so the generator matches the page
		// even if no change event fired.
		charGen.setTemplate(spinTemplate.getValue());
	}

}
