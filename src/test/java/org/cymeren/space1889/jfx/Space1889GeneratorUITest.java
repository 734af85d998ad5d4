/*
 * Drives the generator plugin's JavaFX screens the way a user would, then checks what ends up in
 * the character provider. Each test boots the framework against a fresh data directory and opens a
 * stage whose scene root is a ScreenManager. Commands fired on the CommandBus push the wizard or
 * the card view onto that manager. Helpers walk the whole node tree under the manager to find
 * visible controls by type and text, fire them on the FX thread, and lay the scene out again after
 * every step. Results are checked by decoding the stored RULESPECIFIC attachment back into a
 * Space1889Character.
 */
package org.cymeren.space1889.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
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
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.IndexedCell;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TableRow;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeTableRow;
import javafx.scene.input.MouseButton;
import javafx.scene.layout.GridPane;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.ScreenManager;
import org.cymeren.rpgframework.jfx.CardTile;
import org.cymeren.rpgframework.jfx.FxTestSupport;
import org.cymeren.space1889.Space1889Character;
import org.cymeren.space1889.chargen.gen.jfx.CharGenWizard;
import org.cymeren.space1889.chargen.gen.jfx.CharacterViewScreenSpace1889;
import org.cymeren.ubiquity.Attribute;
import org.cymeren.ubiquity.AttributeValue;
import org.cymeren.ubiquity.Skill;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the Space 1889 generator plugin, as a user does them in a window: create a
 * character with the wizard (and see its appearance), be refused finishing with too many skill points, edit a stored
 * character in the card view.
 */
class Space1889GeneratorUITest {

	/**
	 * Created on the FX thread in open and closed after each test; every read of the scene goes
	 * through onFx.
	 */
	private Stage stage;
	private ScreenManager manager;
	private CharacterProvider provider;

	@BeforeEach
	void open() throws Exception {
		FrameworkTestSupport.boot();
		FrameworkTestSupport.newDataDirectory();
		provider = RPGFrameworkLoader.getInstance().getCharacterService();
		// Clearing the saved card order means an order left by an earlier run cannot change which
		// card comes first in the card view.
		Preferences.userRoot().node("/org/rpgframework/genesis/space1889").remove("charview.order");
		// Stage and Scene are built inside onFx, which runs the block on the FX application thread
		// and hands back its return value.
		onFx(() -> {
			stage = new Stage();
			manager = new ScreenManager();
			stage.setScene(new Scene(manager, 1400, 1000));
			stage.show();
			return null;
		});
	}

	@AfterEach
	void close() throws Exception {
		onFx(() -> { stage.close(); return null; });
	}

	//-------------------------------------------------------------------
	private ManagedScreen current() {
		return FxTestSupport.current(stage);
	}

	/**
	 * Builds a depth-first, pre-order list of root and all its descendants; nodes that are not a
	 * Parent end the recursion. Because find takes the first match in this order, an outer control
	 * wins over one nested inside it.
	 */
	private static List<Node> nodes(Node root) {
		List<Node> ret = new ArrayList<Node>();
		ret.add(root);
		if (root instanceof Parent)
			for (Node child : ((Parent)root).getChildrenUnmodifiable())
				ret.addAll(nodes(child));
		return ret;
	}

	@SuppressWarnings("unchecked")
	private <T extends Node> T find(Class<T> type, Predicate<T> test) {
		// isVisible reads only the node's own flag, so a node inside an invisible parent can still
		// match. When nothing matches, the AssertionError fails the test and names the type that
		// was looked for.
		for (Node node : nodes(manager))
			if (type.isInstance(node) && node.isVisible() && test.test((T)node))
				return (T)node;
		throw new AssertionError("Nothing like that shown: "+type.getSimpleName());
	}

	private Button button(String text) {
		return find(Button.class, b -> text.equals(b.getText()));
	}

	/** The button with that text in the row showing that item */
	@SuppressWarnings("rawtypes")
	private Button buttonIn(Class<? extends IndexedCell> type, Predicate<Object> item, String text) {
		// Takes the first visible cell whose item is non-null and passes the predicate, so empty
		// cells are skipped. Its subtree is then searched for a button with the text; if there is
		// none, get throws NoSuchElementException.
		IndexedCell<?> cell = find(type, c -> c.getItem()!=null && item.test(c.getItem()));
		return (Button) nodes(cell).stream().filter(n -> n instanceof Button && text.equals(((Button)n).getText())).findFirst().get();
	}

