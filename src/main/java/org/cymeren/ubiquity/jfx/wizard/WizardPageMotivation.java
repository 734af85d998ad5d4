/*
 * Lets the user pick a motivation from the ruleset in a horizontal spinner, passing each change to
 * the character generator through selectMotivation and refreshing the book reference and help
 * text. The page also listens on GenerationEventDispatcher: when the archetype changes, it moves
 * the spinner to that archetype's first listed motivation, which runs the same change listener,
 * and shows an image chosen by the archetype's id. The page image is set only in that event
 * handler. Leaving the page pushes the spinner's current value to the generator again.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.net.URL;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.HorizontalSpinner;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.ubiquity.Archetype;
import org.cymeren.ubiquity.Motivation;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;

//-------------------------------------------------------------------
public class WizardPageMotivation extends WizardPage implements GenerationEventListener {
	
    protected final static Logger logger = Logger.getLogger("space1889.jfx");

    private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

    private UbiquityRuleset ruleset;
    private CharacterGenerator charGen;

    private Label explain;
    private HorizontalSpinner<Motivation> spinMotivation;
    private Label reference;
    private Label description;


    private VBox content;

	//-------------------------------------------------------------------
	public WizardPageMotivation(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		this.charGen = charGen;
		ruleset = charGen.getRuleset();
		
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
		// Registered only after the controls exist, because the handler writes to spinMotivation
		// as soon as an event arrives.
		GenerationEventDispatcher.addListener(this);
		// Fills only the labels for the first motivation, without calling selectMotivation; an
		// empty motivation list makes get(0) throw IndexOutOfBoundsException.
		update(ruleset.getMotivations().get(0));
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		setTitle(UI.getString("wizard.selectMotivation.title"));
		explain   = new Label(UI.getString("wizard.selectMotivation.descr"));
		explain.setWrapText(true);
		spinMotivation = new HorizontalSpinner<Motivation>();
		spinMotivation.setConverter(new Callback<Motivation, String>() {
			public String call(Motivation param) {
				return param.getName();
			}}
		);		
		spinMotivation.getItems().addAll(ruleset.getMotivations());

		description = new Label();
		description.setWrapText(true);
		reference  = new Label();

		content = new VBox(); content.setSpacing(5);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		explain.setPrefWidth(550);
		description.setPrefWidth(550);
		
		content.getChildren().addAll(explain, spinMotivation);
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
		spinMotivation.valueProperty().addListener(new ChangeListener<Motivation>() {
			@Override
			public void changed(ObservableValue<? extends Motivation> observable, Motivation oldValue, Motivation newValue) {
				// Both a user choice and the value set by handleGenerationEvent arrive here, so
				// the generator and labels follow either source.
				charGen.selectMotivation(newValue);
				update(newValue);
			}
		});
	}

	//-------------------------------------------------------------------
	private void update(Motivation value) {
		int    page    = value.getPage();
		String product = value.getProductName();
		String format = UI.getString("format.pagereference");
		// A page of zero or less is passed as a question mark: page 12 formats with 12, page 0
		// with "?", so the second placeholder must accept a String.
		if (page>0)
			reference.setText(String.format(format, product, page));
		else
			reference.setText(String.format(format, product, "?"));
		description.setText(value.getHelpText());
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		switch (event.getType()) {
		case ARCHETYPE_CHANGED:
			logger.debug("handle "+event);
			// For this event type the key is cast to the chosen archetype; a key of any other type
			// throws ClassCastException.
			Archetype value = (Archetype) event.getKey();
			// An archetype with no motivations leaves the spinner, and so the generator, on its
			// current motivation.
			if (!value.getMotivations().isEmpty()) {
				Motivation recom = value.getMotivations().get(0);
				spinMotivation.setValue(recom);
			}
			// The file name uses the archetype id, not the motivation's, and nothing is cached, so
			// the image is loaded afresh on every event; if it is missing the previous image stays
			// shown.
			String fname = "data/space1889/motivation_"+value.getId()+".png";
			logger.trace("Load "+fname);
			URL url = getClass().getClassLoader().getResource(fname);
			if (url!=null)
				setImage(new Image(url.toExternalForm()) );
			else
				logger.error("Missing image "+fname);
			
			break;
		default:
			break;
		}		
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#pageLeft(org.cymeren.javafx.CloseType)
	 */
	@Override
	public void pageLeft(CloseType type) {
		logger.debug("pageLeft("+type+")");
		// Pushes the displayed motivation whatever the close type, so the generator matches the
		// page even if no change event fired.
		charGen.selectMotivation(spinMotivation.getValue());
	}

}
