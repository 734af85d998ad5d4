/*
 * Describes a positive or negative quality as rule data: its type, its karma cost and the
 * modifications it brings, read from stored attributes and one element.
 */
package org.cymeren.shadowrun;

import org.cymeren.shadowrun.modifications.ModificationList;
import org.cymeren.simplepersist.Attribute;
import org.cymeren.simplepersist.Element;

/**
 * A positive or negative quality, its karma cost and the modifications it brings.
 */
public class Quality extends KeyedPluginData {

	public enum QualityType {
		POSITIVE,
		NEGATIVE,
	}

	@Attribute
	private QualityType type;
	@Attribute
	private int karma;
	/**
	 * Starts empty; ShadowrunCharacter adds these modifications to the character once for each
	 * quality value it holds.
	 */
	@Element
	private ModificationList modifications = new ModificationList();

	//-------------------------------------------------------------------
	public QualityType getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public int getKarma() {
		return karma;
	}

	//-------------------------------------------------------------------
	public ModificationList getModifications() {
		return modifications;
	}

}
