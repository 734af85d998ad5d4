package org.cymeren.rpgframework.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.close;
import static org.cymeren.rpgframework.jfx.FxTestSupport.current;
import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.ListView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import de.rpgframework.FrameworkTestSupport;

/**
 * Opens the main window on a fresh, empty data directory and checks that it is showing with an
 * empty character list. It must also name that directory in its tertiary info, have no alert open
 * and keep the main screen on top.
 */
class MainScreenTest {

	@Test
	void startsWithAnEmptyListWhenNoCharactersAreStored() throws Exception {
		FrameworkTestSupport.boot();
		String dataDir = FrameworkTestSupport.newDataDirectory().toString();
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			assertTrue(stage.isShowing());
			assertTrue(((ListView<?>)main.getContent().lookup(".list-view")).getItems().isEmpty());
			// The check reads the info node's toString, which has to include the data directory
			// path.
			assertTrue(main.getContent().lookup(".text-tertiary-info").toString().contains(dataDir));
			assertNull(stage.getScene().getRoot().lookup(".alert-backdrop"));
			assertEquals(main, current(stage));
			close(stage, main);
			return null;
		});
	}

}
