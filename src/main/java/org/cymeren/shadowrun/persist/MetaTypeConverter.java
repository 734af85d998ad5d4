/*
 * Reads a metatype by key from ShadowrunCore and writes it back as that key. Unlike the id-based
 * converters, an unknown key is logged at error level and raised as an IllegalArgumentException,
 * not a ReferenceException.
 */
package org.cymeren.shadowrun.persist;

import org.apache.log4j.Logger;
import org.cymeren.shadowrun.MetaType;
import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class MetaTypeConverter implements StringValueConverter<MetaType> {
	
	/**
	 * Shared logger under the "shadowrun.persist" category.
	 */
	private static final Logger logger = Logger.getLogger("shadowrun.persist");
	
	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public MetaType read(String v) throws Exception {
		MetaType data = ShadowrunCore.getMetaType(v);
		// The failure is logged before it is thrown, so it appears in the log even if a caller
		// swallows the exception.
		if (data==null) {
			logger.error("No such MetaType: "+v);
			throw new IllegalArgumentException("No such MetaType: "+v);
		}
		return data;
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(MetaType v) throws Exception {
		// Writes the key, which is the form read passes to getMetaType.
		return v.getKey();
	}

}// MetaTypeConverter
