// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

/**
 * The answer to a command: whether a listener processed it, whether it succeeded, an optional
 * message and an optional return value.
 */
public class CommandResult {

	private CommandType type;
	private boolean success;
	private String message;
	private boolean processed;
	private Object returnValue;

	//-------------------------------------------------------------------
	/**
	 * Processed successfully, with a return value.
	 */
	public CommandResult(CommandType type, Object returnValue) {
		this(type, true, null, true);
		this.returnValue = returnValue;
	}

	//-------------------------------------------------------------------
	public CommandResult(CommandType type, boolean success) {
		this(type, success, null, success);
	}

	//-------------------------------------------------------------------
	public CommandResult(CommandType type, boolean success, String message) {
		this(type, success, message, success);
	}

	//-------------------------------------------------------------------
	public CommandResult(CommandType type, boolean success, String message, boolean processed) {
		this.type      = type;
		this.success   = success;
		this.message   = message;
		this.processed = processed;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return type+"(processed="+processed+", success="+success+", msg="+message+", value="+returnValue+")";
	}

	//-------------------------------------------------------------------
	public boolean wasProcessed() {
		return processed;
	}

	//-------------------------------------------------------------------
	public boolean wasSuccessful() {
		return success;
	}

	//-------------------------------------------------------------------
	public String getMessage() {
		return message;
	}

	//-------------------------------------------------------------------
	public Object getReturnValue() {
		return returnValue;
	}

	//-------------------------------------------------------------------
	public void setReturnValue(Object value) {
		this.returnValue = value;
	}

}
