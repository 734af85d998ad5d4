package org.cymeren.yearzeroengine.charctrl;

import java.util.Collection;
import java.util.List;

public interface GroupController {
	
	/**
	 * Assign names of other PC's this PC has a relation with
	 */
	void setPCNames(Collection<String> names);

	/**
	 * Names of other player characters, as set with setPCNames.
	 */
	List<String> getPCNames();

}
