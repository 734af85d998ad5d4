// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import org.cymeren.javafx.skin.NavigButtonControl;

/**
 * A screen that leads through its pages in order with Back, Next, Finish and Cancel. Every page
 * change calls {@link WizardPage#pageLeft(CloseType)} of the page left. Finish is enabled while
 * {@link #canBeFinished()} and the current page's finishButton are true; Finish and Cancel
 * close the wizard through its manager with FINISH or CANCEL.
 */
public class Wizard extends ManagedScreen {

	private final ObservableList<WizardPage> pages = FXCollections.observableArrayList();
	protected BooleanProperty canBeFinishedProperty = new SimpleBooleanProperty(true);

	private WizardPage current;
	private final ImageView image = new ImageView();
	private final Label pageTitle = new Label();
	private final BorderPane pageContent = new BorderPane();
	private final NavigButtonControl buttons = new NavigButtonControl();
	private final ChangeListener<Object> refresh = (ov,o,n) -> showPage();

	//-------------------------------------------------------------------
	public Wizard() {
		getStyleClass().add("wizard");
		image.setFitWidth(200);
		image.setFitHeight(300);
		image.setPreserveRatio(true);
		pageTitle.getStyleClass().add("wizard-page-title");
		BorderPane.setAlignment(image, Pos.TOP_CENTER);
		BorderPane.setMargin(image, new Insets(0, 20, 0, 0));
		BorderPane layout = new BorderPane(new VBox(10, pageTitle, pageContent), null, null, buttons, image);
		layout.getStyleClass().add("wizard-layout");
		setContent(layout);

		buttons.setButtons(List.of(CloseType.BACK, CloseType.NEXT, CloseType.FINISH, CloseType.CANCEL));
		buttons.setOnAction(this::buttonPressed);
		canBeFinishedProperty.addListener(refresh);
		pages.addListener((ListChangeListener<WizardPage>) c -> {
			if (current==null || !pages.contains(current))
				setPage(pages.isEmpty() ? null : pages.get(0));
			else
				showPage();
		});
		showPage();
	}

	//-------------------------------------------------------------------
	public ObservableList<WizardPage> getPages() {
		return pages;
	}

	//-------------------------------------------------------------------
	/**
	 * @return whether Finish may be pressed; by default {@link #canBeFinishedProperty}
	 */
	public boolean canBeFinished() {
		return canBeFinishedProperty.get();
	}

	//-------------------------------------------------------------------
	private void setPage(WizardPage page) {
		if (current!=null) {
			current.title.removeListener(refresh);
			current.image.removeListener(refresh);
			current.content.removeListener(refresh);
			current.finishButton.removeListener(refresh);
		}
		current = page;
		if (page!=null) {
			page.title.addListener(refresh);
			page.image.addListener(refresh);
			page.content.addListener(refresh);
			page.finishButton.addListener(refresh);
		}
		showPage();
	}

	//-------------------------------------------------------------------
	private void showPage() {
		int idx = pages.indexOf(current);
		pageTitle.setText( (current!=null) ? current.title.get() : null);
		image.setImage( (current!=null) ? current.image.get() : null);
		pageContent.setCenter( (current!=null) ? current.getContent() : null);
		buttons.setDisabled(CloseType.BACK, idx<=0);
		buttons.setDisabled(CloseType.NEXT, idx<0 || idx>=pages.size()-1);
		buttons.setDisabled(CloseType.FINISH, !canBeFinished() || (current!=null && !current.finishButton.get()));
	}

	//-------------------------------------------------------------------
	private void buttonPressed(CloseType type) {
		if (current!=null)
			current.pageLeft(type);
		int idx = pages.indexOf(current);
		switch (type) {
		case BACK: setPage(pages.get(idx-1)); break;
		case NEXT: setPage(pages.get(idx+1)); break;
		default:
			if (manager!=null)
				manager.close(this, type);
		}
	}

}
