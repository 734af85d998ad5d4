package org.cymeren.shadowrun;

import org.cymeren.simplepersist.Attribute;

/**
 * A complex form a technomancer can thread, with its target, duration and fading modifier.
 */
public class ComplexForm extends KeyedPluginData {

	public enum Target {
		PERSONA,
		DEVICE,
		FILE,
		SPRITE,
		;
		public String getShortName() {
			return ShadowrunCore.getI18nResources().getString("complexform.target."+name().toLowerCase());
		}
	}

	@Attribute
	private Target target;
	@Attribute
	private Spell.Duration duration;
	@Attribute
	private int fading;

	//-------------------------------------------------------------------
	public Target getTarget() {
		return target;
	}

	//-------------------------------------------------------------------
	public Spell.Duration getDuration() {
		return duration;
	}

	//-------------------------------------------------------------------
	/**
	 * @return added to the level for the fading, e.g. -1
	 */
	public int getFading() {
		return fading;
	}

}
