/*
 * Drives the session-screen plugins as a host would, on the JavaFX thread. Each test takes a
 * plugin's content node for the gamemaster and player viewers and changes its settings through the
 * controls of its settings node. It then checks snapshots of the content and the events on the
 * BabylonEventBus. A listener is registered before each test and removed after it, recording every
 * event's type and values into events, which fired and the grid test search. control finds
 * settings controls by type and position among the settings node's direct children.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Slider;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.rpgframework.core.BabylonEventBus;
import de.rpgframework.core.BabylonEventListener;
import de.rpgframework.core.BabylonEventType;
import de.rpgframework.gamemaster.jfx.SessionScreenPlugin.Viewer;
import de.rpgframework.session.SessionScreen.DisplayHint;

/**
 * The session-screen plugins on the real toolkit, used as a host uses them.
 */
class SessionScreenPluginTest {

	/** The placeholder background image */
	private final static int GREY = 0xff808080;

	/**
	 * Each entry is {type, values}; JUnit makes a new test instance per test by default, so the
	 * list starts empty each time.
	 */
	private List<Object[]> events = new ArrayList<>();
	private BabylonEventListener listener = (type, values) -> events.add(new Object[] {type, values});

	/**
	 * Registered before each test so events sent while building and driving the plugins are
	 * recorded; removing it afterwards keeps later tests from adding to this list.
	 */
	@BeforeEach
	void listen() { BabylonEventBus.registerListener(listener); }

	@AfterEach
	void unlisten() { BabylonEventBus.unregisterListener(listener); }

	//-------------------------------------------------------------------
	/** The index-th control of that type in a settings node */
	@SuppressWarnings("unchecked")
	static <T> T control(Node settings, Class<T> type, int index) {
		// Only direct children are searched, and the index is counted down only on nodes of the
		// wanted type because && skips the decrement otherwise: with index 1 the second Slider is
		// returned, whatever lies between.
		for (Node node : ((Parent)settings).getChildrenUnmodifiable())
			if (type.isInstance(node) && index--==0)
				return (T)node;
		// Having fewer matching controls than index+1 fails the test here.
		throw new AssertionError("no "+type.getSimpleName());
	}

	//-------------------------------------------------------------------
	private boolean fired(BabylonEventType type) {
		// Enum constants are compared by identity.
		return events.stream().anyMatch(ev -> ev[0]==type);
	}

	//-------------------------------------------------------------------
	@Test
	void backgroundImageScalesOrFillsInBothViews() throws Exception {
		onFx(() -> {
			BackgroundImageSessionScreenPlugin plugin = new BackgroundImageSessionScreenPlugin();
			Scene gm = new Scene((Parent)plugin.getContentNode(Viewer.GAMEMASTER), 800, 600);
			Scene pl = new Scene((Parent)plugin.getContentNode(Viewer.PLAYER), 800, 600);
			plugin.setSize(800, 600);
			// The 16:9 image fits the width and leaves the bottom black
			for (Scene scene : List.of(gm, pl)) {
				Image shot = scene.snapshot(null);
				assertEquals(GREY, shot.getPixelReader().getArgb(400, 100));
				assertEquals(0xff000000, shot.getPixelReader().getArgb(400, 550));
			}
			// Clearing first means fired below only sees events caused by the display-hint change.
			events.clear();
			// The first choice box holds the display hint; FILL must cover the whole area, so the
			// bottom row that was black turns grey.
			control(plugin.getSettingsNode(), ChoiceBox.class, 0).setValue(DisplayHint.FILL);
			assertTrue(fired(BabylonEventType.SESSION_SCREEN_CHANGED));
			for (Scene scene : List.of(gm, pl))
				assertEquals(GREY, scene.snapshot(null).getPixelReader().getArgb(400, 550));
			return null;
		});
	}

	//-------------------------------------------------------------------
	@Test
	void backgroundMediaPlaysOrSaysWhy(@TempDir Path dir) throws Exception {
		// One second of silence as WAV
		File wav = dir.resolve("silence.wav").toFile();
		// 44 header bytes followed by 8000 data bytes, all zero.
		byte[] data = new byte[44+8000];
		// The dots are placeholders that the fields at offsets 4 and 16 overwrite.
		byte[] head = "RIFF....WAVEfmt ....".getBytes();
		System.arraycopy(head, 0, data, 0, head.length);
		// Each triple is {offset, value, width in bytes}; the first writes 36+8000 = 8036 into
		// bytes 4 to 7.
		int[][] fields = {{4,36+8000,4},{16,16,4},{20,1,2},{22,1,2},{24,8000,4},{28,8000,4},{32,1,2},{34,8,2},{40,8000,4}};
		for (int[] f : fields)
			for (int i=0; i<f[2]; i++)
				data[f[0]+i] = (byte)(f[1] >> (8*i));
		// The chunk name sits at 36, right before the size written at 40.
		System.arraycopy("data".getBytes(), 0, data, 36, 4);
		Files.write(wav.toPath(), data);

		onFx(() -> {
			BackgroundMediaPlayerSessionScreenPlugin plugin = new BackgroundMediaPlayerSessionScreenPlugin();
			// One node for all viewers
			assertSame(plugin.getContentNode(Viewer.GAMEMASTER), plugin.getContentNode(Viewer.PLAYER));
			// The media view is found by its style class within the shared node.
			MediaView view = (MediaView) plugin.getContentNode(Viewer.PLAYER).lookup(".media-view");
			try {
				plugin.setMediaURI(wav.toURI());
				assertEquals("file:///"+wav.getPath().substring(1), view.getMediaPlayer().getMedia().getSource());
			} catch (MediaException e) {
				// No audio output on this machine: the reason is what the host logs
				assertNotNull(e.getMessage());
			}
			return null;
		});
	}

