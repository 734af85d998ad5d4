package org.cymeren.ubiquity.chargen.event;

/**
 * What changed at a character. Key and value of the event per type:
 * <ul>
 * <li>ARCHETYPE_CHANGED: the Archetype</li>
 * <li>ATTRIBUTE_CHANGED: the Attribute, int[]{old, new} points</li>
 * <li>SKILL_ADDED: the Skill, its new SkillValue; SKILL_REMOVED: the Skill;
 *     SKILL_CHANGED: the Skill, int[]{old, new} points</li>
 * <li>SKILL_AVAILABLE_CHANGED: List&lt;Skill&gt;[]{available, added, removed}</li>
 * <li>TALENT_ADDED/TALENT_REMOVED: the TalentValue; FLAW_ADDED/FLAW_REMOVED: the FlawValue</li>
 * <li>RESOURCE_ADDED/RESOURCE_CHANGED/RESOURCE_REMOVED: the ResourceValue</li>
 * <li>EQUIPMENT_ADDED/EQUIPMENT_REMOVED: the CarriedItem</li>
 * <li>EXPERIENCE_CHANGED: null, int[]{free, invested}</li>
 * <li>BASE_DATA_CHANGED, NOTES_CHANGED, TEMPLATE_CHANGED, POINTS_LEFT_TALENTS_RESOURCES,
 *     FLAW_AVAILABLE_CHANGED: no key needed</li>
 * </ul>
 */
public enum GenerationEventType {

	ARCHETYPE_CHANGED,
	ATTRIBUTE_CHANGED,
	BASE_DATA_CHANGED,
	EQUIPMENT_ADDED,
	EQUIPMENT_REMOVED,
	EXPERIENCE_CHANGED,
	FLAW_ADDED,
	FLAW_AVAILABLE_CHANGED,
	FLAW_REMOVED,
	NOTES_CHANGED,
	POINTS_LEFT_TALENTS_RESOURCES,
	RESOURCE_ADDED,
	RESOURCE_CHANGED,
	RESOURCE_REMOVED,
	SKILL_ADDED,
	SKILL_AVAILABLE_CHANGED,
	SKILL_CHANGED,
	SKILL_REMOVED,
	TALENT_ADDED,
	TALENT_REMOVED,
	TEMPLATE_CHANGED,

}
