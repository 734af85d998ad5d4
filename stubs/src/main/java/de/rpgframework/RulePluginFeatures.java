// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

/**
 * What a rule plugin contributes.
 */
public enum RulePluginFeatures {

	CHARACTER_CREATION,
	DATA,
	PERSISTENCE,
	PRINT

}
