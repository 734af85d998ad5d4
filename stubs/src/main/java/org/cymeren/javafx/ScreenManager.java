// Stand-in for the framework's class of the same name, written from its callers in this repository.
package org.cymeren.javafx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.ModernUI.DPIProfile;
import org.cymeren.javafx.fluent.CloseableContent;
import org.cymeren.javafx.fluent.NavigableContentNode;
import org.cymeren.javafx.skin.NavigButtonControl;

/**
 * The root node of a window: holds a stack of screens and shows the topmost one. Alerts and
 * {@link #showAndWait(ManagedScreen)} block in a nested event loop, so they must be called on
 * the JavaFX thread, outside of layout and animation.
 */
public class ScreenManager extends StackPane {

	private final static Logger logger = Logger.getLogger("org.cymeren.javafx");

	private final List<ManagedScreen> stack = new ArrayList<>();
	/** Stylesheets the manager added per screen, and the list they went to */
	private final Map<ManagedScreen,List<String>> addedCSS = new HashMap<>();
	private final Map<ManagedScreen,List<String>> cssTarget = new HashMap<>();
	/** Screens a caller of showAndWait waits for */
	private final List<ManagedScreen> waitingFor = new ArrayList<>();
	private final ChangeListener<DPIProfile> dpiListener = (ov,o,n) -> applyDPI(n);

	//-------------------------------------------------------------------
	public ScreenManager() {
		getStyleClass().add("screen-manager");
		getStylesheets().add(ScreenManager.class.getResource("screens.css").toExternalForm());
		ModernUI.PROFILE.addListener(new WeakChangeListener<>(dpiListener));
		applyDPI(ModernUI.getDPIProfile());
	}

	//-------------------------------------------------------------------
	private void applyDPI(DPIProfile profile) {
		setStyle( (profile==null) ? null : "-fx-font-size: "+profile.fontSize+"px;");
	}

	//-------------------------------------------------------------------
	public void show(ManagedScreen screen) {
		show(screen, null);
	}

	//-------------------------------------------------------------------
	/**
	 * Shows the screen on top of the current one; the stylesheets (and the screen's own
	 * {@link ManagedScreen#getStyleSheets()}) are added to the scene until it leaves.
	 */
	public void show(ManagedScreen screen, String[] css) {
		logger.debug("show "+screen);
		List<String> sheets = new ArrayList<>();
		if (css!=null) sheets.addAll(Arrays.asList(css));
		if (screen.getStyleSheets()!=null) sheets.addAll(Arrays.asList(screen.getStyleSheets()));
		List<String> target = (getScene()!=null) ? getScene().getStylesheets() : getStylesheets();
		target.addAll(sheets);
		addedCSS.put(screen, sheets);
		cssTarget.put(screen, target);

		stack.add(screen);
		display();
		screen.setScreenManager(this);
	}

	//-------------------------------------------------------------------
	/**
	 * Shows a plain node as a screen: its static buttons in the header, back asks the node.
	 */
	public void show(NavigableContentNode node) {
		ManagedScreen screen = new ManagedScreen() {
			public CloseType backSelected() { return node.backSelected(); }
			public boolean close(CloseType type) {
				return !(node instanceof CloseableContent) || ((CloseableContent)node).close(type);
			}
			public String[] getStyleSheets() { return node.getStyleSheets(); }
		};
		screen.setContent((Node)node);
		screen.getStaticButtons().addAll(node.getStaticButtons());
		show(screen);
	}

	//-------------------------------------------------------------------
	/**
	 * Shows the screen and returns once it has left the stack.
	 * @return the type the screen was closed with
	 */
	public CloseType showAndWait(ManagedScreen screen) {
		if (!Platform.canStartNestedEventLoop())
			throw new IllegalStateException("showAndWait is not allowed during animation or layout processing");
		waitingFor.add(screen);
		show(screen);
		return (CloseType) Platform.enterNestedEventLoop(screen);
	}

	//-------------------------------------------------------------------
	private void display() {
		getChildren().removeIf(node -> node instanceof ManagedScreen);
		if (!stack.isEmpty())
			getChildren().add(0, stack.get(stack.size()-1));
	}

