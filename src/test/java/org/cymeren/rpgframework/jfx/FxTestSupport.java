package org.cymeren.rpgframework.jfx;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.ScreenManager;

import de.rpgframework.core.BabylonEventBus;

/**
 * For UI tests: the JavaFX toolkit, started once per test run, and the program's main window.
 */
public class FxTestSupport {

	private static boolean started;

	//-------------------------------------------------------------------
	/**
	 * Starts the JavaFX toolkit unless it runs already.
	 */
	public static synchronized void startup() {
		if (started)
			return;
		try {
			Platform.startup(() -> {});
		} catch (IllegalStateException e) {
			// started by another test class
		}
		Platform.setImplicitExit(false);
		started = true;
	}

	//-------------------------------------------------------------------
	/**
	 * Runs the task on the JavaFX thread and waits for its result.
	 */
	public static <T> T onFx(Callable<T> task) throws Exception {
		startup();
		FutureTask<T> future = new FutureTask<>(task);
		Platform.runLater(future);
		try {
			return future.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			throw (e.getCause() instanceof Exception) ? (Exception)e.getCause() : e;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Opens the main window as the program does (call on the JavaFX thread).
	 */
	public static Stage start() {
		Stage stage = new Stage();
		new MainApplication().start(stage);
		return stage;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the screen shown on top in the window
	 */
	@SuppressWarnings("unchecked")
	public static <S extends ManagedScreen> S current(Stage stage) {
		for (Node node : ((ScreenManager)stage.getScene().getRoot()).getChildren()) {
			if (node instanceof ManagedScreen)
				return (S) node;
		}
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * Clicks the header button with that text.
	 */
	public static void fire(ManagedScreen screen, String text) {
		for (Object btn : screen.getStaticButtons()) {
			if (btn instanceof MenuItem && text.equals(((MenuItem)btn).getText())) {
				((MenuItem)btn).fire();
				return;
			}
		}
		throw new AssertionError("No button "+text);
	}

	//-------------------------------------------------------------------
	/**
	 * Closes the window; its main screen stops listening to events.
	 */
	public static void close(Stage stage, MainScreen main) {
		BabylonEventBus.unregisterListener(main);
		stage.close();
	}

}
