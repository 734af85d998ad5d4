/*
 * The tests run the Coriolis screens on a real JavaFX stage and drive them as a user would,
 * starting them through the CommandBus commands that the framework fires. Every UI step goes
 * through fx(), which runs the step on the FX thread and then waits for a later pulse, so work
 * queued by event handlers has run before the next step. find() and walk() collect the visible
 * nodes in child order, and the helpers address buttons, choice boxes, text fields and "+" buttons
 * by position on the current page. Results are checked in the framework's character store and by
 * reloading the saved XML. Each test gets a new data directory and stage, and the event dispatcher
 * is cleared afterwards.
 */
package org.cymeren.coriolis.jfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.character.CharacterHandle;
import de.rpgframework.character.CharacterHandle.Format;
import de.rpgframework.character.CharacterHandle.Type;
import de.rpgframework.character.CharacterProvider;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.coriolis.CoriolisCore;
import org.cymeren.coriolis.CoriolisTools;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.rpgframework.jfx.FxTestSupport;
import org.cymeren.yearzeroengine.HistoryElementImpl;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Coriolis generator plugin on the real toolkit: create a character with the wizard, refuse
 * to finish an incomplete one, and change a stored character in level mode.
 */
class CoriolisGeneratorRulePluginTest {

	/**
	 * Static because the static helpers start their node search from this screen manager.
	 */
	static ScreenManager manager;
	static Stage stage;
	static CharacterProvider store;
	/**
	 * Set on the FX thread when the creation command returns and read by the test thread, hence
	 * the AtomicReference.
	 */
	AtomicReference<CommandResult> result = new AtomicReference<>();

	@BeforeAll
	static void boot() {
		FrameworkTestSupport.boot();
		// The framework's character service; stored characters are looked up here after Finish or
		// Apply.
		store = RPGFrameworkLoader.getInstance().getCharacterService();
		FxTestSupport.startup();
	}

	@BeforeEach
	void window() throws Exception {
		// A new data directory leaves the store empty, which the tests rely on when they read
		// get(0) or expect no characters.
		FrameworkTestSupport.newDataDirectory();
		// Stages can only be created and shown on the FX thread. The stage is placed at the screen
		// origin with a fixed size, and the viewport check and the robot drag use screen
		// coordinates from it.
		fx(() -> {
			manager = new ScreenManager();
			stage = new Stage();
			stage.setScene(new Scene(manager, 1100, 750));
			stage.setX(0);
			stage.setY(0);
			stage.show();
			return null;
		});
	}

	@AfterEach
	void close() throws Exception {
		// Closing the stage and clearing the generation event dispatcher on the FX thread lets the
		// next test start with an empty dispatcher.
		fx(() -> { stage.close(); GenerationEventDispatcher.clear(); return null; });
	}

	//-------------------------------------------------------------------
	static <T> T fx(Callable<T> call) throws Exception {
		CompletableFuture<T> future = new CompletableFuture<>();
		Platform.runLater(() -> {
			try { future.complete(call.call()); } catch (Throwable e) { future.completeExceptionally(e); }
		});
		T ret = future.get(10, TimeUnit.SECONDS);
		Thread.sleep(100);
		CompletableFuture<Void> pulse = new CompletableFuture<>();
		Platform.runLater(() -> pulse.complete(null));
		pulse.get(10, TimeUnit.SECONDS);
		return ret;
	}

	/** The visible nodes of that type on the screen, in layout order */
	static <T extends Node> List<T> find(Class<T> type, Predicate<T> test) {
		List<T> ret = new ArrayList<>();
		walk(manager, type, test, ret);
		return ret;
	}

	/**
	 * Pre-order, depth first: a hidden node ends the descent, so nodes on hidden pages are never
	 * returned, even when they are visible themselves.
	 */
	static <T extends Node> void walk(Node node, Class<T> type, Predicate<T> test, List<T> ret) {
		if (!node.isVisible()) return;
		if (type.isInstance(node) && test.test(type.cast(node))) ret.add(type.cast(node));
		if (node instanceof Parent)
			((Parent)node).getChildrenUnmodifiable().forEach(child -> walk(child, type, test, ret));
	}

