/*
 * Holds the rule objects read from or written to one Coriolis data file as a plain list. The
 * annotations name the root element "coriolisdata" and its entries "item", and list the classes
 * that entries may be mapped to.
 */
package org.cymeren.coriolis.persist;

import java.util.ArrayList;

import org.cymeren.coriolis.CoriolisItemTemplate;
import org.cymeren.coriolis.Feature;
import org.cymeren.coriolis.GroupConcept;
import org.cymeren.coriolis.HomeSystem;
import org.cymeren.coriolis.HumanType;
import org.cymeren.coriolis.Icon;
import org.cymeren.coriolis.SubConcept;
import org.cymeren.coriolis.Upbringing;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;
import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.Skill;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.YearZeroModule;

/**
 * One file of Coriolis rule data: a "coriolisdata" element holding rule objects of any kind
 * ("item", "skill", "talent", "feature", "characterclass", "subconcept", ...).
 */
@Root(name="coriolisdata")
@ElementList(entry="item", type=CoriolisItemTemplate.class, types={Feature.class, Skill.class, Talent.class,
		CharacterClass.class, SubConcept.class, Upbringing.class, HumanType.class, HomeSystem.class, Icon.class,
		GroupConcept.class})
public class CoriolisDataList extends ArrayList<YearZeroModule> {

	// Fixed because ArrayList is Serializable, and this subclass adds no state of its own.
	private static final long serialVersionUID = 1L;

}
