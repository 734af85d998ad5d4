package org.cymeren.shadowrun;

import java.util.ArrayList;

import org.cymeren.shadowrun.items.ItemTemplate;
import org.cymeren.simplepersist.ElementList;
import org.cymeren.simplepersist.Root;

/**
 * The content of a rule data file: entries of any kind of rule data, each stored under its
 * lower-case class name, e.g. &lt;ruledata&gt;&lt;spell id=".."/&gt;&lt;/ruledata&gt;.
 */
@ElementList(types={
		SkillGroup.class, Skill.class, MetaType.class, Spell.class, SpellFeature.class, Ritual.class,
		RitualFeature.class, Quality.class, AdeptPower.class, ComplexForm.class, Program.class,
		Tradition.class, MentorSpirit.class, Spirit.class, Sprite.class, Lifestyle.class,
		ItemTemplate.class})
@Root(name="ruledata")
public class RuleDataList extends ArrayList<BasePluginData> {

	private static final long serialVersionUID = 1L;

}
