package org.cymeren.ubiquity.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;

/**
 * A list of modifications of mixed kinds; each entry's element name is the lower-case class name,
 * e.g. "attributemodification".
 */
@ElementList(types={AttributeModification.class, ResourceModification.class, SkillModification.class,
		SpecializationModification.class, TalentModification.class})
public class ModificationList extends ArrayList<Modification> {

	private static final long serialVersionUID = 1L;

}// ModificationList
