/*
 * Contract for skill categories; name() and ordinal() match enum methods, so an enum can implement
 * it.
 */
package org.cymeren.yearzeroengine;

public interface SkillCategory {
	
	public String name();
	public int ordinal();
	public String getShortName();
	public String getName();
	
}
