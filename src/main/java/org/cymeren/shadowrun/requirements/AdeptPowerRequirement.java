/*
 * Names an adept power by its id, which is persisted as the "ref" attribute of a "powerreq"
 * element. The matching power object is looked up lazily through AdeptPowerConverter and cached.
 * getAdeptPower and equals both trigger that lookup on demand.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.AdeptPower;
import org.cymeren.shadowrun.persist.AdeptPowerConverter;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="powerreq")
public class AdeptPowerRequirement extends Requirement {

	@Attribute(name="ref")
	private String id;
	/**
	 * Transient, so it is not persisted; after loading only the id is set, and resolve fills this
	 * in.
	 */
	private transient AdeptPower resolved;

	//--------------------------------------------------------------------
	public AdeptPowerRequirement() {
	}

	//--------------------------------------------------------------------
	public AdeptPowerRequirement(AdeptPower attr) {
		// The argument must not be null, because its id is read at once.
		this.resolved  = attr;
		this.id        = attr.getId();
	}

	//--------------------------------------------------------------------
	public int hashCode() {
		// String.valueOf turns a null id into "null", so hashing works on an unset requirement.
		return String.valueOf(id).hashCode();
	}

	//--------------------------------------------------------------------
	public String toString() {
		return id;
	}

	//--------------------------------------------------------------------
	public AdeptPower getAdeptPower() {
		// Returns the cached power, or tries one lookup by id and returns null if the lookup
		// fails.
		if (resolved!=null)
			return resolved;
		if (resolve())
			return resolved;
		return null;
	}

	//--------------------------------------------------------------------
	public void setAdeptPower(AdeptPower attr) {
		this.resolved = attr;
		// Keeps id and cached power in step; null clears both.
		this.id       = (attr!=null) ? attr.getId() : null;
	}

	//--------------------------------------------------------------------
	public Object clone() {
		AdeptPowerRequirement copy = new AdeptPowerRequirement();
		copy.id       = id;
		copy.resolved = resolved;
		return copy;
	}

	//--------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof AdeptPowerRequirement) {
			AdeptPowerRequirement amod = (AdeptPowerRequirement)o;
			// Compares the power instances by reference, so two requirements whose lookups both
			// fail count as equal.
			return amod.getAdeptPower()==getAdeptPower();
		} else
			return false;
	}

	//--------------------------------------------------------------------
	@Override
	public boolean resolve() {
		// A cached power counts as success without a new lookup. A missing id fails at once, and a
		// converter exception is logged and reported as false.
		if (resolved!=null) return true;
		if (id==null) return false;

		try {
			resolved = new AdeptPowerConverter().read(id);
			return true;
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

}
