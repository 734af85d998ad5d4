/*
 * Stores a program by id and finds it again through ShadowrunCore. An unknown id throws
 * ReferenceException PROGRAM.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.Program;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class ProgramConverter implements StringValueConverter<Program> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Program value) throws Exception {
		// A program is persisted only by its id; value must be non-null.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Program read(String idref) throws Exception {
		Program data = ShadowrunCore.getProgram(idref);
		// A null lookup result becomes an unchecked exception that names the id.
		if (data==null)
			throw new ReferenceException(ReferenceException.ReferenceType.PROGRAM, idref);
		return data;
	}

}
