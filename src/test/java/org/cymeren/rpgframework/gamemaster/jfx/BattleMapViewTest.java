/*
 * Checks the constellation and matrix battle-map views on the live JavaFX toolkit, using a map of
 * two fighters where only the first gets a cell. The helpers build that shared setup: fighter
 * makes a fighter with a tiny PNG avatar, map puts the two in separate groups and places the first
 * at (0,0), and token is the factory each view gets. That factory makes 60-pixel tokens that start
 * a move drag carrying the fighter's name. The first three tests build a view inside onFx and
 * inspect pixels or the grid, while the drag test shows a real stage and moves the mouse with a
 * Robot from the test thread.
 */
package org.cymeren.rpgframework.gamemaster.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import de.rpgframework.support.combat.Combat;
import de.rpgframework.support.combat.Combatant;
import de.rpgframework.support.combat.jfx.Token;
import de.rpgframework.support.combat.map.MatrixBattleMap;

/**
 * The battle-map views on the real toolkit with a small in-memory map.
 */
class BattleMapViewTest {

	//-------------------------------------------------------------------
	record Fighter(String getName, byte[] getAvatar) implements Combatant {
		/**
		 * The component names give the record the accessors getName() and getAvatar(); toString
		 * returns the name so token can put it on the drag board.
		 */
		public String toString() { return getName; }
	}

	//-------------------------------------------------------------------
	private static MatrixBattleMap<Fighter,Object> map(Fighter hero, Fighter foe) throws Exception {
		// Hero and foe go into separate groups, and only the hero is placed below, so the foe has
		// no cell and the matrix view shows exactly one token.
		Combat<Fighter> combat = new Combat<>();
		combat.getGroups().add(List.of(hero));
		combat.getGroups().add(List.of(foe));
		MatrixBattleMap<Fighter,Object> map = new MatrixBattleMap<>(combat, 4, 3);
		map.setPosition(hero, 0, 0);
		return map;
	}

