/*
 * Names a metatype, persisted as the "ref" attribute of a "metareq" element through
 * MetaTypeConverter. Equality, hashing and the text form all depend only on that one reference.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.MetaType;
import org.cymeren.shadowrun.persist.MetaTypeConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="metareq")
public class MetatypeRequirement extends Requirement {

	@Attribute
	@AttribConvert(MetaTypeConverter.class)
	private MetaType ref;
	
	//--------------------------------------------------------------------
	public MetatypeRequirement() {
	}

	//--------------------------------------------------------------------
	public MetatypeRequirement(MetaType attr) {
		this.ref  = attr;
	}

	//--------------------------------------------------------------------
	public int hashCode() {
		// Hashes the text form; equal requirements hold the same metatype reference and so produce
		// the same text.
		return toString().hashCode();
	}

	//--------------------------------------------------------------------
	public String toString() {
		// Concatenating with "" yields "null" for an unset metatype instead of throwing.
		return ref+"";
	}

	//--------------------------------------------------------------------
	public MetaType getMetaType() {
		return ref;
	}

	//--------------------------------------------------------------------
	public void setMetaType(MetaType attr) {
		this.ref = attr;
	}

	//--------------------------------------------------------------------
	public Object clone() {
		// The copy shares the same metatype object.
		return new MetatypeRequirement(ref);
	}

	//--------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof MetatypeRequirement) {
			MetatypeRequirement amod = (MetatypeRequirement)o;
			// Compares by reference, so two unset requirements are equal.
			return amod.getMetaType()==ref;
		} else
			return false;
	}
	

}
