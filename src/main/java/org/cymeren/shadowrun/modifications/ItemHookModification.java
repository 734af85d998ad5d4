/*
 * Adds an ItemHook or, with remove set, removes one, optionally with a capacity. It is persisted
 * under the root name itemhookmod, with hook (required), capacity and remove as attributes; the
 * source is transient and unannotated. There is no date and no experience cost, and the setters
 * for both discard their arguments. equals looks at hook identity and capacity, matches looks at
 * the hook alone, and compareTo uses the hook's ordinal.
 */
package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.Date;
import java.util.Objects;

import org.cymeren.shadowrun.items.ItemHook;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="itemhookmod")
public class ItemHookModification implements Modification {
    
	/**
	 * Marked as required. There is no setter, so the hook is fixed by the constructor or by
	 * loading.
	 */
	@Attribute(required=true)
	private ItemHook hook;
	@Attribute
	private int capacity;
	/**
	 * Selects between adding and removing the hook. toString prints RemoveHook or AddHook
	 * accordingly, and equals does not look at it.
	 */
	@Attribute
	private boolean remove;
	private transient Object source;

	//-------------------------------------------------------------------
	public ItemHookModification() {
	}

	//-------------------------------------------------------------------
	public ItemHookModification(ItemHook hook, int val) {
		this.hook = hook;
		// A capacity of 0 or less means toString shows no capacity.
		this.capacity  = val;
	}

	//-------------------------------------------------------------------
	public String toString() {
		String actionName = remove?"RemoveHook":"AddHook";
		// A capacity of 0 or below gives AddHook followed by the hook. A capacity of 4 gives the
		// same text followed by (Cap=4).
		if (capacity<=0)
			return actionName+" "+hook;
		else
			return actionName+" "+hook+" (Cap="+capacity+")";
	}

	//-------------------------------------------------------------------
	public ItemHook getHook() {
		return hook;
	}

	//-------------------------------------------------------------------
	public int getCapacity() {
		return capacity;
	}

	//--------------------------------------------------------------------
	public void setCapacity(int val) {
		capacity = val;
	}
	
	//--------------------------------------------------------------------
	@Override
	public boolean equals(Object o) {
		if (o instanceof ItemHookModification) {
			ItemHookModification amod = (ItemHookModification)o;
			// Requires the same hook instance and the same capacity. remove and source are
			// ignored, so an add and a remove of the same hook with equal capacity are equal.
			if (amod.getHook()!=hook) return false;
			if (amod.getCapacity()!=capacity) return false;
		} else
			return false;
		
		return true;
	}

	//--------------------------------------------------------------------
	@Override
	public int hashCode() {
		// The hook's identity hash matches the == check in equals.
		return Objects.hash(System.identityHashCode(hook), capacity);
	}

	//--------------------------------------------------------------------
	public boolean matches(Object o) {
		// The hook alone decides whether two modifications match.
		if (o instanceof ItemHookModification) {
			ItemHookModification amod = (ItemHookModification)o;
			if (amod.getHook()!=hook) return false;
		} else
			return false;
		
		return true;
	}
	
	//--------------------------------------------------------------------
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Modification obj) {
		// Other kinds of Modification sort by their toString text.
		if (!(obj instanceof ItemHookModification))
			return toString().compareTo(obj.toString());
		
		ItemHookModification other = (ItemHookModification)obj;
		// Orders by hook ordinal. Equal hooks give 0 regardless of capacity or remove.
		if (hook!=other.getHook())
			return new Integer(hook.ordinal()).compareTo(other.getHook().ordinal());
		return 0;
	}

	
	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getDate()
	 */
	@Override
	public Date getDate() {
		return null;
	}

	//--------------------------------------------------------------------
	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#clone()
	 */
	@Override
	public Modification clone() {
		// The copy keeps hook, capacity and remove. source is left unset.
		ItemHookModification copy = new ItemHookModification(hook, capacity);
		// remove has no constructor parameter, so it is copied here.
		copy.setRemove(remove);
		return copy;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the expCost
	 */
	public int getExpCost() {
		return 0;
	}

	//--------------------------------------------------------------------
	/**
	 * @param expCost the expCost to set
	 */
	public void setExpCost(int expCost) {
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#getSource()
	 */
	@Override
	public Object getSource() {
		return source;
	}

	//--------------------------------------------------------------------
	/**
	 * @see de.rpgframework.genericrpg.modification.Modification#setSource(java.lang.Object)
	 */
	@Override
	public void setSource(Object source) {
		this.source = source;
	}

	//--------------------------------------------------------------------
	/**
	 * @return the remove
	 */
	public boolean isRemove() {
		return remove;
	}

	//--------------------------------------------------------------------
	/**
	 * @param remove the remove to set
	 */
	public void setRemove(boolean remove) {
		this.remove = remove;
	}

}
