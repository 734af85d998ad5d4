/*
 * Stores a complex form as its id and resolves it through ShadowrunCore on read. An id with no
 * match throws ReferenceException COMPLEXFORM.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ComplexForm;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class ComplexFormConverter implements StringValueConverter<ComplexForm> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(ComplexForm value) throws Exception {
		// The id is the whole stored form; a null value cannot be written.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public ComplexForm read(String idref) throws Exception {
		ComplexForm data = ShadowrunCore.getComplexForm(idref);
		// Loading stops on an unknown id instead of passing null on to the caller.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.COMPLEXFORM, idref);
		return data;
	}

}
