/*
 * Runs a stand-alone JavaFX demo of the session-screen plugins, with a game master window, a
 * players window and a battle map window. Four plugins are kept in one list sorted by layer, and
 * refresh() rebuilds each window's StackPane from that list. It runs on start-up, on three
 * session-screen event types, and when a media file fails to load. The background field picks
 * which BACKGROUND-layer plugin is stacked, and the file buttons switch it. Every plugin is sized
 * to the players' pane whenever that pane is resized.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventListener;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer;
import de.rpgframework.session.SessionScreenLevel;
import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.jfx.Token;
import de.rpgframework.support.combat.jfx.TokenFactory;
import de.rpgframework.support.combat.jfx.TokenUpdater;
import de.rpgframework.support.combat.map.MatrixBattleMap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TitledPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.media.MediaException;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Does the part of the game master's session program, which is not part of this project: stacks
 * the layers of the session-screen plugins in a game master and a player window, shows their
 * settings, and shows both battle views for a few combatants on a small map.
 */
public class SessionScreenExample implements BabylonEventListener {

	/**
	 * Static, so the nested Fighter class can log through it too.
	 */
	private final static Logger logger = Logger.getLogger("babylon");

	/**
	 * Kept as concrete types so the buttons can call setImage and setMediaURI, and so stack() can
	 * find the media plugin by identity.
	 */
	private BackgroundImageSessionScreenPlugin image;
	private BackgroundMediaPlayerSessionScreenPlugin media;
	private List<SessionScreenPlugin> plugins = new ArrayList<>();
	/** The one BACKGROUND plugin shown */
	private SessionScreenPlugin background;
	private StackPane layersGM = layerPane();
	private StackPane layersPL = layerPane();
	/**
	 * A field so the file dialogs have an owner window. Like the other Stage fields, it is created
	 * in the constructor, which must run on the JavaFX application thread.
	 */
	private Stage stageGM = new Stage();

	//-------------------------------------------------------------------
	public static void main(String[] args) {
		Logger.getRootLogger().addAppender(new ConsoleAppender(new PatternLayout("%5p [%c] (%F:%L) - %m%n")));
		Logger.getRootLogger().setLevel(Level.INFO);
		// The runnable runs on the JavaFX application thread, which is where the instance and its
		// Stage field must be created.
		Platform.startup( () -> new SessionScreenExample().show() );
	}

	//-------------------------------------------------------------------
	private static StackPane layerPane() {
		StackPane pane = new StackPane();
		pane.setAlignment(Pos.TOP_LEFT);
		pane.setMinSize(0, 0);
		// The layers are 1920x1080: show only what fits
		Rectangle clip = new Rectangle();
		clip.widthProperty().bind(pane.widthProperty());
		clip.heightProperty().bind(pane.heightProperty());
		pane.setClip(clip);
		return pane;
	}

	//-------------------------------------------------------------------
	private void show() {
		image = new BackgroundImageSessionScreenPlugin();
		media = new BackgroundMediaPlayerSessionScreenPlugin();
		background = image;
		plugins.addAll(List.of(image, media, new RegularGridScreenPlugin(), new ExploreScreenPlugin()));
		// StackPane draws later children on top, so sorting by layer decides which plugin covers
		// which.
		plugins.sort(Comparator.comparing(SessionScreenPlugin::getLayer));
		BabylonEventBus.registerListener(this);

		FileChooser chooser = new FileChooser();
		Button btnImage = new Button("Image file...");
		btnImage.setOnAction(ev -> {
			File file = chooser.showOpenDialog(stageGM);
			if (file!=null) {
				// Choosing an image always makes the image plugin the background again, even when
				// media was shown.
				background = image;
				image.setImage(new Image(file.toURI().toString()));
			}
		});
		Button btnMedia = new Button("Media file...");
		btnMedia.setOnAction(ev -> {
			File file = chooser.showOpenDialog(stageGM);
			if (file==null)
				return;
			// Set before loading, so on success the media layer appears on the next refresh. Here,
			// refresh is called only in the failure branch.
			background = media;
			try {
				media.setMediaURI(file.toURI());
			} catch (MediaException e) {
				logger.error("Cannot play "+file+": "+e.getMessage());
				background = image;
				refresh();
			}
		});

		VBox settings = new VBox(10);
		for (SessionScreenPlugin plugin : plugins) {
			VBox box = new VBox(5, plugin.getSettingsNode());
			// Compared by identity, so each file button appears only under its own plugin's
			// settings.
			if (plugin==image) box.getChildren().add(btnImage);
			if (plugin==media) box.getChildren().add(btnMedia);
			settings.getChildren().add(new TitledPane(plugin.getName(), box));
		}

		// The plugins fit their layers to the players' screen
		layersPL.widthProperty().addListener( (ov,o,n) -> sizeChanged());
		layersPL.heightProperty().addListener( (ov,o,n) -> sizeChanged());

		Stage stagePL = new Stage();
		stagePL.setTitle("Players");
		stagePL.setScene(new Scene(layersPL, 800, 600));
		stagePL.show();
		BorderPane paneGM = new BorderPane(layersGM);
		ScrollPane scroll = new ScrollPane(settings);
		scroll.setFitToWidth(true);
		paneGM.setLeft(scroll);
		stageGM.setTitle("Game master");
		stageGM.setScene(new Scene(paneGM, 1100, 600));
		stageGM.show();
		// The first stacking happens once both stages are showing.
		refresh();

		// Opens the third window.
		showBattle();
	}

