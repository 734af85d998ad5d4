/*
 * Handles resources while levelling by leaving storage to the owning CharacterLeveller and
 * recording each purchase through its spend and undo list. Each purchase uses the resource value
 * itself as its source, so getUndoable(value) returns its selection and raises since the last
 * history update, oldest first. Deselecting refunds all of these and removes the value, decreasing
 * refunds only the latest raise, and trashing removes the value without a refund.
 */
package org.cymeren.ubiquity.levelling;

import java.util.Collection;
import java.util.List;

import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.modifications.ModificationImpl;
import org.cymeren.ubiquity.modifications.ModificationValueType;
import org.cymeren.ubiquity.modifications.ResourceModification;

/**
 * Resources bought with experience: level n costs n x {@value #EXP_RESOURCE}, up to level
 * {@value org.cymeren.ubiquity.charctrl.CommonCharacterController#RESOURCE_MAX}. A resource
 * bought since the last history update can be given up for its experience; any resource can be
 * thrown away (trashed) without getting anything back.
 */
public class ResourceLeveller implements ResourceController {

	public final static int EXP_RESOURCE = 3;

	private CharacterLeveller parent;

	//-------------------------------------------------------------------
	ResourceLeveller(CharacterLeveller parent) {
		this.parent = parent;
	}

	//-------------------------------------------------------------------
	private void spend(ResourceValue value) {
		// Records the value's current level and charges level x 3: a value at level 1 costs 3, and
		// a raise to level 2 records 2 and costs 6.
		parent.spend(new ResourceModification(ModificationValueType.RELATIVE, value.getModifyable(), value.getPoints()), value.getPoints()*EXP_RESOURCE, value);
	}

	//-------------------------------------------------------------------
	@Override
	public Collection<Resource> getAvailableResources() {
		return parent.getAvailableResources();
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeSelected(Resource res) {
		// Checks only the price of one level (3 experience); the value itself is created by the
		// parent in select.
		return getAvailableResources().contains(res) && parent.canPay(EXP_RESOURCE);
	}

	//-------------------------------------------------------------------
	@Override
	public ResourceValue select(Resource res) {
		if (!canBeSelected(res))
			return null;
		// The value is added first so that spend can read its level and use it as the purchase
		// source.
		ResourceValue ret = parent.addResourceValue(res);
		spend(ret);
		return ret;
	}

	//-------------------------------------------------------------------
	/**
	 * @return true if the resource was bought since the last history update
	 */
	@Override
	public boolean canBeDeSelected(ResourceValue value) {
		List<ModificationImpl> mods = parent.getUndoable(value);
		// The oldest undoable purchase must have recorded level 1, meaning the selection itself is
		// still undoable; a value whose selection is already in history cannot be deselected here
		// even if it has newer raises.
		return !mods.isEmpty() && ((ResourceModification)mods.get(0)).getValue()==1;
	}

	//-------------------------------------------------------------------
	/**
	 * Gives the resource up and pays back all its levels.
	 */
	@Override
	public boolean deselect(ResourceValue value) {
		if (!canBeDeSelected(value))
			return false;
		// Refunds every undoable purchase of this value, for example 3 for the selection plus 6
		// for a raise to 2; getUndoable builds a new list, so undo can remove entries while this
		// loop runs.
		for (ModificationImpl mod : parent.getUndoable(value))
			parent.undo(mod);
		return parent.removeResourceValue(value);
	}

	//-------------------------------------------------------------------
	public boolean canBeTrashed(ResourceValue value) {
		// Any value the model holds qualifies, whatever its undo state.
		return parent.getModel().getResources().contains(value);
	}

	//-------------------------------------------------------------------
	@Override
	public boolean trash(ResourceValue value) {
		return parent.removeResourceValue(value);
	}

	//-------------------------------------------------------------------
	@Override
	public ResourceValue findResourceReference(Resource res, String comment, String idref) {
		return parent.findResourceReference(res, comment, idref);
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeIncreased(ResourceValue value) {
		// Needs room below RESOURCE_MAX and the price of the next level: at level 2, the raise to
		// 3 needs 9 free experience.
		return value.getPoints()<CharacterLeveller.RESOURCE_MAX && parent.canPay((value.getPoints()+1)*EXP_RESOURCE);
	}

	//-------------------------------------------------------------------
	/**
	 * Only a raise made since the last history update can be taken back.
	 */
	@Override
	public boolean canBeDecreased(ResourceValue value) {
		ModificationImpl mod = parent.findUndoable(value);
		// A latest recorded level above 1 marks a raise; a value of 1 is the selection itself,
		// which only deselect takes back.
		return mod!=null && ((ResourceModification)mod).getValue()>1;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean increase(ResourceValue value) {
		if (!canBeIncreased(value))
			return false;
		// The level changes before spend runs, so the record and the cost are those of the new
		// level.
		parent.changeResourceValue(value, +1);
		spend(value);
		return true;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean decrease(ResourceValue value) {
		if (!canBeDecreased(value))
			return false;
		// Refunds the latest raise, for example 6 for level 2, and then lowers the level by one.
		parent.undo(parent.findUndoable(value));
		parent.changeResourceValue(value, -1);
		return true;
	}

}
