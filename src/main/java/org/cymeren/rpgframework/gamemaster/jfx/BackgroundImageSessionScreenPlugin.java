/*
 * Shows one still image as the background layer of a session screen. Two ImageViews always carry
 * the same image, one in the gamemaster's content node and one in the players'. The constructor
 * builds the controls, loads a splash image and lays them out. setImage, setSize and a change of
 * the scale-mode choice all end in refreshScale. refreshScale sizes both views from the current
 * width, height and image, clips the gamemaster view and fires SESSION_SCREEN_CHANGED on the event
 * bus. The settings and content nodes are created once and returned as the same instances on every
 * call.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreen;
import de.rpgframework.session.SessionScreenLevel;

import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.scene.shape.Rectangle;

import org.apache.log4j.Logger;

public class BackgroundImageSessionScreenPlugin implements SessionScreenPlugin {

	private static final Logger logger = Logger.getLogger("salomon");
	
	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/babylon-jfx");

	/**
	 * Target area set by setSize; both stay 0 until it is called, so the first scaling run from
	 * the constructor sees a 0x0 area.
	 */
	private int width;
	private int height;
	
	private ImageView iViewGM;
	private ImageView iViewPL;
	/**
	 * Kept so refreshScale can read the image's own pixel size.
	 */
	private Image shownImage;
	private ChoiceBox<SessionScreen.DisplayHint> cbScaleMode;	
	private VBox configPane;
	private VBox contentGM;
	private VBox contentPL;
	
	//-------------------------------------------------------------------
	public BackgroundImageSessionScreenPlugin() {
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		// The choice lists every DisplayHint value, but refreshScale has cases only for SCALE and
		// FILL; any other value leaves the fit settings as they were.
		cbScaleMode = new ChoiceBox<SessionScreen.DisplayHint>(FXCollections.observableArrayList( SessionScreen.DisplayHint.values() ));
		cbScaleMode.setValue(SessionScreen.DisplayHint.SCALE);
		
		iViewGM = new ImageView();
		iViewPL = new ImageView();
		// setImage already runs refreshScale here, which needs cbScaleMode from above but none of
		// the layout nodes, so initLayout can run afterwards.
		Image img = new Image(ClassLoader.getSystemResource("images/splash.png").toExternalForm());
		setImage(img);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane = new VBox();
		Label hdScaleMode = new Label(RES.getString("sessscreenplugin.bgimage.scalemode"));
		configPane.getChildren().addAll(hdScaleMode, cbScaleMode);
		
		Group grp = new Group(iViewGM);
		contentGM = new VBox(grp);
		contentGM.setStyle("-fx-background-color: black");
		
		Group grpPL = new Group(iViewPL);
		contentPL = new VBox(grpPL);
		contentPL.setStyle("-fx-background-color: black");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		cbScaleMode.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> refreshScale());
	}
	
	//-------------------------------------------------------------------
	public void setImage(Image img) {
		logger.debug("Set image "+img);
		iViewGM.setImage(img);
		iViewPL.setImage(img);
		shownImage = img;
		
		refreshScale();
	}

	//-------------------------------------------------------------------
	private void refreshScale() {
		// Each factor would make the image exactly as wide or as tall as the area. For example,
		// area 1920x1080 and image 1000x500 give 1.92 and 2.16; with width and height still 0 both
		// are 0.
		double idealScaleX = (double)width/ shownImage.getWidth();
		double idealScaleY = (double)height/ shownImage.getHeight();
		double factor=0;
		
		switch (cbScaleMode.getValue()) {
		case SCALE:
			// SCALE takes the smaller factor so the whole image fits. In the example 1.92 equals
			// idealScaleX, so both views fit to width 1920 and, with the ratio kept, become
			// 1920x960; the other fit is set to 0 so the ratio decides that side.
			factor = Math.min(idealScaleX, idealScaleY);
			logger.info("SCALE: scale "+shownImage.getWidth()+"x"+shownImage.getHeight()+" with factor "+factor);
			if (factor == idealScaleX) {
				logger.debug("      Fith Width "+width);
				iViewGM.setFitWidth(width);
				iViewGM.setFitHeight(0);
				iViewGM.setPreserveRatio(true);
				iViewPL.setFitWidth(width);
				iViewPL.setFitHeight(0);
				iViewPL.setPreserveRatio(true);
			} else {
				logger.debug("      Fith Height "+height);
				iViewGM.setFitHeight(height);
				iViewGM.setFitWidth(0);
				iViewGM.setPreserveRatio(true);
				iViewPL.setFitHeight(height);
				iViewPL.setFitWidth(0);
				iViewPL.setPreserveRatio(true);
				}
			break;
		case FILL:
			// FILL takes the larger factor so the area is covered. In the example 2.16 picks the
			// height branch, giving 2160x1080, and the part past 1920 is cut by the clip below.
			factor = Math.max(idealScaleX, idealScaleY);
			logger.info("FILL: scale "+shownImage.getWidth()+"x"+shownImage.getHeight()+" with factor "+factor);
			if (factor == idealScaleX) {
				logger.debug("      Fith Width "+width);
				iViewGM.setFitWidth(width);
				iViewGM.setFitHeight(0);
				iViewGM.setPreserveRatio(true);
				iViewPL.setFitWidth(width);
				iViewPL.setFitHeight(0);
				iViewPL.setPreserveRatio(true);
			} else {
				logger.debug("      Fith Height "+height);
				iViewGM.setFitHeight(height);
				iViewGM.setFitWidth(0);
				iViewGM.setPreserveRatio(true);
				iViewPL.setFitHeight(height);
				iViewPL.setFitWidth(0);
				iViewPL.setPreserveRatio(true);
				}
			break;
		}
		
		// The clip is a fixed 1920x1080 rectangle from the view's origin, independent of width and
		// height, and is set on the gamemaster view only.
		iViewGM.setClip(new Rectangle(1920, 1080));
		
		// Fired after every rescale, including the one from the constructor, so listeners can
		// redraw the session screen.
		BabylonEventBus.fireEvent(BabylonEventType.SESSION_SCREEN_CHANGED, new Object[0]);
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getName()
	 */
	@Override
	public String getName() {
		return RES.getString("sessscreenplugin.bgimage.name");
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getLayer()
	 */
	@Override
	public SessionScreenLevel getLayer() {
		return SessionScreenLevel.BACKGROUND;
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#setSize(int, int)
	 */
	@Override
	public void setSize(int width, int height) {
		this.height = height;
		this.width  = width;
		refreshScale();
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getSettingsNode()
	 */
	@Override
	public Node getSettingsNode() {
		return configPane;
	}

	/**
	 * @see de.rpgframework.gamemaster.jfx.SessionScreenPlugin#getContentNode(de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer)
	 */
	@Override
	public Node getContentNode(Viewer viewer) {
		// Any viewer other than GAMEMASTER, including null, gets the players' node.
		if (viewer==Viewer.GAMEMASTER)
			return contentGM;
		return contentPL;
	}
	
}
