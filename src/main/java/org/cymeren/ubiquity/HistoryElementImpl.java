package org.cymeren.ubiquity;

/**
 * One section of a character's history: the rewards gained together and the modifications the
 * experience was spent on afterwards. Start and end are the dates of the first and last reward.
 * All of it is the Year Zero Engine's history element.
 */
public class HistoryElementImpl extends org.cymeren.yearzeroengine.HistoryElementImpl {

}
