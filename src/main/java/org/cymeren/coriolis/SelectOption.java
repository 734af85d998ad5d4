package org.cymeren.coriolis;

/**
 * What a choice made when taking an item sets.
 */
public enum SelectOption {

	WEIGHT,
	TIER,
	COST,
	COUNT,
	SKILL,
	VAL,
	NAME

}
