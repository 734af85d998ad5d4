/*
 * Names a quality by its id, which is persisted as the "ref" attribute of a "qualreq" element. The
 * quality object itself is looked up lazily through QualityConverter and cached. getQuality and
 * equals trigger that lookup when nothing is cached.
 */
package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.Quality;
import org.cymeren.shadowrun.persist.QualityConverter;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

@Root(name="qualreq")
public class QualityRequirement extends Requirement {

	@Attribute(name="ref")
	private String id;
	/**
	 * Transient, so it is not written out; after loading only the id is present until resolve
	 * runs.
	 */
	private transient Quality resolved;

	//--------------------------------------------------------------------
	public QualityRequirement() {
	}

	//--------------------------------------------------------------------
	public QualityRequirement(Quality attr) {
		this.resolved  = attr;
		// The argument must not be null, because its id is read right away.
		this.id        = attr.getId();
	}

	//--------------------------------------------------------------------
	public int hashCode() {
		// A null id hashes as the text "null" instead of throwing.
		return String.valueOf(id).hashCode();
	}

	//--------------------------------------------------------------------
	public String toString() {
		return id;
	}

	//--------------------------------------------------------------------
	public Quality getQuality() {
		// Uses the cached quality if there is one, otherwise attempts one lookup and gives null if
		// it fails.
		if (resolved!=null)
			return resolved;
		if (resolve())
			return resolved;
		return null;
	}

	//--------------------------------------------------------------------
	public void setQuality(Quality attr) {
		this.resolved = attr;
		// Setting null clears both the id and the cached quality.
		this.id       = (attr!=null) ? attr.getId() : null;
	}

	//--------------------------------------------------------------------
	public Object clone() {
		QualityRequirement ret = new QualityRequirement();
		// The copy shares the cached quality, so it needs no new lookup.
		ret.id       = id;
		ret.resolved = resolved;
		return ret;
	}

	//--------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof QualityRequirement) {
			QualityRequirement amod = (QualityRequirement)o;
			// Matches only when both sides hold the same quality instance. Calling getQuality on
			// either side may make it resolve first.
			return amod.getQuality()==getQuality();
		} else
			return false;
	}

	//--------------------------------------------------------------------
	@Override
	public boolean resolve() {
		if (resolved!=null) return true;
		// Without an id there is nothing to look up, so resolving fails.
		if (id==null) return false;

		try {
			// Any exception from the converter is logged and reported as false, leaving nothing
			// cached.
			resolved = new QualityConverter().read(id);
			return true;
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

}