	/** Clicks later, for buttons that open an alert (which waits in its own event loop) */
	private void click(Supplier<Button> button) throws Exception {
		// The supplier is evaluated inside the runnable, so the button is looked up on the FX
		// thread. settle's block is queued after this one, so by the time settle returns, the fire
		// has run or has entered the alert's nested loop.
		Platform.runLater(() -> button.get().fire());
		settle();
	}

	/** Lays the window out, so that newly shown screens have their skin and places */
	private void settle() throws Exception {
		// CSS is applied before layout so that freshly pushed screens get their skins before sizes
		// and positions are computed.
		onFx(() -> { manager.applyCss(); manager.layout(); return null; });
	}

	private void click(String text) throws Exception {
		click(() -> button(text));
	}

	/** Chooses the item in the first list showing it, and presses the arrow to take it */
	private void take(String name) throws Exception {
		onFx(() -> {
			// Searches the first visible ListView holding an item whose text starts with the name;
			// indexOf is called again to get the position to select.
			ListView<?> list = find(ListView.class, l -> indexOf(l, name)>=0);
			list.getSelectionModel().select(indexOf(list, name));
			return null;
		});
		click("\u25B6");
	}

	/**
	 * Linear scan that matches on a prefix of toString, so "rifle" also matches any longer name
	 * that starts with it. Returns the first match, or -1 when no item matches.
	 */
	private static int indexOf(ListView<?> list, String name) {
		for (int i=0; i<list.getItems().size(); i++)
			if (list.getItems().get(i).toString().startsWith(name))
				return i;
		return -1;
	}

	/** Drags with the mouse from one node onto another */
	private void drag(Supplier<Node> from, Supplier<Node> to) throws Exception {
		// The Robot is created on the FX thread, and all of its moves are posted there.
		Robot robot = onFx(Robot::new);
		// Screen coordinates are computed on the FX thread. The press point is 40 px right of and
		// 20 px below the source's top-left corner; the release point is the target's centre. For
		// example, a source at (100,200) is pressed at (140,220).
		double[] pos = onFx(() -> {
			Bounds a = from.get().localToScreen(from.get().getBoundsInLocal());
			Bounds b = to.get().localToScreen(to.get().getBoundsInLocal());
			return new double[]{a.getMinX()+40, a.getMinY()+20, b.getCenterX(), b.getCenterY()};
		});
		onFx(() -> { robot.mouseMove(pos[0], pos[1]); robot.mousePress(MouseButton.PRIMARY); return null; });
		// Moves the pointer in 15 steps of 50 ms along a straight line. Step i lies at the
		// fraction f=i/15, so step 5 from x 140 to x 740 lands at 340, and step 15 lands exactly
		// on the target centre.
		for (int i=1; i<=15; i++) {
			Thread.sleep(50);
			double f = i/15.0;
			Platform.runLater(() -> robot.mouseMove(pos[0]+(pos[2]-pos[0])*f, pos[1]+(pos[3]-pos[1])*f));
		}
		// The pauses give the drag handlers time to react before and after the release. The final
		// empty onFx waits until the FX queue has processed the release.
		Thread.sleep(200);
		Platform.runLater(() -> robot.mouseRelease(MouseButton.PRIMARY));
		Thread.sleep(500);
		onFx(() -> null);
	}

