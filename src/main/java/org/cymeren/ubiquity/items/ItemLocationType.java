/*
 * Lists the three places an item can be: body, baggage or elsewhere.
 */
package org.cymeren.ubiquity.items;

public enum ItemLocationType {

	BODY,
	BAGGAGE,
	ELSEWHERE

}
