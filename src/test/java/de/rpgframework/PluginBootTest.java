/*
 * Boots a new framework whose plugin discovery sees only a temporary service list of test plugins.
 * It then checks which plugins load, in what order, and what they record. Each test plugin appends
 * to the shared log on init and when it is given the configuration tree, so the log shows the
 * order of calls. The expected order puts each plugin after the plugins it requires. A plugin
 * whose init throws is expected to be left out, and so is a class name that does not exist.
 */
package de.rpgframework;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import de.rpgframework.boot.StandardBootSteps;
import de.rpgframework.core.CommandResult;
import de.rpgframework.core.CommandType;
import de.rpgframework.core.RoleplayingSystem;

public class PluginBootTest {

	/**
	 * Static and never cleared. The assertion compares the whole list, so it holds only if these
	 * plugin classes are initialized by this test alone.
	 */
	static List<String> log = new ArrayList<>();

	public static abstract class TestPlugin implements RulePlugin<Object> {
		private String id;
		private List<String> requires;
		TestPlugin(String id, String... requires) { this.id = id; this.requires = Arrays.asList(requires); }
		public String getID() { return id; }
		public String getReadableName() { return id; }
		public RoleplayingSystem getRules() { return RoleplayingSystem.SPLITTERMOND; }
		public Collection<String> getRequiredPlugins() { return requires; }
		public Collection<RulePluginFeatures> getSupportedFeatures() { return Collections.emptyList(); }
		public void init() { log.add("init "+getClass().getSimpleName()); }
		public void attachConfigurationTree(ConfigContainer addBelow) {
			// Records whether the tree passed in already holds the "splittermond" container, the
			// system returned by getRules. Every expected entry has true.
			log.add("attach "+getClass().getSimpleName()+" "+(addBelow.getChild("splittermond") instanceof ConfigContainer));
		}
		public List<ConfigOption<?>> getConfiguration() { return null; }
		public InputStream getAboutHTML() { return null; }
		public boolean willProcessCommand(Object src, CommandType type, Object... values) { return false; }
		public CommandResult handleCommand(Object src, CommandType type, Object... values) { return null; }
	}
	/**
	 * Besides CORE, Data requires "MSK" and "World", which no listed plugin provides. Data is
	 * still expected to load.
	 */
	public static class Data extends TestPlugin { public Data() { super("DATA", "CORE", "MSK", "World"); } }
	public static class Print extends TestPlugin { public Print() { super("PDF", "CORE"); } }
	/**
	 * Generator has the ID "CORE" and also requires "CORE". It is expected to come after Core.
	 */
	public static class Generator extends TestPlugin { public Generator() { super("CORE", "CORE"); } }
	public static class Core extends TestPlugin { public Core() { super("CORE"); } }
	public static class Broken extends TestPlugin {
		public Broken() { super("BROKEN"); }
		/**
		 * Because init throws, Broken is expected to appear neither in getPlugins nor in the log.
		 */
		public void init() { throw new IllegalStateException("init fails"); }
	}

	@Test
	void discoversOrdersInitializesAndSkipsFailingPlugins() throws IOException {
		// This is the resource name that ServiceLoader looks up for providers of an interface.
		String services = "META-INF/services/"+RulePlugin.class.getName();
		Path file = Files.createTempFile("services", ".txt");
		// The listed order differs from the expected order, and the list includes a class name
		// that does not exist.
		Files.write(file, Arrays.asList(Data.class.getName(), Print.class.getName(), Generator.class.getName(),
				Broken.class.getName(), "de.rpgframework.NoSuchPlugin", Core.class.getName()));
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		// Offers only this test's plugin list, so the project's plugins are not loaded twice
		Thread.currentThread().setContextClassLoader(new ClassLoader(old) {
			public Enumeration<URL> getResources(String name) throws IOException {
				// Only the service-file lookup is redirected. Every other resource lookup goes to
				// the previous loader.
				return name.equals(services) ? Collections.enumeration(List.of(file.toUri().toURL())) : super.getResources(name);
			}
		});
		try {
			RPGFramework framework = new RPGFramework();
			framework.addBootStep(StandardBootSteps.ROLEPLAYING_SYSTEMS);
			// ROLEPLAYING_SYSTEMS is added first, which fits the "true" in every attach entry: the
			// system containers exist by the time plugins attach.
			framework.addBootStep(StandardBootSteps.FRAMEWORK_PLUGINS);
			framework.initialize(new DummyRPGFrameworkInitCallback());

			assertEquals(List.of("Core", "Generator", "Data", "Print"),
					framework.getPlugins().stream().map(p -> p.getClass().getSimpleName()).collect(Collectors.toList()));
			assertEquals(List.of("init Core", "attach Core true", "init Generator", "attach Generator true",
					"init Data", "attach Data true", "init Print", "attach Print true"), log);
		} finally {
			// Restoring the loader lets later tests on this thread use the normal discovery.
			Thread.currentThread().setContextClassLoader(old);
		}
	}

}
