package org.cymeren.ubiquity.modifications;

/**
 * A choice among modifications that the user has to make (see LetUserChooseListener). No rule
 * data offers such a choice yet, so it carries nothing.
 */
public class ModificationChoice {

}// ModificationChoice