	//-------------------------------------------------------------------
	/**
	 * Closes the screen unless its {@link ManagedScreen#close(CloseType)} refuses; then the
	 * screen below gets {@link ManagedScreen#childClosed(ManagedScreen, CloseType)}.
	 */
	public void close(ManagedScreen screen, CloseType type) {
		if (!stack.contains(screen)) {
			logger.warn("close: "+screen+" is not shown");
			return;
		}
		if (!screen.close(type)) {
			logger.debug("closing "+screen+" with "+type+" refused");
			return;
		}
		remove(screen, type);
	}

	//-------------------------------------------------------------------
	private void remove(ManagedScreen screen, CloseType type) {
		logger.debug("remove "+screen+" with "+type);
		int idx = stack.indexOf(screen);
		stack.remove(idx);
		List<String> target = cssTarget.remove(screen);
		for (String sheet : addedCSS.remove(screen))
			target.remove(sheet);
		display();
		if (idx>0)
			stack.get(idx-1).childClosed(screen, type);
		if (waitingFor.remove(screen))
			Platform.exitNestedEventLoop(screen, type);
	}

	//-------------------------------------------------------------------
	public void closeCurrent(CloseType type) {
		if (!stack.isEmpty())
			close(stack.get(stack.size()-1), type);
	}

	//-------------------------------------------------------------------
	public void cancel() {
		closeCurrent(CloseType.CANCEL);
	}

	//-------------------------------------------------------------------
	/**
	 * What a navigation button of a screen does. BACK: a {@link CloseableContent} closes itself
	 * and leaves; any other screen is asked {@link ManagedScreen#backSelected()} and closed with
	 * the answer (null: it stays). Other types close the screen with that type.
	 */
	public void navigate(ManagedScreen screen, CloseType type) {
		if (type!=CloseType.BACK) {
			close(screen, type);
		} else if (screen instanceof CloseableContent) {
			((CloseableContent)screen).close();
			if (stack.contains(screen))
				remove(screen, CloseType.BACK);
		} else {
			CloseType answer = screen.backSelected();
			if (answer!=null)
				close(screen, answer);
		}
	}

	//-------------------------------------------------------------------
	private static CloseType[] buttonsFor(AlertType type) {
		switch (type) {
		case CONFIRMATION: return new CloseType[] {CloseType.YES, CloseType.NO};
		case QUESTION    : return new CloseType[] {CloseType.OK, CloseType.CANCEL};
		default          : return new CloseType[] {CloseType.OK};
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Shows a modal alert over the current screen and returns the chosen button.
	 * @param content a String or a Node
	 */
	public CloseType showAlertAndCall(AlertType type, String title, Object content) {
		Node node;
		if (content instanceof Node) {
			node = (Node)content;
		} else {
			Label text = new Label(String.valueOf(content));
			text.setWrapText(true);
			ScrollPane scroll = new ScrollPane(text);
			scroll.setFitToWidth(true);
			// As high as the wrapped text (up to the style's maximum)
			scroll.prefViewportHeightProperty().bind(text.heightProperty());
			scroll.getStyleClass().add("alert-text");
			node = scroll;
		}
		return showAlertAndCall(type, title, node, new NavigButtonControl());
	}

	//-------------------------------------------------------------------
	/**
	 * Shows a modal alert with the given button bar (set up for the alert type, keeping the
	 * disabled states the caller set) and returns the chosen button.
	 */
	public CloseType showAlertAndCall(AlertType type, String title, Node content, NavigButtonControl buttons) {
		logger.debug("alert "+type+": "+title);
		Label lbTitle = new Label(title);
		lbTitle.getStyleClass().add("alert-title");
		VBox dialog = new VBox(15, lbTitle, content, buttons);
		dialog.getStyleClass().addAll("alert-dialog", type.name().toLowerCase());
		dialog.setMaxSize(USE_PREF_SIZE, USE_PREF_SIZE);
		StackPane backdrop = new StackPane(dialog);
		backdrop.getStyleClass().add("alert-backdrop");
		StackPane.setAlignment(dialog, Pos.CENTER);

		buttons.setButtons(Arrays.asList(buttonsFor(type)));
		buttons.setOnAction(choice -> {
			getChildren().remove(backdrop);
			Platform.exitNestedEventLoop(backdrop, choice);
		});
		getChildren().add(backdrop);
		return (CloseType) Platform.enterNestedEventLoop(backdrop);
	}

}