	/** A button by its text or navigation type */
	static Button button(Object textOrType) {
		// Matches a button either by text or by the identical object set as its user data, as done
		// for CloseType values; it throws if no visible button matches.
		return find(Button.class, b -> textOrType.equals(b.getText()) || textOrType==b.getUserData()).get(0);
	}

	/**
	 * Fires the button on the FX thread and waits until its handlers have run.
	 */
	static void press(Object textOrType) throws Exception {
		fx(() -> { button(textOrType).fire(); return null; });
	}

	/** Presses a button that waits for the user (an alert or a wizard) */
	static void pressAndWait(Object textOrType) throws Exception {
		// Inside fx(), the future would complete only after the dialog closes. Posted on its own,
		// the fire() starts the dialog, and the following empty fx() call runs inside the dialog's
		// nested event loop, so it returns while the dialog is shown.
		Platform.runLater(() -> button(textOrType).fire());
		fx(() -> null);
	}

	@SuppressWarnings("unchecked")
	static <T> void choose(int index, String id) throws Exception {
		fx(() -> { ChoiceBox<T> box = find(ChoiceBox.class, x -> true).get(index);
			box.setValue(box.getItems().stream().filter(val -> val.toString().equals(id)).findFirst().get()); return null; });
	}

	/**
	 * row counts visible "+" buttons. Each press is its own fx() step, so each change settles
	 * before the next one.
	 */
	static void plus(int row, int times) throws Exception {
		for (int i=0; i<times; i++)
			fx(() -> { find(Button.class, b -> "+".equals(b.getText())).get(row).fire(); return null; });
	}

	static void type(int index, String text) throws Exception {
		// The ActionEvent stands for pressing Enter, so onAction handlers see the new text; a
		// plain setText() would reach only listeners on the text.
		fx(() -> { TextField field = find(TextField.class, x -> true).get(index); field.setText(text); field.fireEvent(new ActionEvent()); return null; });
	}

	void startWizard() throws Exception {
		// Posted without waiting, as in pressAndWait, so a command that holds the wizard open
		// cannot block the test. The result is read only after Finish or Cancel.
		Platform.runLater(() -> result.set(CommandBus.fireCommand(this, CommandType.SHOW_CHARACTER_CREATION_GUI, RoleplayingSystem.CORIOLIS, null, manager)));
		fx(() -> null);
	}

	static String text() {
		// Every visible non-null label text, one per line; used to find to-do messages and as a
		// readable message when an assertion fails.
		StringBuilder buf = new StringBuilder();
		find(Label.class, x -> x.getText()!=null).forEach(lb -> buf.append(lb.getText()).append('\n'));
		return buf.toString();
	}

