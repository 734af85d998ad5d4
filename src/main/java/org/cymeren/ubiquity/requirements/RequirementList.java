package org.cymeren.ubiquity.requirements;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;

/**
 * Requirements of a talent or item; each entry's element name is the lower-case class name,
 * e.g. "attributerequirement".
 */
@ElementList(types={AttributeRequirement.class})
public class RequirementList extends ArrayList<Requirement> {

	private static final long serialVersionUID = 1L;

}
