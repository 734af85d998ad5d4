package org.cymeren.rpgframework.jfx;

import static org.cymeren.rpgframework.jfx.FxTestSupport.close;
import static org.cymeren.rpgframework.jfx.FxTestSupport.current;
import static org.cymeren.rpgframework.jfx.FxTestSupport.fire;
import static org.cymeren.rpgframework.jfx.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.FrameworkTestSupport;
import de.rpgframework.core.RoleplayingSystem;

/**
 * Opens the configuration screen from the main window and checks that its tree shows the
 * configuration root, expanded, with a child for each roleplaying system. It also checks that
 * editing a text option there writes it to the Preferences node a later start reads. The option
 * jfxtest is created in the coriolis container before the window opens, and its text field is
 * found because it carries the option as user data.
 */
class ConfigurationScreenTest {

	@Test
	void treeShowsTheSystemsAndAnEditedOptionIsStored() throws Exception {
		ConfigContainer root = FrameworkTestSupport.boot().getConfiguration();
		ConfigContainer coriolis = (ConfigContainer) root.getChild("coriolis");
		// Created before the window opens, with an empty default.
		ConfigOption<String> option = coriolis.createOption("jfxtest", ConfigOption.Type.TEXT, "");
		onFx(() -> {
			Stage stage = FxTestSupport.start();
			MainScreen main = current(stage);
			fire(main, ResourceBundle.getBundle("i18n/guicommon").getString("mainscreen.configuration"));
			ConfigurationScreen screen = current(stage);
			@SuppressWarnings("unchecked")
			TreeView<ConfigContainer> tree = (TreeView<ConfigContainer>) screen.getContent().lookup(".tree-view");
			assertSame(root, tree.getRoot().getValue());
			assertTrue(tree.getRoot().isExpanded());
			TreeItem<ConfigContainer> selected = null;
			for (RoleplayingSystem rules : RoleplayingSystem.values()) {
				// Each system's container is named by its enum name in lower case.
				ConfigContainer node = (ConfigContainer) root.getChild(rules.name().toLowerCase());
				// findFirst().get() throws when a system has no tree item, which fails the test.
				TreeItem<ConfigContainer> item = tree.getRoot().getChildren().stream().filter(i -> i.getValue()==node).findFirst().get();
				if (node==coriolis)
					selected = item;
			}
			tree.getSelectionModel().select(selected);
			TextField field = (TextField) screen.getContent().lookupAll(".text-field").stream()
					.filter(node -> node.getUserData()==option).findFirst().get();
			// No save step follows: setting the text alone has to store the value.
			field.setText("kept");
			close(stage, main);
			return null;
		});
		// What a new framework instance reads
		assertEquals("kept", Preferences.userRoot().node("/de/rpgframework/config/coriolis").get("jfxtest", null));
	}

}
