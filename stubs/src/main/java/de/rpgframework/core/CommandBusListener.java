// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * Receives commands from the {@link CommandBus}.
 */
public interface CommandBusListener {

	//-------------------------------------------------------------------
	public boolean willProcessCommand(Object src, CommandType type, Object... values);

	//-------------------------------------------------------------------
	public CommandResult handleCommand(Object src, CommandType type, Object... values);

}
