/*
 * Lists the kinds of magic or resonance use as constants, each fixing three flags when declared:
 * uses magic, uses powers and uses resonance. The display name is looked up in the core resource
 * bundle from the lower-case constant name.
 */
package org.cymeren.shadowrun;

/**
 * Whether and how a character uses magic or resonance. Names come from the core bundle, e.g.
 * magicorresonance.adept.
 */
public enum MagicOrResonanceType {

	MUNDANE          (false, false, false),
	MAGICIAN         (true , false, false),
	ASPECTED_MAGICIAN(true , false, false),
	ADEPT            (false, true , false),
	/**
	 * The only constant with both the magic and the powers flag set.
	 */
	MYSTIC_ADEPT     (true , true , false),
	TECHNOMANCER     (false, false, true ),
	;

	private boolean magic;
	private boolean powers;
	private boolean resonance;

	//-------------------------------------------------------------------
	MagicOrResonanceType(boolean magic, boolean powers, boolean resonance) {
		this.magic     = magic;
		this.powers    = powers;
		this.resonance = resonance;
	}

	//-------------------------------------------------------------------
	public String getName() {
		// E.g. ASPECTED_MAGICIAN looks up the key magicorresonance.aspected_magician, so renaming
		// a constant needs a matching bundle key.
		return ShadowrunCore.getI18nResources().getString("magicorresonance."+name().toLowerCase());
	}

	//-------------------------------------------------------------------
	public boolean usesMagic() {
		return magic;
	}

	//-------------------------------------------------------------------
	public boolean usesPowers() {
		return powers;
	}

	//-------------------------------------------------------------------
	public boolean usesResonance() {
		return resonance;
	}

}
