/*
 * Each run rebuilds the talent-based part of every attribute. First, every modification whose
 * source is a Talent is stripped from each attribute. Then each AttributeModification of each held
 * talent is cloned, tagged with that talent and added to its attribute. The incoming modification
 * list is returned as the same object, unchanged.
 */
package org.cymeren.yearzeroengine.charproc;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.Attribute;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.TalentValue;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.modifications.AttributeModification;

/**
 * Applies the attribute modifications of the character's talents to its attribute values, in
 * place of those applied in the run before. Other modifications pass on unchanged.
 */
public class ApplyTalentModifications implements CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.charproc");

	private List<ToDoElement> toDos = new ArrayList<>();

	//-------------------------------------------------------------------
	public ApplyTalentModifications() {
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		logger.trace("START: process");
		try {
			for (Attribute key : model.getRuleset().getAttributes())
				model.getAttribute(key).getModifications().removeIf(mod -> mod.getSource() instanceof Talent);

			for (TalentValue val : model.getTalents()) {
				for (Modification tmp : val.getTalent().getModifications()) {
					if (tmp instanceof AttributeModification) {
						// Cloned so that setting the source and adding the modification to an
						// attribute leave the talent's own rule data as it was.
						Modification mod = tmp.clone();
						mod.setSource(val.getTalent());
						logger.debug(" Apply "+mod+" from "+val.getTalent());
						model.getAttribute(((AttributeModification)mod).getAttribute()).addModification(mod);
					}
				}
			}
		} finally {
			// Placed in finally so the STOP trace is written even when a step throws.
			logger.trace("STOP : process");
		}
		return previous;
	}

	//-------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}
