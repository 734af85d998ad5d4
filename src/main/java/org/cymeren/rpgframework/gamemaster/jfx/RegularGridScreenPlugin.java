/*
 * Draws a configurable square grid as a session screen layer, with separate canvases for the game
 * master and the players. The settings pane offers a visibility check box, sliders for cell width
 * and for horizontal and vertical offset, and a line colour. Every slider change first publishes
 * the current width and offsets on the event bus, then asks for a screen redraw; a colour or
 * visibility change asks only for the redraw. The grid is painted anew from the current settings
 * each time getContentNode is called.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreenLevel;

import java.util.ResourceBundle;

import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class RegularGridScreenPlugin implements SessionScreenPlugin {
	
	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/babylon-jfx");
	
	private CheckBox   cbVisible;
	private Slider   slGridWidth;
	private Slider   slOffsetX;
	private Slider   slOffsetY;
	private ColorPicker cbColor;
	private VBox configPane;
	private Canvas canvasGM;
	private Canvas canvasPL;
	
	//-------------------------------------------------------------------
	public RegularGridScreenPlugin() {
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		cbVisible   = new CheckBox(RES.getString("sessscreenplugin.gridregular.visible"));
		// Cell width in pixels from 20 to 100, default 40; the offset sliders take this default as
		// their maximum, so an offset shifts the grid by at most one cell.
		slGridWidth = new Slider(20, 100, 40);
		slOffsetX   = new Slider(0, slGridWidth.getValue(), 0);
		slOffsetY   = new Slider(0, slGridWidth.getValue(), 0);
		cbColor     = new ColorPicker();
		cbColor.setValue(Color.BLACK);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane  = new VBox();
		configPane.getChildren().add(cbVisible);
		
		Label hdGridWidth = new Label(RES.getString("sessscreenplugin.gridregular.gridwidth"));
		configPane.getChildren().addAll(hdGridWidth, slGridWidth);
		
		Label hdOffsetX   = new Label(RES.getString("sessscreenplugin.gridregular.offsetx"));
		configPane.getChildren().addAll(hdOffsetX, slOffsetX);

		Label hdOffsetY   = new Label(RES.getString("sessscreenplugin.gridregular.offsety"));
		configPane.getChildren().addAll(hdOffsetY, slOffsetY);
		
		Label hdColor   = new Label(RES.getString("sessscreenplugin.gridregular.color"));
		configPane.getChildren().addAll(hdColor, cbColor);
		
		canvasGM = new Canvas(1920,1080);
		canvasPL = new Canvas(1920,1080);
		// The game master's grid is mouse transparent, so clicks pass through to the layers
		// beneath it.
		canvasGM.setMouseTransparent(true);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		// Listen to changes in "visibility" checkbox
		cbVisible
			.selectedProperty()
			.addListener( (ov,o,n) -> BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED) );
		
		// Listen to valueChanges in size slider
		slGridWidth
			.valueProperty()
			.addListener( (ov,o,n) -> {
				// Keeps each offset range no larger than one cell of the new width, as it was set
				// up in initComponents.
				slOffsetX.setMax((Double)n);
				slOffsetY.setMax((Double)n);
				// The grid event carries width, offset x and offset y in that order, read after
				// the maximums were updated; the general change event follows it.
				BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED, slGridWidth.getValue(), slOffsetX.getValue(), slOffsetY.getValue());
				BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
			});
		slOffsetX
			.valueProperty()
			.addListener( (ov,o,n) -> {
				BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED, slGridWidth.getValue(), slOffsetX.getValue(), slOffsetY.getValue());
				BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
			});
		slOffsetY
			.valueProperty()
			.addListener( (ov,o,n) -> {
				BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED, slGridWidth.getValue(), slOffsetX.getValue(), slOffsetY.getValue());
				BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED);
			});
		
		cbColor.valueProperty().addListener( (ov,o,n) -> BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED) );

	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getName()
	 */
	@Override
	public String getName() {
		return RES.getString("sessscreenplugin.gridregular.name");
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getLayer()
	 */
	@Override
	public SessionScreenLevel getLayer() {
		return SessionScreenLevel.GRID;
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
		if (!cbVisible.isSelected())
			return null;
		
		// Any viewer other than the game master gets the player canvas, so each side has its own
		// drawing.
		Canvas canvas = (viewer==Viewer.GAMEMASTER)?canvasGM:canvasPL;

		// Initialize
		GraphicsContext gc = canvas.getGraphicsContext2D();
		// Clearing first removes the lines drawn with the previous settings, since the same canvas
		// is redrawn on every request.
		gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
		gc.setStroke( cbColor.getValue() );
		
		// Draw grid lines
		for (int x=(int)slOffsetX.getValue(); x<canvas.getWidth(); x+=(int)slGridWidth.getValue()) {
			gc.strokeLine(x, 0, x, canvas.getHeight());
		}
		// Horizontal lines follow the same rule, using offset y against the 1080-pixel height.
		for (int y=(int)slOffsetY.getValue(); y<canvas.getHeight(); y+=(int)slGridWidth.getValue()) {
			gc.strokeLine(0, y, canvas.getWidth(), y);
		}

		
		// The same canvas instance is returned each time, now holding the freshly drawn grid.
		return canvas;
	}

}
