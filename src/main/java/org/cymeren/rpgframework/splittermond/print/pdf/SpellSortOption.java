/*
 * Wraps a spell comparator as a choice value for the spell sorting options. The print code takes
 * the comparator back through getComparator to order spells.
 */
package org.cymeren.rpgframework.splittermond.print.pdf;

import java.util.Comparator;

import org.cymeren.splimo.SpellValue;

//-------------------------------------------------------------------
public class SpellSortOption {
	
	Comparator<SpellValue> comparator;

	//-------------------------------------------------------------------
	public SpellSortOption(Comparator<SpellValue> comparator) {
		this.comparator = comparator;
	}

	//-------------------------------------------------------------------
	public String toString() {
		// The label comes from the comparator itself, so its own toString decides what is shown.
		return comparator.toString();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the comparator
	 */
	public Comparator<SpellValue> getComparator() {
		return comparator;
	}

}
