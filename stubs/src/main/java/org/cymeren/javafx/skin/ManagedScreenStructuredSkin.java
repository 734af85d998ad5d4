// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx.skin;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.fluent.CommandBar;

/**
 * Lays a screen out as a header (back button, title, static buttons, context buttons), the content
 * (scrolling where it needs more room than the window has) and a bar of navigation buttons at the
 * bottom. Follows later changes of all of them. BACK is the header's back button, so the bottom bar
 * leaves it out (a wizard brings its own buttons).
 */
public class ManagedScreenStructuredSkin extends SkinBase<ManagedScreen> {

	private final BorderPane layout = new BorderPane();
	private final Label title = new Label();
	private final HBox staticButtons = new HBox(5);
	private final HBox contextButtons = new HBox(5);
	private final NavigButtonControl navigButtons = new NavigButtonControl();
	/** The content scrolls below the header where it needs more room than the window has */
	private final ScrollPane scroll = new ScrollPane();

	//-------------------------------------------------------------------
	public ManagedScreenStructuredSkin(ManagedScreen screen) {
		super(screen);
		Button back = new Button("\u2190");
		back.getStyleClass().add("back-button");
		back.setOnAction(ev -> navigate(CloseType.BACK));
		back.setVisible(!(screen instanceof Wizard));
		back.setManaged(back.isVisible());
		title.getStyleClass().add("screen-title");
		Region buffer = new Region();
		HBox.setHgrow(buffer, Priority.ALWAYS);
		contextButtons.getStyleClass().add("context-buttons");
		HBox header = new HBox(10, back, title, buffer, staticButtons, contextButtons);
		header.getStyleClass().add("screen-header");
		header.setAlignment(Pos.CENTER_LEFT);
		navigButtons.setOnAction(this::navigate);
		layout.setTop(header);
		scroll.setFitToWidth(true);
		scroll.setFitToHeight(true);
		scroll.setPadding(new Insets(10, 20, 10, 20));
		scroll.getStyleClass().add("screen-content");
		layout.setCenter(scroll);
		getChildren().add(layout);

		title.textProperty().bind(screen.titleProperty());
		registerChangeListener(screen.contentProperty(), ov -> showContent());
		registerListChangeListener(screen.getStaticButtons(), c -> fill(staticButtons, screen.getStaticButtons()));
		registerListChangeListener(screen.getContextButtons(), c -> fill(contextButtons, screen.getContextButtons()));
		registerListChangeListener(screen.getNavigButtons(), c -> updateNavigButtons());
		showContent();
		fill(staticButtons, screen.getStaticButtons());
		fill(contextButtons, screen.getContextButtons());
		updateNavigButtons();
	}

	//-------------------------------------------------------------------
	private void showContent() {
		scroll.setContent(getSkinnable().getContent());
	}

	//-------------------------------------------------------------------
	private static void fill(HBox box, ObservableList<Object> buttons) {
		box.getChildren().clear();
		for (Object btn : buttons)
			box.getChildren().add( (btn instanceof MenuItem) ? CommandBar.button((MenuItem)btn) : (Node)btn );
	}

	//-------------------------------------------------------------------
	private void updateNavigButtons() {
		List<CloseType> types = getSkinnable().getNavigButtons().filtered(type -> type!=CloseType.BACK);
		navigButtons.setButtons(types);
		layout.setBottom(types.isEmpty() ? null : navigButtons);
	}

	//-------------------------------------------------------------------
	private void navigate(CloseType type) {
		ScreenManager manager = getSkinnable().getScreenManager();
		if (manager!=null)
			manager.navigate(getSkinnable(), type);
	}

}
