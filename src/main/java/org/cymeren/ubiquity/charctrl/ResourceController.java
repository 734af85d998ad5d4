package org.cymeren.ubiquity.charctrl;

import java.util.Collection;

import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;

/**
 * Chooses resources and changes their levels.
 */
public interface ResourceController {

	//-------------------------------------------------------------------
	/**
	 * @return the resources the character does not have yet
	 */
	public Collection<Resource> getAvailableResources();

	//-------------------------------------------------------------------
	public boolean canBeSelected(Resource res);

	//-------------------------------------------------------------------
	/**
	 * @return the new value at level 1, or null if the resource could not be chosen
	 */
	public ResourceValue select(Resource res);

	//-------------------------------------------------------------------
	public boolean canBeDeSelected(ResourceValue value);

	//-------------------------------------------------------------------
	/**
	 * Gives the resource up, paying back what it cost.
	 */
	public boolean deselect(ResourceValue value);

	//-------------------------------------------------------------------
	/**
	 * Throws the resource away, paying nothing back.
	 */
	public boolean trash(ResourceValue value);

	//-------------------------------------------------------------------
	/**
	 * @return the character's value of that resource with that comment and reference, or null
	 */
	public ResourceValue findResourceReference(Resource res, String comment, String idref);

	//-------------------------------------------------------------------
	public boolean canBeIncreased(ResourceValue value);

	//-------------------------------------------------------------------
	public boolean canBeDecreased(ResourceValue value);

	//-------------------------------------------------------------------
	public boolean increase(ResourceValue value);

	//-------------------------------------------------------------------
	public boolean decrease(ResourceValue value);

}
