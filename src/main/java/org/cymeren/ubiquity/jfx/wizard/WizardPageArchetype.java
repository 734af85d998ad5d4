/*
 * Shows the ruleset's archetypes in a horizontal spinner and keeps the character generator's
 * archetype in step with it: each spinner change calls selectArchetype, then redraws the page
 * image, book reference and help text. The constructor creates the controls before laying them
 * out, styling them and attaching the listener, because each later step uses the labels and
 * spinner made first. Archetype images are read from the classpath once and kept in a map keyed by
 * archetype. Leaving the page pushes the spinner's current value to the generator again.
 */
package org.cymeren.ubiquity.jfx.wizard;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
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
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.chargen.CharacterGenerator;

//-------------------------------------------------------------------
public class WizardPageArchetype extends WizardPage {
	
    protected final static Logger logger = Logger.getLogger("ubiquity.jfx");

    private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

    private UbiquityRuleset ruleset;
    private CharacterGenerator charGen;
    /**
     * Static, so every instance shares it; each constructor call assigns a new empty map, which
     * drops images cached by an earlier page.
     */
    private static Map<Archetype,Image> imageByArchetype;

    private Label explain;
    private HorizontalSpinner<Archetype> spinArchetype;
    private Label reference;
    private Label description;


    private VBox content;

	//-------------------------------------------------------------------
	public WizardPageArchetype(Wizard wizard, CharacterGenerator charGen) {
		super(wizard);
		this.charGen = charGen;
		ruleset = charGen.getRuleset();
		
		imageByArchetype = new HashMap<Archetype, Image>();
		
		initComponents();
		initLayout();
		initStyle();
		initInteractivity();
		// Fills the labels and image for the first archetype without calling selectArchetype; an
		// empty archetype list makes get(0) throw IndexOutOfBoundsException.
		update(ruleset.getArchetypes().get(0));
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		setTitle(UI.getString("wizard.selectArchetype.title"));
		explain   = new Label(UI.getString("wizard.selectArchetype.descr"));
		explain.setWrapText(true);
		spinArchetype = new HorizontalSpinner<Archetype>();
		spinArchetype.setConverter(new Callback<Archetype, String>() {
			public String call(Archetype param) {
				return param.getName();
			}}
		);		
		spinArchetype.getItems().addAll(ruleset.getArchetypes());

		description = new Label();
		description.setWrapText(true);
		reference  = new Label();

		content = new VBox(); content.setSpacing(5);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		explain.setPrefWidth(550);
		description.setPrefWidth(550);
		
		content.getChildren().addAll(explain, spinArchetype);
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
		spinArchetype.valueProperty().addListener(new ChangeListener<Archetype>() {
			@Override
			public void changed(ObservableValue<? extends Archetype> observable, Archetype oldValue, Archetype newValue) {
				// The generator is told before the page redraws, so its state already holds the
				// new archetype when update runs.
				charGen.selectArchetype(newValue);
				update(newValue);
			}
		});
	}

	//-------------------------------------------------------------------
	protected void update(Archetype value) {
		Image img = imageByArchetype.get(value);
		// On a cache miss the path is built from the archetype id, so an id of soldier gives
		// data/space1889/archetype_soldier.png, resolved through the class loader.
		if (img==null) {
			String fname = "data/space1889/archetype_"+value.getId()+".png";
			logger.trace("Load "+fname);
			URL url = getClass().getClassLoader().getResource(fname);
			if (url!=null) {
				img = new Image(url.toExternalForm());
				imageByArchetype.put(value, img);
			} else {
				logger.warn("Missing image at "+fname);
			}
		}
		setImage(img);

		int    page    = value.getPage();
		String product = value.getProductName();
		String format = UI.getString("format.pagereference");
		// A page of zero or less is passed as a question mark, so the pattern's second placeholder
		// must take a String as well as an int, such as %s.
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
		logger.debug("pageLeft("+type+")");
		// Re-applies the displayed archetype whatever the close type, so the generator matches the
		// page even if no change event fired.
		charGen.selectArchetype(spinArchetype.getValue());
	}

}
