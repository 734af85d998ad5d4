package org.cymeren.shadowrun.items;

/**
 * The values an item template can define. ESSENCECOST is given in thousandths.
 */
public enum ItemAttribute {

	// Vehicles and drones
	ACCELERATION,
	ARMOR,
	BODY,
	HANDLING,
	PILOT,
	SENSORS,
	SPEED,
	// Matrix devices
	ATTACK,
	CONCURRENT_PROGRAMS,
	DATA_PROCESSING,
	DEVICE_RATING,
	FIREWALL,
	SLEAZE,
	// Bodytech
	ESSENCECOST,
	// Weapons
	ACCURACY,
	AMMUNITION,
	ARMOR_PENETRATION,
	DAMAGE,
	MODE,
	REACH,
	RECOIL_COMPENSATION,
	;

}
