// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Parent;
import javafx.scene.image.Image;

/**
 * One page of a {@link Wizard}: a title, an image beside the content and the content, which the
 * wizard reads through {@link #getContent()} whenever the page is shown.
 */
public class WizardPage {

	private final Wizard wizard;
	final StringProperty title = new SimpleStringProperty();
	final ObjectProperty<Image> image = new SimpleObjectProperty<>();
	final ObjectProperty<Parent> content = new SimpleObjectProperty<>();
	/** Whether Finish may be pressed on this page (also needs {@link Wizard#canBeFinished()}) */
	protected BooleanProperty finishButton = new SimpleBooleanProperty(true);

	//-------------------------------------------------------------------
	public WizardPage(Wizard wizard) {
		this.wizard = wizard;
	}

	public void setTitle(String value) { title.set(value); }
	public void setImage(Image value) { image.set(value); }
	public void setContent(Parent value) { content.set(value); }
	public Parent getContent() { return content.get(); }

	//-------------------------------------------------------------------
	/**
	 * Called when the page is left: NEXT, BACK, FINISH or CANCEL.
	 */
	public void pageLeft(CloseType type) {
	}

}
