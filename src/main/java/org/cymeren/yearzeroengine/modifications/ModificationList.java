package org.cymeren.yearzeroengine.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;

/**
 * Modifications of several kinds; each entry's element is the lower-case class name, e.g.
 * &lt;skillmodification ref="..." val="2"/&gt;.
 */
@ElementList(types={AttributeModification.class, SkillModification.class, TalentModification.class,
		KeyAttributeModification.class, KeySkillModification.class, FreePointsModification.class,
		CurrencyModification.class, ItemModification.class, RecommendationModification.class})
public class ModificationList extends ArrayList<Modification> {

	private static final long serialVersionUID = 1L;

}
