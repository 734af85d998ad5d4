/*
 * Kinds of generation event; only CHARACTER_CHANGED can be blocked by the dispatcher.
 */
package org.cymeren.yearzeroengine.chargen.event;

public enum GenerationEventType {

	ARCHETYPE_CHANGED,
	ATTRIBUTE_CHANGED,
	SKILL_CHANGED,
	ICON_CHANGED,
	CHARACTER_CHANGED,
	EXPERIENCE_CHANGED,

}
