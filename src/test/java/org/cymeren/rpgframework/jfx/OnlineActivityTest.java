package org.cymeren.rpgframework.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.close;
import static org.cymeren.rpgframework.jfx.FxTestSupport.current;
import static org.cymeren.rpgframework.jfx.FxTestSupport.fire;
import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.rpgframework.jfx.wizard.OnlineActivityWizard;
import org.junit.jupiter.api.Test;

import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.addressbook.IdentityInformation;
import de.rpgframework.core.EventBus;
import de.rpgframework.core.EventType;
import de.rpgframework.social.Friend;
import de.rpgframework.social.OnlineService;

/**
 * Exercises the online-services screen and the online-activity wizard from the main window. It
 * checks that account data typed there ends up in the Preferences nodes under
 * /de/rpgframework/config/social, and that a friend found through the event bus becomes a player
 * file in the data directory. all collects content nodes by style class, nav picks a wizard button
 * by the CloseType stored as its user data, and openWizard fires the header button that opens the
 * wizard. The UI runs on the JavaFX thread and the stored results are read afterwards on the test
 * thread.
 */
class OnlineActivityTest {

	private static final ResourceBundle RES = ResourceBundle.getBundle("i18n/guicommon");

	@SuppressWarnings("unchecked")
	private static <N extends Node> List<N> all(ManagedScreen screen, String css) {
		// The cast is unchecked: callers pick the node type, and a wrong one fails only where an
		// element is used.
		return screen.getContent().lookupAll(css).stream().map(n -> (N)n).collect(Collectors.toList());
	}

	private static Button nav(OnlineActivityWizard wizard, CloseType type) {
		// get fails when the page has no button for that close type.
		return all(wizard, ".button").stream().map(n -> (Button)n).filter(b -> b.getUserData()==type).findFirst().get();
	}

	private static OnlineActivityWizard openWizard(Stage stage) {
		fire(current(stage), RES.getString("mainscreen.onlinewizard"));
		return current(stage);
	}

	@Test
	void eachFeatureListsItsServicesAndThePickedOneKeepsItsAccountFields() throws Exception {
		FrameworkTestSupport.boot();
		// nanoTime makes the user name differ per run, so the value read back can only come from
		// this run.
		String user = "carl"+System.nanoTime()+"@example.org";
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			fire(main, RES.getString("mainscreen.onlineservices"));
			OnlineServicesScreen screen = current(stage);
			List<ChoiceBox<OnlineService>> boxes = all(screen, ".choice-box");
			// The first box offers only Cospace, and the second offers XMPP and Cospace.
			assertEquals("[Cospace]", boxes.get(0).getItems().toString());
			assertEquals("[XMPP, Cospace]", boxes.get(1).getItems().toString());
			// Choosing XMPP must bring up text fields bound to its user and pass options.
			boxes.get(1).getSelectionModel().select(0);
			OnlineService xmpp = boxes.get(1).getValue();
			List<Object> edited = all(screen, ".text-field").stream().map(Node::getUserData).collect(Collectors.toList());
			assertTrue(edited.contains(xmpp.getConfigurationOptions().getOption("user")));
			assertTrue(edited.contains(xmpp.getConfigurationOptions().getOption("pass")));
			// The user field is found by its option, not by position.
			all(screen, ".text-field").stream().map(n -> (TextField)n).filter(t -> t.getUserData()==xmpp.getConfigurationOptions().getOption("user")).findFirst().get().setText(user);
			main.getScreenManager().navigate(screen, CloseType.BACK);
			close(stage, main);
			return null;
		});
		// Read from the preferences after the window has closed.
		assertEquals(user, Preferences.userRoot().node("/de/rpgframework/config/social/xmpp").get("user", null));
	}

	@Test
	void accountsAreTestedKeptAndTheWizardFinishesAfterItsPages() throws Exception {
		FrameworkTestSupport.boot();
		String xmppUser = "alice"+System.nanoTime()+"@example.org", cospaceUser = "bob"+System.nanoTime();
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			OnlineActivityWizard wizard = openWizard(stage);
			List<TextField> fields = all(wizard, ".text-field");
			// On the first page the first two text fields are the XMPP user and password.
			fields.get(0).setText(xmppUser);
			fields.get(1).setText("secret");
			// Finish stays disabled until the last page is reached.
			assertTrue(nav(wizard, CloseType.FINISH).isDisable());
			// The test button is found by its localized text; the connection check has to end in
			// the failure label for this account.
			all(wizard, ".button").stream().map(n -> (Button)n).filter(b -> RES.getString("wizard.online.xmpp.test").equals(b.getText())).findFirst().get().fire();
			assertTrue(all(wizard, ".label").stream().anyMatch(l -> RES.getString("label.connecttest.failure").equals(((Label)l).getText())));
			// Next leads to the Cospace page; the fields are looked up again because the page
			// changed.
			nav(wizard, CloseType.NEXT).fire();
			fields = all(wizard, ".text-field");
			fields.get(0).setText(cospaceUser);
			fields.get(1).setText("hidden");
			nav(wizard, CloseType.NEXT).fire();
			// The page after that shows the Cospace user name in a label.
			assertTrue(all(wizard, ".label").stream().anyMatch(l -> cospaceUser.equals(((Label)l).getText())));
			nav(wizard, CloseType.NEXT).fire();
			assertFalse(nav(wizard, CloseType.FINISH).isDisable());
			// Finishing returns to the main screen.
			nav(wizard, CloseType.FINISH).fire();
			assertSame(main, current(stage));

			wizard = openWizard(stage);
			// Reopened, the wizard fills in the XMPP user kept from the run above.
			assertEquals(xmppUser, ((TextField)all(wizard, ".text-field").get(0)).getText());
			// Cancel leaves the wizard without finishing again.
			nav(wizard, CloseType.CANCEL).fire();
			close(stage, main);
			return null;
		});
		// What the next start reads
		assertEquals(xmppUser, Preferences.userRoot().node("/de/rpgframework/config/social/xmpp").get("user", null));
		assertEquals(cospaceUser, Preferences.userRoot().node("/de/rpgframework/config/social/cospace").get("user", null));
	}

	@Test
	void aFriendFoundIsOfferedAndSelectedBecomesAStoredPlayer() throws Exception {
		FrameworkTestSupport.boot();
		Path dataDir = FrameworkTestSupport.newDataDirectory();
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			OnlineActivityWizard wizard = openWizard(stage);
			// Three Next presses reach the page that lists found friends.
			for (int i=0; i<3; i++)
				nav(wizard, CloseType.NEXT).fire();
			// A friend-found event is sent on the bus, and the wizard's list must pick it up.
			EventBus.fireEvent(this, EventType.SOCIAL_FRIEND_FOUND, new Friend("Carol", null, new IdentityInformation(IdentityInformation.Type.XMPP, "carol@example.org")));
			ListView<Friend> list = (ListView<Friend>) all(wizard, ".list-view").get(0);
			assertEquals("[Carol]", list.getItems().toString());
			list.getSelectionModel().select(0);
			// Finishing with Carol selected stores her as a player.
			nav(wizard, CloseType.FINISH).fire();
			close(stage, main);
			return null;
		});
		// The fresh data directory means the players folder must hold exactly this one file.
		List<Path> players = Files.list(dataDir.resolve("players")).collect(Collectors.toList());
		assertEquals(1, players.size());
		assertTrue(Files.readString(players.get(0)).contains("carol@example.org"));
	}

}
