package org.cymeren.yearzeroengine.charctrl;

import java.util.List;

import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;

/**
 * Check canBeSelected or canBeDeselected first; select and deselect also report success through
 * their return value.
 */
public interface TalentController {

	/**
	 * @return Talents to choose from
	 */
	public List<Talent> getAvailableTalents();
	
	/**
	 * Talent points not yet spent.
	 */
	public int getPointsToSpend();
	
	/**
	 * @param ref Talent to select
	 * @return TRUE if a new talent may be selected
	 */
	public boolean canBeSelected(Talent ref);
	/**
	 * @param ref Talent to deselect
	 * @return TRUE if the talent may be deselected
	 */
	public boolean canBeDeselected(TalentValue ref);
	/**
	 * @param ref Talent to select
	 * @return TRUE if the selection succeeded
	 */
	public boolean select(Talent ref);
	/**
	 * @param ref Talent to deselect
	 * @return TRUE if the deselection succeeded
	 */
	public boolean deselect(TalentValue ref);

}
