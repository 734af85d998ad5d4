/*
 * A fog-of-war layer: the game master reveals what lies beneath a black mask, and the players see
 * the same reveal. Two 1920 by 1080 canvases, one for the game master and one for the players,
 * start filled black. Pressing or dragging on the game master's copy clears the same square on
 * both, so the two masks stay in step. Each reveal, reset or change of visibility is announced on
 * the event bus so the session screen can redraw.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreenLevel;

import java.util.ResourceBundle;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class ExploreScreenPlugin implements SessionScreenPlugin {
	
	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/babylon-jfx");
	
	private CheckBox cbVisible;
	private Slider   slGridWidth;
	private Button   btnReset;
	private VBox configPane;
	private Canvas canvasGM;
	private Canvas canvasPL;
	
	/**
	 * Wraps the game master canvas so it can be drawn at half opacity and can take the mouse
	 * events that drive uncover; the player canvas has no handlers and only mirrors the result.
	 */
	private Group grpGM;
	
	//-------------------------------------------------------------------
	public ExploreScreenPlugin() {
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		cbVisible   = new CheckBox(RES.getString("sessscreenplugin.explore.visible"));
		cbVisible.setWrapText(true);
		// Brush width in pixels, from 20 to 100, starting at 40; uncover reads it on each call, so
		// a change takes effect with the next stroke.
		slGridWidth = new Slider(20, 100, 40);
		
		btnReset    = new Button(RES.getString("sessscreenplugin.explore.reset"));
		btnReset.getStyleClass().add("border-all");
		
		canvasGM    = new Canvas(1920, 1080);
		canvasGM.getGraphicsContext2D().setFill(Color.BLACK);
		canvasGM.getGraphicsContext2D().fillRect(0, 0, canvasGM.getWidth(), canvasGM.getHeight());
		
		canvasPL    = new Canvas(1920, 1080);
		canvasPL.getGraphicsContext2D().setFill(Color.BLACK);
		canvasPL.getGraphicsContext2D().fillRect(0, 0, canvasGM.getWidth(), canvasGM.getHeight());
		
		grpGM       = new Group(canvasGM);
		// Half opacity lets the game master see the content below through the mask, while the
		// player canvas stays fully opaque.
		grpGM.setStyle("-fx-opacity: 0.5");
		// Both press and drag uncover, so a click reveals one square and a drag leaves a trail of
		// overlapping squares.
		grpGM.setOnMousePressed(ev -> uncover(ev.getX(), ev.getY()));
		grpGM.setOnMouseDragged(ev -> uncover(ev.getX(), ev.getY()));
	}

	//-------------------------------------------------------------------
	private void uncover(double x, double y) {
		// The square is centred on the pointer: with width 40 the offset is 20, so a press at
		// (100, 100) clears from (80, 80) to (120, 120) on both canvases.
		double offset = slGridWidth.getValue()/2;
		canvasGM.getGraphicsContext2D().clearRect(x-offset, y-offset, slGridWidth.getValue(), slGridWidth.getValue());
		canvasPL.getGraphicsContext2D().clearRect(x-offset, y-offset, slGridWidth.getValue(), slGridWidth.getValue());
		// Fired once per square, so a drag produces one event per mouse movement.
		BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_UNCOVERED);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane  = new VBox(20);
		configPane.getChildren().addAll(cbVisible, btnReset);
		
		Label hdGridWidth = new Label(RES.getString("sessscreenplugin.explore.brushwidth"));
		configPane.getChildren().addAll(hdGridWidth, slGridWidth);
	}

	//-------------------------------------------------------------------
	private void reset() {
		// Paints both masks solid black again, hiding everything uncovered so far, and announces
		// it with the same event a reveal uses.
		canvasGM.getGraphicsContext2D().setFill(Color.BLACK);
		canvasGM.getGraphicsContext2D().fillRect(0, 0, canvasGM.getWidth(), canvasGM.getHeight());
		canvasPL.getGraphicsContext2D().setFill(Color.BLACK);
		canvasPL.getGraphicsContext2D().fillRect(0, 0, canvasPL.getWidth(), canvasPL.getHeight());
		BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_UNCOVERED);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Listen to changes in "visibility" checkbox
		cbVisible
			.selectedProperty()
			.addListener( (ov,o,n) -> BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED) );
		btnReset.setOnAction(ev -> reset())	;

	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getName()
	 */
	@Override
	public String getName() {
		return RES.getString("sessscreenplugin.explore.name");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getLayer()
	 */
	@Override
	public SessionScreenLevel getLayer() {
		return SessionScreenLevel.EXPLORED;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#setSize(int, int)
	 */
	@Override
	public void setSize(int width, int height) {
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getSettingsNode()
	 */
	@Override
	public Node getSettingsNode() {
		return configPane;
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getContentNode(de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer)
	 */
	@Override
	public Node getContentNode(Viewer viewer) {
		// With the check box cleared this layer gives no node at all, so the caller must handle
		// null; players get the opaque canvas and the game master gets the translucent, clickable
		// group.
		if (!cbVisible.isSelected())
			return null;
		if (viewer==Viewer.PLAYER)
			return canvasPL;
		return grpGM;
	}

}
