package org.cymeren.splimo;

import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Element;
import org.cymeren.simplepersist.Root;
import org.cymeren.splimo.persist.ReferenceConverter;

/**
 * A mastership taken in a skill, or else a specialization.
 */
@Root(name="mastership")
public class MastershipReference {

	@org.cymeren.simplepersist.Attribute(name="ref")
	@AttribConvert(ReferenceConverter.MastershipConverter.class)
	private Mastership mastership;
	@Element
	private SkillSpecialization specialization;

	//-------------------------------------------------------------------
	/**
	 * @return null for a specialization
	 */
	public Mastership getMastership() {
		return mastership;
	}

	//-------------------------------------------------------------------
	/**
	 * @return null for a mastership
	 */
	public SkillSpecialization getSpecialization() {
		return specialization;
	}

}
