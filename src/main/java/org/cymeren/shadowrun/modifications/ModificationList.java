package org.cymeren.shadowrun.modifications;

import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;

import org.cymeren.simplepersist.ElementList;

/**
 * A list of modifications of several kinds. Each entry is stored under its class's root name,
 * else its lower-case simple class name, e.g. attributemodification or itemhookmod.
 */
@ElementList(types={
		AttributeModification.class, ItemAttributeModification.class, ItemHookModification.class,
		SkillModification.class, SkillGroupModification.class, SelectSkillModification.class,
		SkillSpecializationModification.class, IncompetentSkillGroupModification.class,
		SpecialRuleModification.class, OptionModification.class,
		SpellModification.class, RitualModification.class, ComplexFormModification.class,
		AddNuyenModification.class, AddLifestyleModification.class, LifestyleModification.class,
		LifestyleCostModification.class})
public class ModificationList extends ArrayList<Modification> {

	private static final long serialVersionUID = 1L;

}
