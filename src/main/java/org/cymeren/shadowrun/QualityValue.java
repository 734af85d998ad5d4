package org.cymeren.shadowrun;

import org.cymeren.shadowrun.persist.QualityConverter;
import org.cymeren.simplepersist.AttribConvert;
import org.cymeren.simplepersist.Attribute;

/**
 * A quality the character has, with its level for qualities taken several times.
 */
public class QualityValue extends DataValue<Quality> {

	@Attribute(name="ref", required=true)
	@AttribConvert(QualityConverter.class)
	private Quality quality;
	@Attribute
	private int level;

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.shadowrun.DataValue#getModifyable()
	 */
	@Override
	public Quality getModifyable() {
		return quality;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the name, followed by the level if there is one
	 */
	@Override
	public String getName() {
		return (level>0) ? quality.getName()+" "+level : quality.getName();
	}

}
