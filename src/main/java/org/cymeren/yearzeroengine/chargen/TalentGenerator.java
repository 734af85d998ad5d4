/*
 * Tracks talent choices during generation and keeps the count of unspent talent points. process
 * sums the points granted by the TALENTS free-point modifications it receives, subtracts one for
 * each talent the character holds, and rebuilds the list of talents that may still be chosen.
 * select and deselect change the character's talents and then rerun the processors, so free and
 * available are only up to date after such a run.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.TalentController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;
import org.cymeren.yearzeroengine.modifications.FreePointsModification;

/**
 * Talents chosen during generation are paid with talent points, granted by FreePointsModifications
 * of type TALENTS. Each talent the generator may deselect costs one point.
 *
 * @param <T> The class of the character to edit
 */
public class TalentGenerator<T extends YearZeroEngineCharacter> implements TalentController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	protected CommonCharacterGenerator<T> parent;
	protected TalentCostCalculator cost;
	protected List<ToDoElement> toDos;
	/** Talent points not yet spent, as of the last process run */
	protected int free;
	protected List<Talent> available;

	//-------------------------------------------------------------------
	public TalentGenerator(CommonCharacterGenerator<T> parent) {
		this.parent = parent;
		cost      = new TalentCostCalculator();
		toDos     = new ArrayList<>();
		available = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	public TalentCostCalculator getCostCalculator() {
		return cost;
	}

	//-------------------------------------------------------------------
	@Override
	public List<Talent> getAvailableTalents() {
		return available;
	}

	//-------------------------------------------------------------------
	@Override
	public int getPointsToSpend() {
		return free;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeSelected(Talent ref) {
		// A talent already held is refused whatever the points; otherwise at least one unspent
		// point is needed, so a count of zero or below blocks every selection.
		if (ref==null || parent.getCharacter().getTalentValue(ref)!=null)
			return false;
		return free>0;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean canBeDeselected(TalentValue ref) {
		// Every talent value in the character's list passes, so any held talent may be removed.
		return ref!=null && parent.getCharacter().getTalents().contains(ref);
	}

	//-------------------------------------------------------------------
	@Override
	public boolean select(Talent ref) {
		if (!canBeSelected(ref)) {
			logger.warn("Trying to select talent "+ref+" which cannot be selected");
			return false;
		}
		// The talent is added at value 0; the point it costs is deducted only when runProcessors
		// calls process.
		parent.getCharacter().addTalent(new TalentValue(ref, 0));
		logger.info("Selected talent "+ref);
		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	@Override
	public boolean deselect(TalentValue ref) {
		if (!canBeDeselected(ref)) {
			logger.warn("Trying to deselect talent "+ref+" which cannot be deselected");
			return false;
		}
		parent.getCharacter().removeTalent(ref);
		logger.info("Deselected talent "+ref);
		parent.runProcessors();
		return true;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		List<Modification> unprocessed = new ArrayList<>();
		toDos.clear();
		int granted = 0;
		for (Modification tmp : previous) {
			// TALENTS free-point modifications are consumed here and not handed on; all other
			// modifications pass to the next processor.
			if (tmp instanceof FreePointsModification && ((FreePointsModification)tmp).getType()==FreePointsModification.Type.TALENTS) {
				granted += ((FreePointsModification)tmp).getCount();
				continue;
			}
			unprocessed.add(tmp);
		}
		// Free points are what is left after the talents chosen here
		free = granted;
		for (TalentValue val : model.getTalents()) {
			if (canBeDeselected(val))
				free--;
		}
		cost.setPointsToSpend(free);
		logger.debug(" "+free+" of "+granted+" talent points left");

		available.clear();
		// Built after free is set, because canBeSelected reads it; when no point is left the list
		// ends up empty. canBeSelected checks the parent's character, not the model argument.
		available.addAll(model.getRuleset().getListByType(Talent.class).stream().filter(t -> canBeSelected(t)).collect(Collectors.toList()));
		return unprocessed;
	}

	//-------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}
