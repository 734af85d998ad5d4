/*
 * Converts an adept power to its id for storage and back again by looking the id up through
 * ShadowrunCore. An unknown id fails with a ReferenceException of type ADEPTPOWER.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.AdeptPower;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class AdeptPowerConverter implements StringValueConverter<AdeptPower> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(AdeptPower value) throws Exception {
		// Only the id is stored; value must not be null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public AdeptPower read(String idref) throws Exception {
		AdeptPower data = ShadowrunCore.getAdeptPower(idref);
		// A missing id raises an unchecked exception that carries the id, rather than returning
		// null.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.ADEPTPOWER, idref);
		return data;
	}

}
