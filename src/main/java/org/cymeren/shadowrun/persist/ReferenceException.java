/*
 * Unchecked exception the converters throw when a stored id names nothing known. It keeps the kind
 * of reference and the raw id so callers can tell which lookup failed.
 */
package org.cymeren.shadowrun.persist;

//-------------------------------------------------------------------
public class ReferenceException extends RuntimeException {

	/**
	 * Each converter that throws picks the constant for the kind of data it resolves.
	 */
	public enum ReferenceType {
	ADEPTPOWER,COMPLEXFORM,ITEM,MAGIC, METATYPE,QUALITY, LIFESTYLE,LIFESTYLE_OPTION, 
	PROGRAM,RITUAL,RITUALFEATURE, 
	SKILL,SKILLGROUP, SKILLSPECIALIZATION, 
	SPELL, SPELLFEATURE, 
	SUMMONABLE, TRADITION,
	}
	
	private ReferenceType type;
	private String reference;

	//--------------------------------------------------------------------
	public ReferenceException(ReferenceType type, String ref) {
		// For type SKILL and id "abc" the message reads: Invalid reference to SKILL 'abc'.
		super("Invalid reference to "+type+" '"+ref+"'");
		this.type = type;
		this.reference = ref;
	}

	//--------------------------------------------------------------------
	public ReferenceType getType() {
		return type;
	}

	//--------------------------------------------------------------------
	public String getReference() {
		return reference;
	}

}
