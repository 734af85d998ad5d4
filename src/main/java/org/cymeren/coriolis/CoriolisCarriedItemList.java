package org.cymeren.coriolis;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;

/**
 * The items a character carries or keeps in the cabin, stored as "item" entries.
 */
@ElementList(entry="item", type=CoriolisCarriedItem.class)
public class CoriolisCarriedItemList extends ArrayList<CoriolisCarriedItem> {

	private static final long serialVersionUID = 1L;

}