	/**
	 * Decodes the character's rule-specific attachment bytes with DECODE, so the checks cover what
	 * was written to the provider rather than any in-memory model. A failed decode fails the test
	 * with the command's message.
	 */
	private Space1889Character decode(CharacterHandle handle) {
		CommandResult result = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.SPACE1889,
				handle.getFirstAttachment(Type.CHARACTER, Format.RULESPECIFIC).getData());
		assertTrue(result.wasSuccessful(), result.getMessage());
		return (Space1889Character) result.getReturnValue();
	}

	private void create() throws Exception {
		// The manager is passed as the last argument so the wizard is pushed onto it; the wizard
		// then has to be the top screen.
		CommandResult result = onFx(() -> CommandBus.fireCommand(this, CommandType.SHOW_CHARACTER_CREATION_GUI, RoleplayingSystem.SPACE1889, null, manager));
		assertTrue(result.wasSuccessful(), result.getMessage());
		assertInstanceOf(CharGenWizard.class, current());
		settle();
		click("\u25B6");   // the veteran template
		click("Next");
	}

	/**
	 * The row is looked up again for every click, after the previous click's layout, so each raise
	 * acts on the row currently shown for the skill.
	 */
	private void raiseSkill(String id, int times) throws Exception {
		for (int i=0; i<times; i++)
			click(() -> buttonIn(TreeTableRow.class, s -> s instanceof Skill && ((Skill)s).getId().equals(id), ">"));
	}

	//-------------------------------------------------------------------
	@Test
	void newCharacterWithTheWizard() throws Exception {
		create();
		click("\u25B6");                     // archetype hunter
		click("Next");                       // motivation suggested for him
		click("Next");
		// A single raise of intelligence; the check below expects 2 points afterwards.
		click(() -> buttonIn(TableRow.class, a -> ((AttributeValue)a).getAttribute()==Attribute.INTELLIGENCE, ">"));
		click("Next");
		raiseSkill("investigation", 3);
		click("Next");
		take("Mondgänger");                  // from the Luna data
		click("Next");
		take("Fieberanfällig");              // from the Venus data
		click("Finish");

		assertInstanceOf(CharacterViewScreenSpace1889.class, current());
		// Exactly one character may be stored after Finish, so the decode below reads the one just
		// created.
		assertEquals(1, provider.getCharacters().size());
		Space1889Character model = decode(provider.getCharacters().get(0));
		assertEquals(15, model.getExperienceFree(), "veteran template");
		assertEquals("hunter", model.getArchetype().getId());
		assertEquals("glory", model.getMotivation().getId());
		assertEquals(2, model.getAttribute(Attribute.INTELLIGENCE).getPoints());
		assertEquals(3, model.getSkill("investigation").getPoints());
		assertEquals("lowgravity", model.getTalents().get(0).getTalent().getId());
		assertEquals("feverprone", model.getFlaws().get(0).getFlaw().getId());
		// The appearance screen opened after finishing shows what the wizard chose
		click("Aussehen bearbeiten");
		// find throws when no visible label shows the archetype name, so these lookups are the
		// assertions. The same holds for the motivation on the next line.
		onFx(() -> find(Labeled.class, l -> l.getText()!=null && l.getText().equals(model.getArchetype().getName())));
		onFx(() -> find(Labeled.class, l -> l.getText()!=null && l.getText().equals(model.getMotivation().getName())));
	}

	@Test
	void wizardRefusesMoreSkillPointsThanTheTemplateAllows() throws Exception {
		create();
		// create has already chosen the veteran template and moved one page on; three more Next
		// clicks reach the skills page.
		for (int i=0; i<3; i++)
			click("Next");
		// 18 raises in total, counted against the veteran template's budget.
		raiseSkill("investigation", 6);
		raiseSkill("diplomacy", 6);
		raiseSkill("melee", 6);
		// Four Back clicks return to the template page, so that a template with fewer points can
		// be chosen while the skill points stay spent.
		for (int i=0; i<4; i++)
			click("Back");
		click("\u25B6");   // back to the standard template with 15 skill points
		for (int i=0; i<4; i++)
			click("Next");
		onFx(() -> {
			// 18 spent against 15 allowed leaves -3. The label showing that number has to carry
			// the negative style class.
			Labeled points = find(Labeled.class, l -> l.getText()!=null && l.getText().contains("-3"));
			assertTrue(points.getStyleClass().contains("negative"), points.getText()+" "+points.getStyleClass());
			// While over the limit, raising another skill such as brawl is disabled, and so is
			// Finish.
			assertTrue(buttonIn(TreeTableRow.class, s -> ((Skill)s).getId().equals("brawl"), ">").isDisabled());
			assertTrue(button("Finish").isDisabled());
			return null;
		});
		// Button.fire does nothing on a disabled button, so the wizard stays on top and no
		// character is stored.
		click("Finish");
		assertInstanceOf(CharGenWizard.class, current());
		assertTrue(provider.getCharacters().isEmpty());
		click("Cancel");
	}

	@Test
	void editInTheCardView() throws Exception {
		// The stored copy has 60 free experience, enough to pay for the raises below.
		CharacterHandle handle = storeTestCharacter();
		Space1889Character model = decode(handle);
		// Opens the card view for the decoded model and its handle on the same manager.
		CommandResult result = onFx(() -> CommandBus.fireCommand(this, CommandType.SHOW_CHARACTER_MODIFICATION_GUI, RoleplayingSystem.SPACE1889, model, handle, null, manager));
		assertTrue(result.wasSuccessful(), result.getMessage());
		settle();

		// Presses the ↻ button inside the Skills card; after the view is reopened, the Skills card
		// is expected to show its BACK side.
		click(() -> (Button) nodes(manager.lookup("#Skills")).stream().filter(n -> n instanceof Button && "\u21BB".equals(((Button)n).getText())).findFirst().get());
		// Drags the Talents card onto the Attributes card; after reopening, Talents is expected to
		// be the first child of its parent.
		drag(() -> manager.lookup("#Talents"), () -> manager.lookup("#Attributes"));
		click("Attribute");
		click(() -> buttonIn(TableRow.class, a -> ((AttributeValue)a).getAttribute()==Attribute.BODY, ">"));
		click("\u2190");
		click("Fertigkeiten");
		raiseSkill("athletics", 1);
		click("\u2190");
		click("Ressourcen");
		// Drags the resource cell showing Vermögen onto the second list view under #dndresource,
		// in the iteration order of the set that lookupAll returns; the stored resources are
		// expected to hold wealth at index 1.
		drag(() -> find(IndexedCell.class, c -> "Vermögen".equals(String.valueOf(c.getItem()))), () -> manager.lookup("#dndresource").lookupAll(".list-view").toArray(new Node[2])[1]);
		click("\u2190");
		click("Ausrüstung");
		// The add button carries no text of its own, so it is found by the text of its Labeled
		// graphic.
		click(() -> (Button) find(Button.class, b -> b.getGraphic() instanceof Labeled && "\u271A".equals(((Labeled)b.getGraphic()).getText())));
		onFx(() -> { ListView<?> list = find(ListView.class, l -> indexOf(l, "rifle")>=0); list.getSelectionModel().select(indexOf(list, "rifle")); return null; });
		click("OK");
		click("\u2190");
		click("Notizen");
		onFx(() -> { ((TextArea)current().getContent()).setText("Sucht den Bruder."); return null; });
		click("\u2190");
		click("Aussehen bearbeiten");
		// The name field is found by its current text, and the nationality field on the next line
		// by its grid cell, row 4 and column 4.
		onFx(() -> { find(TextField.class, t -> "Erika Muster".equals(t.getText())).setText("Erika Hardcastle"); return null; });
		onFx(() -> { find(TextField.class, t -> Integer.valueOf(4).equals(GridPane.getRowIndex(t)) && Integer.valueOf(4).equals(GridPane.getColumnIndex(t))).setText("britisch"); return null; });
		click("\u2190");
		click("Apply");

		// Apply writes through the provider, so the handle's name and the decoded model are
		// checked separately.
		CharacterHandle stored = provider.getCharacters().get(0);
		assertEquals("Erika Hardcastle", stored.getName());
		Space1889Character again = decode(stored);
		assertEquals("Erika Hardcastle", again.getName());
		assertEquals("britisch", again.getNationality());
		assertEquals(3, again.getAttribute(Attribute.BODY).getPoints());
		assertEquals(2, again.getSkill("athletics").getPoints());
		assertEquals("wealth", again.getResources().get(1).getModifyable().getId());
		assertEquals("rifle", again.getItems().get(3).getItem().getId());
		assertEquals("Sucht den Bruder.", again.getNotes());
		// 60 - 15 - 4 - 3 = 38 free. The 22 points spent show up in invested on top of the 6
		// stored before, giving 28.
		assertEquals(60-15-4-3, again.getExperienceFree());
		assertEquals(6+22, again.getExperienceInvested());
		// One history entry from the stored character plus three from this session.
		assertEquals(1+3, again.getHistory().size());

		// Reopens the view with the decoded result to check that the card order and the card's
		// side survived Apply.
		onFx(() -> CommandBus.fireCommand(this, CommandType.SHOW_CHARACTER_MODIFICATION_GUI, RoleplayingSystem.SPACE1889, again, stored, null, manager));
		settle();
		onFx(() -> {
			assertEquals("Talents", manager.lookup("#Talents").getParent().getChildrenUnmodifiable().get(0).getId());
			assertEquals(CardTile.Side.BACK, ((CardTile)manager.lookup("#Skills")).getVisibleSide());
			return null;
		});
	}

	/**
	 * Decodes the bundled XML, raises its free experience to 60, creates a handle named after the
	 * character, and attaches the ENCODE result as the rule-specific character data.
	 */
	private CharacterHandle storeTestCharacter() throws Exception {
		CommandResult decoded = CommandBus.fireCommand(this, CommandType.DECODE, RoleplayingSystem.SPACE1889,
				getClass().getResourceAsStream("/space1889/testchar.xml").readAllBytes());
		Space1889Character model = (Space1889Character) decoded.getReturnValue();
		model.setExperienceFree(60);
		CharacterHandle handle = provider.createCharacter(model.getName(), RoleplayingSystem.SPACE1889);
		provider.addAttachment(handle, Type.CHARACTER, Format.RULESPECIFIC, null,
				(byte[]) CommandBus.fireCommand(this, CommandType.ENCODE, RoleplayingSystem.SPACE1889, model).getReturnValue());
		return handle;
	}

}