	//-------------------------------------------------------------------
	private void sizeChanged() {
		// The pane's double sizes are cast to int, so fractions are dropped. The game master's
		// layers get the same size as the players' layers.
		for (SessionScreenPlugin plugin : plugins)
			plugin.setSize((int)layersPL.getWidth(), (int)layersPL.getHeight());
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.BabylonEventListener#handleAppEvent(de.rpgframework.core.BabylonEventType, java.lang.Object[])
	 */
	@Override
	public void handleAppEvent(BabylonEventType type, Object... values) {
		switch (type) {
		case SESSION_SCREEN_CHANGED:
		case SESSION_SCREEN_UNCOVERED:
		case SESSION_SCREEN_REGULAR_GRID_CHANGED:
			refresh();
			break;
		// Every other event type is ignored.
		default:
		}
	}

	//-------------------------------------------------------------------
	private void refresh() {
		stack(layersGM, Viewer.GAMEMASTER);
		stack(layersPL, Viewer.PLAYER);
	}

	//-------------------------------------------------------------------
	private void stack(StackPane pane, Viewer viewer) {
		// Nodes are collected in plugin order, so the layer sort carries over into the stacking
		// order.
		List<Node> nodes = new ArrayList<>();
		for (SessionScreenPlugin plugin : plugins) {
			// Of the BACKGROUND-layer plugins, only the current background is stacked.
			if (plugin.getLayer()==SessionScreenLevel.BACKGROUND && plugin!=background)
				continue;
			// One node for all viewers, so the players get it
			if (plugin==media && viewer==Viewer.GAMEMASTER)
				continue;
			// Fetched on every change: some plugins redraw when asked
			Node node = plugin.getContentNode(viewer);
			// A plugin that returns null has no layer for this viewer.
			if (node!=null)
				nodes.add(node);
		}
		// List equality compares the nodes one by one, so an unchanged stack is not removed and
		// re-added.
		if (!nodes.equals(pane.getChildren()))
			pane.getChildren().setAll(nodes);
	}

	//-------------------------------------------------------------------
	private void showBattle() {
		Combat<Fighter> combat = new Combat<>();
		// Three heroes and two foes make up two groups of the combat.
		List<Fighter> heroes = List.of(new Fighter("Anna", 0x3060c0), new Fighter("Bruno", 0x30a040), new Fighter("Cleo", 0xc0a020));
		List<Fighter> foes   = List.of(new Fighter("Orc", 0xa03030), new Fighter("Wolf", 0x606060));
		combat.getGroups().add(heroes);
		combat.getGroups().add(foes);
		// The positions set below stay within 0 to 5 and 0 to 3. Wolf is in the combat but gets no
		// position on the map.
		MatrixBattleMap<Fighter,Object> map = new MatrixBattleMap<>(combat, 6, 4);
		map.setPosition(heroes.get(0), 0, 0);
		map.setPosition(heroes.get(1), 1, 0);
		map.setPosition(heroes.get(2), 0, 1);
		map.setPosition(foes.get(0), 5, 3);

		// A token is dragged by the name of its combatant
		TokenFactory<Fighter> factory = comb -> {
			Token<Fighter> token = new Token<>();
			token.setOnDragDetected(ev -> {
				ClipboardContent content = new ClipboardContent();
				// Fighter.toString returns the name, so the drag carries the name.
				content.putString(comb.toString());
				token.startDragAndDrop(TransferMode.MOVE).setContent(content);
				ev.consume();
			});
			return token;
		};
		// Replaces all of a token's children on each update. The 16x16 PNG is scaled to 64x64
		// without keeping the ratio and without smoothing.
		TokenUpdater<Fighter> updater = (token, comb) -> token.getChildren().setAll(
				new ImageView(new Image(new ByteArrayInputStream(comb.getAvatar()), 64, 64, false, false)),
				new Label(comb.getName()));

		// Both views share the same factory, updater and map, so they show the same combat two
		// ways.
		ConstellationBattlefieldView<Fighter,Object> constellation = new ConstellationBattlefieldView<>();
		constellation.setTokenFactory(factory);
		constellation.setTokenUpdater(updater);
		constellation.setData(map);
		MatrixBattleMapView<Fighter,Object> matrix = new MatrixBattleMapView<>();
		matrix.setTokenFactory(factory);
		matrix.setTokenUpdater(updater);
		matrix.setData(map);
		// Its canvas follows its size: without a minimum, both could only grow
		constellation.setMinSize(0, 0);
		// Both views get an equal share of the window's extra width.
		HBox.setHgrow(constellation, Priority.ALWAYS);
		HBox.setHgrow(matrix, Priority.ALWAYS);

		Stage stage = new Stage();
		stage.setTitle("Battle map");
		stage.setScene(new Scene(new HBox(constellation, matrix), 1000, 400));
		stage.show();
	}

	//-------------------------------------------------------------------
	private static class Fighter implements Combatant {
		private String name;
		private byte[] avatar;

		//-------------------------------------------------------------------
		private Fighter(String name, int rgb) {
			this.name = name;
			// A square of one colour as avatar
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int x=0; x<16; x++)
				for (int y=0; y<16; y++)
					img.setRGB(x, y, rgb);
			// The avatar is held as PNG bytes, which the updater decodes each time it draws a
			// token.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				logger.error("Cannot create avatar: "+e);
			}
			avatar = out.toByteArray();
		}

		public String getName() { return name; }
		public byte[] getAvatar() { return avatar; }
		/**
		 * Used as the drag content in the token factory.
		 */
		public String toString() { return name; }
	}

}