	//-------------------------------------------------------------------
	private static Fighter fighter(String name) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A fresh TYPE_INT_RGB image is all black; it is written as PNG so the avatar holds real
		// image bytes.
		ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return new Fighter(name, out.toByteArray());
	}

	//-------------------------------------------------------------------
	private static Token<Fighter> token(Fighter comb) {
		Token<Fighter> token = new Token<>();
		token.setPrefSize(60, 60);
		token.setOnDragDetected(ev -> {
			ClipboardContent content = new ClipboardContent();
			// The drag carries only the fighter's name as a string, taken from toString.
			content.putString(comb.toString());
			token.startDragAndDrop(TransferMode.MOVE).setContent(content);
		});
		return token;
	}

	//-------------------------------------------------------------------
	@Test
	void constellationDrawsHeroesOutsideAndUnplacedFoesInside() throws Exception {
		MatrixBattleMap<Fighter,Object> map = map(fighter("Anna"), fighter("Orc"));
		onFx(() -> {
			ConstellationBattlefieldView<Fighter,Object> view = new ConstellationBattlefieldView<>();
			view.setTokenFactory(BattleMapViewTest::token);
			view.setData(map);
			// Snapshotting a 500x500 scene lays the view out at that size without showing a
			// window.
			Image shot = new Scene(view, 500, 500).snapshot(null);
			// Hero at angle 0 on the outer ring (450,250), the foe on the inner one (300,250)
			assertEquals(Color.RED, shot.getPixelReader().getColor(420, 265));
			assertEquals(Color.RED, shot.getPixelReader().getColor(270, 265));
			// A point away from both token positions must keep the white background.
			assertEquals(Color.WHITE, shot.getPixelReader().getColor(250, 150));
			return null;
		});
	}

	//-------------------------------------------------------------------
	@Test
	void constellationShownFirstDrawsTheMapItIsGiven() throws Exception {
		MatrixBattleMap<Fighter,Object> map = map(fighter("Anna"), fighter("Orc"));
		onFx(() -> {
			ConstellationBattlefieldView<Fighter,Object> view = new ConstellationBattlefieldView<>();
			view.setTokenFactory(BattleMapViewTest::token);
			Scene scene = new Scene(view, 500, 500);
			// The data is set only after the view already sits in a scene, so this checks that a
			// map given late is still drawn, with the same probe as the hero test above.
			view.setData(map);
			assertEquals(Color.RED, scene.snapshot(null).getPixelReader().getColor(420, 265));
			return null;
		});
	}

	//-------------------------------------------------------------------
	@Test
	void matrixBuiltWithAMapDrawsItsTokensOnceAFactoryIsSet() throws Exception {
		MatrixBattleMap<Fighter,Object> map = map(fighter("Anna"), fighter("Orc"));
		onFx(() -> {
			MatrixBattleMapView<Fighter,Object> view = new MatrixBattleMapView<>(map);
			// The factory arrives after the constructor took the map, so tokens can only be made
			// from here on; one Token is expected since only the hero has a cell.
			view.setTokenFactory(BattleMapViewTest::token);
			// The test relies on the third child of the view being the grid of cells.
			GridPane grid = (GridPane) view.getChildrenUnmodifiable().get(2);
			assertEquals(1, grid.getChildren().stream().filter(n -> n instanceof Token).count());
			return null;
		});
	}

	//-------------------------------------------------------------------
	@Test
	void matrixTokenDraggedToAnotherCellMovesThere() throws Exception {
		Fighter anna = fighter("Anna");
		MatrixBattleMap<Fighter,Object> map = map(anna, fighter("Orc"));
		MatrixBattleMapView<Fighter,Object> view = new MatrixBattleMapView<>();
		Stage stage = onFx(() -> {
			view.setTokenFactory(BattleMapViewTest::token);
			view.setTokenUpdater((token, comb) -> token.setStyle("-fx-background-color: blue"));
			view.setData(map);
			Stage st = new Stage();
			st.setScene(new Scene(view, 400, 300));
			// The window goes to the screen corner and to the front so the robot's screen
			// coordinates land on it.
			st.setX(0);
			st.setY(0);
			st.show();
			st.toFront();
			return st;
		});
		// Gives the window time to be shown before its screen coordinates are read.
		Thread.sleep(500);
		// Robot and localToScreen are used on the JavaFX thread, so each call goes through onFx.
		Robot robot = onFx(Robot::new);
		// (30,30) lies inside the 60-pixel token at cell (0,0).
		Point2D from = onFx(() -> view.localToScreen(30, 30));
		// The target is the middle of column 2, row 1 when cells are 80 pixels: (2*80+40, 1*80+40)
		// = (200,120).
		Point2D to   = onFx(() -> view.localToScreen(2*80+40, 1*80+40));
		onFx(() -> { robot.mouseMove(from); robot.mousePress(MouseButton.PRIMARY); return null; });
		// The pointer moves in 20 steps with pauses, so the toolkit sees a drag start and then the
		// drag over the target cell, not a single jump.
		for (int i=1; i<=20; i++) {
			Point2D at = from.add(to.subtract(from).multiply(i/20.0));
			onFx(() -> { robot.mouseMove(at); return null; });
			Thread.sleep(30);
		}
		onFx(() -> { robot.mouseRelease(MouseButton.PRIMARY); return null; });
		// Waits for the drop to reach the map before the model is read.
		Thread.sleep(500);
		try {
			// The map model must hold the new cell as {column,row} = {2,1}.
			assertArrayEquals(new int[] {2,1}, map.getPosition(anna));
			onFx(() -> {
				// The view must also have moved the token node to that grid cell.
				GridPane grid = (GridPane) view.getChildrenUnmodifiable().get(2);
				Node tok = grid.getChildren().stream().filter(n -> n instanceof Token).findFirst().get();
				assertEquals(2, GridPane.getColumnIndex(tok));
				assertEquals(1, GridPane.getRowIndex(tok));
				return null;
			});
		} finally {
			// Runs in finally so the window is closed even when an assertion above failed.
			onFx(() -> { stage.close(); return null; });
		}
	}

}
