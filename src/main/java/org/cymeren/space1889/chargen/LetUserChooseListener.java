/*
 * Declares a callback that shows a titled modification choice and returns the modifications
 * picked.
 */
package org.cymeren.space1889.chargen;

import org.cymeren.ubiquity.modifications.ModificationChoice;
import org.cymeren.ubiquity.modifications.ModificationImpl;

public interface LetUserChooseListener {
	
	ModificationImpl[] letUserChoose(String title, ModificationChoice choice);

}
