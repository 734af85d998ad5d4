// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Hands each command to the first registered listener willing to process it.
 */
public class CommandBus {

	private final static Logger logger = Logger.getLogger("rpgframework");

	private static List<CommandBusListener> listeners = new CopyOnWriteArrayList<>();

	//-------------------------------------------------------------------
	public static void registerBusCommandListener(CommandBusListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	//-------------------------------------------------------------------
	public static void unregisterBusCommandListener(CommandBusListener listener) {
		listeners.remove(listener);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the result of the first willing listener; a not processed result if none is
	 *   willing. Never null.
	 */
	public static CommandResult fireCommand(Object src, CommandType type, Object... values) {
		for (CommandBusListener listener : listeners) {
			boolean willing;
			try {
				willing = listener.willProcessCommand(src, type, values);
			} catch (RuntimeException e) {
				logger.warn(listener.getClass().getSimpleName()+" cannot judge "+type+": "+e);
				continue;
			}
			if (willing) {
				logger.debug(type+" handled by "+listener.getClass().getSimpleName());
				CommandResult result = listener.handleCommand(src, type, values);
				return (result!=null) ? result : new CommandResult(type, false, null, false);
			}
		}
		logger.debug("No listener for "+type);
		return new CommandResult(type, false, null, false);
	}

}
