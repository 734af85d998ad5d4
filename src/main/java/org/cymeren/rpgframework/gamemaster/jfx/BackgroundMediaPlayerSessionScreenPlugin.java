/*
 * Plays a media file as the background layer of a session screen, with one MediaView used for
 * every viewer. The constructor builds the scale-mode choice, tries to start the splash resource
 * and lays out the settings and content nodes. setMediaURI replaces the player and starts
 * playback. refreshScale then sizes the view from the current width, height and media size, clips
 * it and fires SESSION_SCREEN_CHANGED. Scaling is rerun on setSize, on a new scale-mode choice and
 * when a player becomes ready.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.session.SessionScreen;
import de.rpgframework.session.SessionScreenLevel;

import java.net.URI;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.shape.Rectangle;

import org.apache.log4j.Logger;

public class BackgroundMediaPlayerSessionScreenPlugin implements SessionScreenPlugin {

	private static final Logger logger = Logger.getLogger("salomon");
	
	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/babylon-jfx");

	private int width;
	private int height;
	
	private MediaView iViewGM;
	/**
	 * Null until a player has been created; refreshScale returns early while it is null.
	 */
	private Media shownMedia;
	private ChoiceBox<SessionScreen.DisplayHint> cbScaleMode;	
	private VBox configPane;
	private VBox contentGM;
	
	//-------------------------------------------------------------------
	public BackgroundMediaPlayerSessionScreenPlugin() {
		initComponents();
		initLayout();
		initInteractivity();
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		cbScaleMode = new ChoiceBox<SessionScreen.DisplayHint>(FXCollections.observableArrayList( SessionScreen.DisplayHint.values() ));
		cbScaleMode.setValue(SessionScreen.DisplayHint.SCALE);
		
		iViewGM = new MediaView();
		try {
			// Any exception here, including a missing resource, is only logged. shownMedia then
			// stays null and refreshScale does nothing.
			URI img = ClassLoader.getSystemResource("images/splash.png").toURI();
			setMediaURI(img);
		} catch (Exception e) {
			logger.error("Failed setting splash screen: "+e);
		}
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		configPane = new VBox();
		Label hdScaleMode = new Label(RES.getString("sessscreenplugin.bgimage.scalemode"));
		configPane.getChildren().addAll(hdScaleMode, cbScaleMode);
		
		Group grp = new Group(iViewGM);
		contentGM = new VBox(grp);
		contentGM.setStyle("-fx-background-color: black");
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		cbScaleMode.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> refreshScale());
	}
	
	//-------------------------------------------------------------------
	public void setMediaURI(URI uri) {
		logger.debug("Set uri "+uri);
		String uriString = uri.toString();
		if (uriString.startsWith("file:/") && !uriString.startsWith("file:///")) {
			uriString = "file:///"+uriString.substring(6);
		}
		logger.debug("open "+uriString);
		Media pick = new Media(uriString);
		MediaPlayer player = new MediaPlayer(pick);
		  player.setOnError(() -> logger.error("media error"+player.getError().toString()));
		MediaPlayer previous = iViewGM.getMediaPlayer();
		if (previous != null)
			previous.dispose();
		iViewGM.setMediaPlayer(player);
		// The media's width and height can still be unknown when play is called, so scaling is
		// repeated once the player reports ready.
		player.setOnReady(() -> refreshScale());
		player.play();
		shownMedia = pick;
		
		// This immediate call uses whatever size the media reports at this point.
		refreshScale();
	}

	//-------------------------------------------------------------------
	private void refreshScale() {
		if (shownMedia==null)
			return;
		// With area 1280x720 and media 1920x1080 both factors are 2/3, so SCALE and FILL both pick
		// the width branch, since the minimum or maximum equals idealScaleX.
		double idealScaleX = (double)width/ shownMedia.getWidth();
		double idealScaleY = (double)height/ shownMedia.getHeight();
		double factor=0;
		
		switch (cbScaleMode.getValue()) {
		case SCALE:
			// SCALE fits the whole frame inside the area using the smaller factor; the other fit
			// dimension is set to 0 so the kept aspect ratio decides it.
			factor = Math.min(idealScaleX, idealScaleY);
			logger.info("SCALE: scale "+shownMedia.getWidth()+"x"+shownMedia.getHeight()+" with factor "+factor);
			if (factor == idealScaleX) {
				logger.debug("      Fith Width "+width);
				iViewGM.setFitWidth(width);
				iViewGM.setFitHeight(0);
				iViewGM.setPreserveRatio(true);
			} else {
				logger.debug("      Fith Height "+height);
				iViewGM.setFitHeight(height);
				iViewGM.setFitWidth(0);
				iViewGM.setPreserveRatio(true);
				}
			break;
		case FILL:
			// FILL covers the area using the larger factor, so one side can exceed the area and is
			// cut by the clip.
			factor = Math.max(idealScaleX, idealScaleY);
			logger.info("FILL: scale "+shownMedia.getWidth()+"x"+shownMedia.getHeight()+" with factor "+factor);
			if (factor == idealScaleX) {
				logger.debug("      Fith Width "+width);
				iViewGM.setFitWidth(width);
				iViewGM.setFitHeight(0);
				iViewGM.setPreserveRatio(true);
			} else {
				logger.debug("      Fith Height "+height);
				iViewGM.setFitHeight(height);
				iViewGM.setFitWidth(0);
				iViewGM.setPreserveRatio(true);
				}
			break;
		}
		
		// Fixed 1920x1080 clip from the view's origin, regardless of the size given to setSize.
		iViewGM.setClip(new Rectangle(1920, 1080));
		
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
		// Every viewer gets the same node, as only one MediaView exists.
		return contentGM;
	}
	
}
