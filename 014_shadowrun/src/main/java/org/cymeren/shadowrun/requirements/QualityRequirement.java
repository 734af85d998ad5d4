package org.cymeren.shadowrun.requirements;

import org.cymeren.shadowrun.Quality;
import org.cymeren.shadowrun.persist.QualityConverter;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Root;

/**
 * A requirement on a quality, persisted only by its id under "ref". The quality object is looked
 * up lazily and never written out.
 */
@Root(name="qualreq")
public class QualityRequirement extends Requirement {

	@Attribute(name="ref")
	private String id;
	private transient Quality resolved;

	//--------------------------------------------------------------------
	public QualityRequirement() {
	}

	//--------------------------------------------------------------------
	public QualityRequirement(Quality attr) {
		this.resolved  = attr;
		this.id        = attr.getId();
	}

	//--------------------------------------------------------------------
	public int hashCode() {
		return toString().hashCode();
	}

	//--------------------------------------------------------------------
	public String toString() {
		return id;
	}

	//--------------------------------------------------------------------
	public Quality getQuality() {
		// A first call may hit the converter; after one success the cached quality is returned
		// directly.
		if (resolved!=null)
			return resolved;
		if (resolve())
			return resolved;
		return null;
	}

	//--------------------------------------------------------------------
	public void setQuality(Quality attr) {
		this.resolved = attr;
	}

	//--------------------------------------------------------------------
	public Object clone() {
		return new QualityRequirement(resolved);
	}

	//--------------------------------------------------------------------
	public boolean equals(Object o) {
		if (o instanceof QualityRequirement) {
			QualityRequirement amod = (QualityRequirement)o;
			// Matches only when both sides hold the same quality instance. Calling getQuality on
			// the other side may make it resolve first.
			return amod.getQuality()==resolved;
		} else
			return false;
	}

	//--------------------------------------------------------------------
	@Override
	public boolean resolve() {
		// Once set, the cached quality is never replaced here, even if the id changes.
		if (resolved!=null) return true;
		if (id==null) return false;

		try {
			resolved = new QualityConverter().read(id);
			return true;
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

}
