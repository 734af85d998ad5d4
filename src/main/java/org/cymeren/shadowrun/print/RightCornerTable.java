package org.cymeren.shadowrun.print;

/**
 * Cell event that frames the content of an element printed on the right side of a page or on its
 * own: like {@link LeftCornerTable}, with the lower left corner cut off.
 */
public class RightCornerTable extends LeftCornerTable {

	//-------------------------------------------------------------------
	public RightCornerTable() {
		super(true);
	}

}
