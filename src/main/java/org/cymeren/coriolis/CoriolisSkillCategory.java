/*
 * Two skill categories whose short and long display names come from the Coriolis resource bundle
 * under keys of the form attribute.<lowercase name>, for example attribute.general.short.
 */
package org.cymeren.coriolis;

import org.cymeren.yearzeroengine.SkillCategory;

public enum CoriolisSkillCategory implements SkillCategory {
	
	GENERAL,
	ADVANCED
	;

	public String getShortName() {return CoriolisCore.getI18nResources().getString("attribute."+this.name().toLowerCase()+".short");}
	public String getName() {return CoriolisCore.getI18nResources().getString("attribute."+this.name().toLowerCase());}

}
