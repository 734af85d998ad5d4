/*
 * Stores a summonable by id and resolves it on read by searching spirits first and sprites second.
 * It throws only when neither lookup finds the id.
 */
package org.cymeren.shadowrun.persist;

import org.cymeren.shadowrun.ShadowrunCore;
import org.cymeren.shadowrun.Summonable;
import org.cymeren.simplepersist.StringValueConverter;

//-------------------------------------------------------------------
public class SummonableConverter implements StringValueConverter<Summonable> {

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#write(java.lang.Object)
	 */
	@Override
	public String write(Summonable value) throws Exception {
		// Spirits and sprites are both written as plain ids, with no marker of which kind they
		// are.
		return value.getId();
	}

	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.simplepersist.StringValueConverter#read(java.lang.String)
	 */
	@Override
	public Summonable read(String idref) throws Exception {
		// If an id exists both as a spirit and as a sprite, the spirit is returned.
		Summonable ret = ShadowrunCore.getSpirit(idref);
		if (ret==null)
			ret = ShadowrunCore.getSprite(idref);
		// Reached with null only when both lookups missed, so SUMMONABLE covers both kinds.
		if (ret==null)
			throw new ReferenceException(ReferenceException.ReferenceType.SUMMONABLE, idref);
		return ret;
	}

}
