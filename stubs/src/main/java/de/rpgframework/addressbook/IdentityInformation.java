// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.addressbook;

import java.util.EnumMap;
import java.util.Map;

/**
 * One piece of a person's identity, such as a name or an XMPP address, with optional parameters.
 */
public class IdentityInformation {

	public enum Type {
		NAME,
		XMPP
	}

	private Type type;
	private String value;
	private Map<Parameter,String> parameters = new EnumMap<>(Parameter.class);

	//-------------------------------------------------------------------
	public IdentityInformation(Type type, String value) {
		this.type  = type;
		this.value = value;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return type+"="+value+(parameters.isEmpty() ? "" : parameters.toString());
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public String getValue() {
		return value;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the parameter's value, or null
	 */
	public String getParameter(Parameter key) {
		return parameters.get(key);
	}

	//-------------------------------------------------------------------
	public void setParameter(Parameter key, String value) {
		parameters.put(key, value);
	}

}