	//-------------------------------------------------------------------
	@Test
	void createCharacterThroughEveryPage() throws Exception {
		startWizard();
		fx(() -> { find(ListView.class, x -> true).get(0).getSelectionModel().select(0);
			find(ListView.class, x -> true).get(1).getSelectionModel().select(0); return null; });
		type(0, "Ardo, Mira");
		press(CloseType.NEXT);
		// Choice boxes in page order; these values reappear in the saved XML as origin, upbring,
		// homesystem and icon.
		choose(0, "NATIVE"); choose(1, "common"); choose(2, "human"); choose(3, "mira"); choose(4, "icon_third");
		press(CloseType.NEXT);
		fx(() -> { find(ListView.class, x -> true).get(0).getSelectionModel().select(0); return null; });
		choose(0, "fieldwork");
		// Seven presses spend the 7 free attribute points: three on the attribute at index 1, and
		// two each on indices 0 and 2. Index 1 goes from 2 to 5, which the saved AGILITY value of
		// 5 confirms.
		for (int attr : new int[] {1,1,1,0,0,2,2})
			fx(() -> { find(Button.class, b -> ">".equals(b.getText())).get(attr).fire(); return null; });
		press(CloseType.NEXT);
		// 3 + 3 + 3 + 1 = 10 presses, the whole skill pool; the saved stealth value of 3 with
		// start 3 comes from these.
		plus(0, 3); plus(7, 3); plus(6, 3); plus(2, 1);
		press(CloseType.NEXT);
		type(0, "Owes money to a cartel");
		// The second field is set without an ActionEvent; the Add press below reads it together
		// with the third field to form the relation.
		fx(() -> { find(TextField.class, x -> true).get(1).setText("Ardo"); return null; });
		type(2, "Saved my life");
		press("Add");
		press(CloseType.NEXT);
		// This page is passed without input.
		press(CloseType.NEXT);
		type(0, "Kira Solen");
		type(1, "Scarred");
		// If Finish is disabled, the label text shows which to-dos are left.
		assertFalse(button(CloseType.FINISH).isDisabled(), text());
		press(CloseType.FINISH);
		assertTrue(text().contains("The character has been saved in"), text());
		// Closes the saved-message alert; after that the same screen continues in level mode.
		press("OK");
		assertTrue(button("<").isDisabled(), "after Finish the screen works in level mode");

		// The creation command returns the finished character once the wizard is done.
		assertTrue(result.get().wasSuccessful());
		assertEquals("Kira Solen", ((CoriolisCharacter)result.get().getReturnValue()).getName());
		CharacterHandle handle = store.getCharacters().get(0);
		assertEquals("Kira Solen", handle.getName());
		// The rule-specific attachment of the stored handle holds the character XML; reputation 3
		// with start 3 is the common upbringing's value.
		String xml = new String(handle.getFirstAttachment(Type.CHARACTER, Format.RULESPECIFIC).getData());
		for (String choice : new String[] {"class=\"scout\"", "origin=\"NATIVE\"", "upbring=\"common\"", "homesystem=\"mira\"", "icon=\"icon_third\"", 
				"grpcncpt=\"crew\"", "subconcept=\"fieldwork\"", "face=\"Scarred\"", "problem=\"Owes money to a cartel\"", "birr=\"1000\"",
				"<attr id=\"AGILITY\" value=\"5\"", "<attr id=\"REPUTATION\" value=\"3\" start=\"3\"", "<skillval id=\"stealth\" value=\"3\" start=\"3\"",
				"<relation to=\"Ardo\" kind=\"Saved my life\"", "ref=\"knife\""})
			assertTrue(xml.contains(choice), choice+" in "+xml);
	}

	//-------------------------------------------------------------------
	@Test
	void incompleteCharacterCannotBeFinished() throws Exception {
		startWizard();
		// Six pages are passed without any choices, reaching the last page.
		for (int page=0; page<6; page++)
			press(CloseType.NEXT);
		type(0, "Nobody");
		assertTrue(button(CloseType.FINISH).isDisabled());
		String missing = text();
		// The disabled Finish button goes together with labels that name the open choices.
		assertTrue(missing.contains("Choose a group concept") && missing.contains("Choose an icon"), missing);
		// Pressing Finish anyway leaves the wizard open.
		press(CloseType.FINISH);
		assertTrue(button(CloseType.FINISH).isVisible(), "the wizard is still shown");
		// Cancelling still counts as a successful command, but nothing is stored.
		press(CloseType.CANCEL);
		assertTrue(result.get().wasSuccessful());
		assertTrue(store.getCharacters().isEmpty());
	}

