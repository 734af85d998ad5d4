// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;

import org.apache.log4j.Logger;

import de.rpgframework.boot.StandardBootSteps;
import de.rpgframework.character.CharacterProvider;
import de.rpgframework.core.CommandBus;
import de.rpgframework.core.PlayerService;
import de.rpgframework.core.RoleplayingSystem;
import de.rpgframework.print.PrintManager;
import de.rpgframework.products.ProductService;
import de.rpgframework.social.SocialNetworkProvider;

/**
 * The framework: boots in the registered steps and then offers the services, the configuration
 * tree and the loaded rule plugins. If the system property "ruleLimit" names a
 * {@link RoleplayingSystem} when the instance is created, only that system is loaded.
 */
public class RPGFramework {

	private final static Logger logger = Logger.getLogger("rpgframework");

	private RoleplayingSystem ruleLimit;
	private Set<StandardBootSteps> steps = EnumSet.noneOf(StandardBootSteps.class);
	private Set<StandardBootSteps> done  = EnumSet.noneOf(StandardBootSteps.class);

	private ConfigContainer configuration;
	private LicenseManager licenses;
	private CharacterProvider characters;
	private CharacterAndRules characterAndRules;
	private ProductService products;
	private PrintManager printManager;
	private PlayerService players;
	private SocialNetworkProvider social;
	private List<RulePlugin<?>> plugins = new ArrayList<>();

	//-------------------------------------------------------------------
	RPGFramework() {
		String limit = System.getProperty("ruleLimit");
		if (limit!=null) {
			try {
				ruleLimit = RoleplayingSystem.valueOf(limit);
				logger.info("Only loading "+ruleLimit);
			} catch (IllegalArgumentException e) {
				logger.error("Ignoring unknown ruleLimit "+limit);
			}
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Boot steps must be registered before initialize() runs them.
	 */
	public void addBootStep(StandardBootSteps step) {
		steps.add(step);
	}

	//-------------------------------------------------------------------
	/**
	 * Runs the registered steps that have not run yet, in the order of {@link StandardBootSteps}.
	 */
	public void initialize(RPGFrameworkInitCallback callback) {
		for (StandardBootSteps step : steps) {
			if (done.contains(step))
				continue;
			logger.info("Boot step "+step);
			switch (step) {
			case FRAMEWORK_PLUGINS : bootServices(); break;
			case ROLEPLAYING_SYSTEMS: bootRulePlugins(); break;
			}
			done.add(step);
		}
	}

	//-------------------------------------------------------------------
	private void bootServices() {
		configuration = new ConfigContainer(null, "config");
		for (RoleplayingSystem rules : RoleplayingSystem.values()) {
			if (ruleLimit==null || rules==ruleLimit)
				configuration.createContainer(rules.name().toLowerCase());
		}
		licenses     = new LicenseManager();
		characters   = new CharacterProvider();
		characterAndRules = new CharacterAndRules(characters);
		products     = new ProductService();
		printManager = new PrintManager(characters.getDataDirectory().resolve("templates"));
		players      = new PlayerService(characters);
		social       = new SocialNetworkProvider(configuration.createContainer("social"));
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("rawtypes")
	private void bootRulePlugins() {
		List<RulePlugin<?>> found = new ArrayList<>();
		Iterator<RulePlugin> it = ServiceLoader.load(RulePlugin.class).iterator();
		while (true) {
			try {
				if (!it.hasNext())
					break;
				RulePlugin<?> plugin = it.next();
				if (ruleLimit==null || plugin.getRules()==ruleLimit)
					found.add(plugin);
			} catch (ServiceConfigurationError | LinkageError e) {
				logger.error("Cannot load a rule plugin: "+e);
			}
		}

		for (RoleplayingSystem rules : RoleplayingSystem.values()) {
			List<RulePlugin<?>> ofSystem = new ArrayList<>();
			for (RulePlugin<?> plugin : found) {
				if (plugin.getRules()==rules)
					ofSystem.add(plugin);
			}
			for (RulePlugin<?> plugin : order(ofSystem)) {
				try {
					plugin.init();
					plugin.attachConfigurationTree(configuration);
					plugins.add(plugin);
					logger.info("Loaded "+rules+" plugin "+plugin.getID()+" ("+plugin.getClass().getName()+")");
				} catch (Exception | LinkageError e) {
					logger.error("Skipping "+rules+" plugin "+plugin.getClass().getName(), e);
					CommandBus.unregisterBusCommandListener(plugin);
				}
			}
		}
	}

	//-------------------------------------------------------------------
	/**
	 * Orders the plugins of one system so that each comes after the plugins whose ids it
	 * requires. Plugins sharing an id that both require it do not wait for each other; missing
	 * ids are logged and ignored; a cycle is broken in the order found.
	 */
	static List<RulePlugin<?>> order(List<RulePlugin<?>> unordered) {
		for (RulePlugin<?> plugin : unordered) {
			for (String req : requirements(plugin)) {
				if (unordered.stream().noneMatch(other -> req.equals(other.getID())))
					logger.warn(plugin.getRules()+" plugin "+plugin.getID()+" requires missing plugin "+req);
			}
		}

		List<RulePlugin<?>> remaining = new ArrayList<>(unordered);
		List<RulePlugin<?>> ordered   = new ArrayList<>();
		while (!remaining.isEmpty()) {
			RulePlugin<?> next = remaining.stream().filter(plugin -> isReady(plugin, remaining)).findFirst().orElse(null);
			if (next==null) {
				next = remaining.get(0);
				logger.warn("Circular requirements; loading "+next.getID()+" ("+next.getClass().getName()+") first");
			}
			remaining.remove(next);
			ordered.add(next);
		}
		return ordered;
	}

	//-------------------------------------------------------------------
	private static boolean isReady(RulePlugin<?> plugin, List<RulePlugin<?>> remaining) {
		for (String req : requirements(plugin)) {
			for (RulePlugin<?> other : remaining) {
				if (other==plugin || !req.equals(other.getID()))
					continue;
				// A plugin sharing the required id does not wait for a peer that requires it too
				if (req.equals(plugin.getID()) && requirements(other).contains(req))
					continue;
				return false;
			}
		}
		return true;
	}

	//-------------------------------------------------------------------
	private static Collection<String> requirements(RulePlugin<?> plugin) {
		Collection<String> reqs = plugin.getRequiredPlugins();
		return (reqs!=null) ? reqs : Collections.emptyList();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the rule plugins loaded, in the order they were initialized
	 */
	public List<RulePlugin<?>> getPlugins() {
		return Collections.unmodifiableList(plugins);
	}

	//-------------------------------------------------------------------
	public ConfigContainer getConfiguration() {
		return configuration;
	}

	//-------------------------------------------------------------------
	public LicenseManager getLicenseManager() {
		return licenses;
	}

	//-------------------------------------------------------------------
	public CharacterProvider getCharacterService() {
		return characters;
	}

	//-------------------------------------------------------------------
	public CharacterAndRules getCharacterAndRules() {
		return characterAndRules;
	}

	//-------------------------------------------------------------------
	public ProductService getProductService() {
		return products;
	}

	//-------------------------------------------------------------------
	public PrintManager getPrintManager() {
		return printManager;
	}

	//-------------------------------------------------------------------
	public PlayerService getPlayerService() {
		return players;
	}

	//-------------------------------------------------------------------
	public SocialNetworkProvider getSocialNetworkProvider() {
		return social;
	}

}