	//-------------------------------------------------------------------
	@Test
	void gridFollowsWidthOffsetsAndColourInBothViews() throws Exception {
		onFx(() -> {
			RegularGridScreenPlugin plugin = new RegularGridScreenPlugin();
			Node settings = plugin.getSettingsNode();
			// Before the grid is switched on there is no player content node.
			assertNull(plugin.getContentNode(Viewer.PLAYER));
			control(settings, CheckBox.class, 0).setSelected(true);
			// Sliders 0 to 2 set a cell width of 50 and offsets of 10 and 20, the order in which
			// the event reports them.
			control(settings, Slider.class, 0).setValue(50);
			control(settings, Slider.class, 1).setValue(10);
			control(settings, Slider.class, 2).setValue(20);
			control(settings, ColorPicker.class, 0).setValue(Color.RED);
			// reduce((a,b) -> b) keeps the last grid event, the one carrying all three final
			// values; get fails if none was sent.
			Object[] grid = events.stream().filter(ev -> ev[0]==BabylonEventType.SESSION_SCREEN_REGULAR_GRID_CHANGED).reduce((a,b) -> b).get();
			assertArrayEquals(new Object[] {50.0, 10.0, 20.0}, (Object[])grid[1]);
			for (Viewer viewer : Viewer.values()) {
				Canvas canvas = (Canvas)plugin.getContentNode(viewer);
				// Red lines have no green, so green below 0.8 marks a line pixel against the
				// snapshot's white fill.
				Image shot = canvas.snapshot(null, null);
				// Lines at x 10, 60, ... and y 20, 70, ...
				assertTrue(shot.getPixelReader().getColor(10, 40).getGreen() < 0.8, viewer+" line at x 10");
				assertTrue(shot.getPixelReader().getColor(60, 40).getGreen() < 0.8, viewer+" line at x 60");
				assertTrue(shot.getPixelReader().getColor(40, 70).getGreen() < 0.8, viewer+" line at y 70");
				// (35,40) lies inside the cell bounded by x 10 to 60 and y 20 to 70.
				assertEquals(Color.WHITE, shot.getPixelReader().getColor(35, 40), viewer+" inside a cell");
			}
			// The gamemaster's grid lets mouse clicks through to the nodes beneath.
			assertTrue(plugin.getContentNode(Viewer.GAMEMASTER).isMouseTransparent());
			return null;
		});
	}

	//-------------------------------------------------------------------
	@Test
	void fogUncoveredByGamemasterForPlayersAndReset() throws Exception {
		onFx(() -> {
			ExploreScreenPlugin plugin = new ExploreScreenPlugin();
			Node settings = plugin.getSettingsNode();
			// The first check box switches the fog on.
			control(settings, CheckBox.class, 0).setSelected(true);
			Node gm = plugin.getContentNode(Viewer.GAMEMASTER);
			Canvas pl = (Canvas)plugin.getContentNode(Viewer.PLAYER);
			// A synthetic primary-button press at (100,100) on the gamemaster node, with
			// primaryButtonDown true, stands for the gamemaster uncovering.
			Event.fireEvent(gm, new MouseEvent(MouseEvent.MOUSE_PRESSED, 100, 100, 100, 100, MouseButton.PRIMARY, 1,
					false, false, false, false, true, false, false, true, false, false, null));
			assertTrue(fired(BabylonEventType.SESSION_SCREEN_UNCOVERED));
			// Brush 40 wide around the pointer
			assertEquals(Color.WHITE, pl.snapshot(null, null).getPixelReader().getColor(110, 110));
			// (130,100) is 30 pixels from the pointer, beyond the 20-pixel half width, so it stays
			// black.
			assertEquals(Color.BLACK, pl.snapshot(null, null).getPixelReader().getColor(130, 100));

			// The first button resets the fog, covering the uncovered spot again.
			control(settings, Button.class, 0).fire();
			assertEquals(Color.BLACK, pl.snapshot(null, null).getPixelReader().getColor(110, 110));
			return null;
		});
	}

}