	//-------------------------------------------------------------------
	@Test
	void levelStoredCharacterAndApply() throws Exception {
		// Tala Veyn: 12 XP free, 420 birr
		CharacterHandle handle = store.createCharacter("Tala Veyn", RoleplayingSystem.CORIOLIS);
		// Stores the test file's bytes as the character attachment, as a saved character would be
		// held.
		store.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, "Tala Veyn.xml", getClass().getResourceAsStream("/coriolis/testchar.xml").readAllBytes());
		// Decoded through the DECODE command, as the framework does before opening the
		// modification screen.
		Object model = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.CORIOLIS, handle.getFirstAttachment(Type.CHARACTER, Format.RULESPECIFIC).getData()).getReturnValue();
		assertTrue(fx(() -> CommandBus.fireCommand(this, CommandType.SHOW_CHARACTER_MODIFICATION_GUI, RoleplayingSystem.CORIOLIS, model, handle, null, manager)).wasSuccessful());
		// The viewport move must scroll the section list so that the relationships element lies
		// between the top and bottom of the visible area, compared in screen coordinates.
		fx(() -> { find(CoriolisCharacterScreen.class, x -> true).get(0).moveViewport(CoriolisCharacterScreen.Element.RELATIONSHIPS); return null; });
		fx(() -> {
			ScrollPane pane = find(ScrollPane.class, sp -> sp.getContent().getStyleClass().contains("section-list")).get(0);
			Bounds view = pane.localToScreen(pane.getBoundsInLocal());
			double top = find(RelationshipsGUIElement.class, x -> true).get(0).localToScreen(0, 0).getY();
			assertTrue(top>view.getMinY() && top<view.getMaxY(), "relationships at "+top+", shown "+view);
			return null;
		});

		// A 10 XP reward raises free experience from 12 to 22.
		press("Development");
		type(0, "Second job");
		type(1, "10");
		press("Give reward");
		press("\u2190");
		press("Skills");
		// The lore step costs 5 (22 to 17), and quick costs another 5 (17 to 12).
		plus(12, 1);  // lore, the fifth advanced skill
		press("\u2190");
		choose(0, "quick (GENERAL)");
		press("Add");
		// buy a toolkit: drag it onto the carried items
		choose(1, "EVERYDAY");
		// Scrolling to the end puts the gear lists on screen, because the robot works with screen
		// positions.
		fx(() -> { find(ScrollPane.class, sp -> sp.getContent().getStyleClass().contains("section-list")).get(0).setVvalue(1); return null; });
		Point2D[] drag = fx(() -> {
			@SuppressWarnings("rawtypes") List<ListView> lists = new ArrayList<>();
			walk(find(GearNode.class, x -> true).get(0), ListView.class, x -> true, lists);
			// The toolkit's cell is found by its item's string form. The drag starts inside that
			// cell and ends at the centre of the second list.
			Node cell = lists.get(0).lookupAll(".list-cell").stream().filter(c -> String.valueOf(((ListCell<?>)c).getItem()).equals("Item:toolkit")).findFirst().get();
			Bounds from = cell.localToScreen(cell.getBoundsInLocal());
			Bounds to = lists.get(1).localToScreen(lists.get(1).getBoundsInLocal());
			return new Point2D[] {new Point2D(from.getMinX()+20, from.getMinY()+10), new Point2D(to.getCenterX(), to.getCenterY())};
		});
		// A JavaFX Robot has to be created and used on the FX thread.
		Robot robot = fx(Robot::new);
		fx(() -> { robot.mouseMove(drag[0]); robot.mousePress(MouseButton.PRIMARY); return null; });
		// The pointer moves in ten steps from the start point to the end point rather than jumping
		// there.
		for (int i=1; i<=10; i++) {
			Point2D at = drag[0].add(drag[1].subtract(drag[0]).multiply(i/10.0));
			fx(() -> { robot.mouseMove(at); return null; });
		}
		fx(() -> { robot.mouseRelease(MouseButton.PRIMARY); return null; });
		// An extra wait after the release, before the text fields are counted.
		Thread.sleep(500);
		type(find(TextField.class, x -> true).size()-1, "300");  // birr, the last field
		// Leaving the screen asks for confirmation, so the press must not wait for the alert to
		// close; YES applies the changes and stores the character.
		pressAndWait("\u2190");
		press(CloseType.YES);

		CoriolisCharacter saved = CoriolisCore.load(store.getCharacters().get(0).getFirstAttachment(Type.CHARACTER, Format.RULESPECIFIC).getData());
		assertEquals(1, saved.getSkillValue(saved.getRuleset().getSkill("lore")).getPoints());
		assertTrue(saved.getTalents().stream().anyMatch(val -> val.getTalent().getId().equals("quick")), "talent taken");
		assertTrue(saved.getItems().stream().anyMatch(item -> item.getItem().getId().equals("toolkit")), "toolkit bought");
		// The typed 300 is what gets saved.
		assertEquals(300, saved.getBirr());
		// Free experience 22 - 5 - 5 = 12, and invested 10 + 5 + 5 = 20.
		assertEquals(12, saved.getExpFree());
		assertEquals(20, saved.getExpInvested());
		HistoryElementImpl last = CoriolisTools.convertToHistoryElementList(saved, false).get(1);
		assertEquals("Second job", last.getName());
		// Both purchases are listed under the reward that paid for them, in the order they were
		// made.
		assertEquals("[Lore, Quick]", last.getSpent().toString());
	}

}
