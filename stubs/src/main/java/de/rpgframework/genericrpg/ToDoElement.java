// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.genericrpg;

/**
 * Something the user still has to do in a generator or leveller. A STOPPER blocks finishing.
 */
public class ToDoElement {

	public enum Severity {
		STOPPER,
		WARNING
	}

	private Severity severity;
	private String message;

	//-------------------------------------------------------------------
	public ToDoElement(Severity severity, String message) {
		this.severity = severity;
		this.message  = message;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return message;
	}

	//-------------------------------------------------------------------
	public Severity getSeverity() {
		return severity;
	}

}
