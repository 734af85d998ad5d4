// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.social;

import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;

/**
 * An online service and the account used with it: the options "user" and "pass" in its
 * configuration container. No network client is part of this program, so no connection is
 * ever made.
 */
public class OnlineService {

	public enum Feature {
		CHARACTER_STORAGE,
		APPLICATION_RPC
	}

	private final static Logger logger = Logger.getLogger("rpgframework");

	private String name;
	private ConfigContainer config;
	private Collection<Feature> features;

	//-------------------------------------------------------------------
	OnlineService(String name, ConfigContainer config, Feature... features) {
		this.name     = name;
		this.config   = config;
		this.features = List.of(features);
		config.createOption("user", ConfigOption.Type.TEXT, "");
		config.createOption("pass", ConfigOption.Type.PASSWORD, "");
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public Collection<Feature> getFeatures() {
		return features;
	}

	//-------------------------------------------------------------------
	public ConfigContainer getConfigurationOptions() {
		return config;
	}

	//-------------------------------------------------------------------
	/**
	 * Opens no connection: there is no client for the service here.
	 * @return false
	 */
	public boolean checkConnect() {
		logger.warn("No client for "+name+": cannot connect as "+config.getOption("user").getStringValue());
		return false;
	}

}
