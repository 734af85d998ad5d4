/*
 * Contract for attributes; name() matches Enum.name, so an enum can implement it.
 */
package org.cymeren.yearzeroengine;

public interface Attribute {
	
	public String name();
	public String getShortName();
	public String getName();
	
	//-----------------------------------
	public boolean isPrimary();
	
}
