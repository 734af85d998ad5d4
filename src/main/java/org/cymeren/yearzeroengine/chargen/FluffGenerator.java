/*
 * Each setter writes straight to the parent's character and then reruns the parent's processing
 * chain, which rebuilds the to-dos here. As a processor it consumes no modifications; it only
 * inspects the character. A missing name is treated as a stopper, while a missing problem or an
 * empty relation list only produces a warning.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.CharacterRelation;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.charctrl.FluffController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * Sets name, personal problem, face, clothing and relations;
 * reports missing ones as ToDos
 * 
 * @param <T>
 */
public class FluffGenerator<T extends YearZeroEngineCharacter> implements FluffController , CharacterProcessor {
	
	private final static Logger logger = Logger.getLogger("yearzero.chargen");
	
	private final static PropertyResourceBundle RES = (PropertyResourceBundle) ResourceBundle.getBundle("i18n/yearzeroengine/chargen");

	/**
	 * Source of the character for both the setters and process; process uses it instead of its
	 * model argument.
	 */
	protected CommonCharacterGenerator<T> parent;
	protected List<ToDoElement> toDos;
	
	//-------------------------------------------------------------------
	public FluffGenerator(CommonCharacterGenerator<T> parent) {
		this.parent = parent;
		this.toDos = new ArrayList<>();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> unprocessed) {
		// Cleared first so that each run reports only the gaps that exist now.
		toDos.clear();
		// Only null counts as missing here, so an empty problem text raises no warning, unlike the
		// name check below.
		if (parent.getCharacter().getProblem() == null) {
			toDos.add(new ToDoElement(ToDoElement.Severity.WARNING, RES.getString("todo.fluff.no_personal_problem")));
		}
		if (parent.getCharacter().getRelations().isEmpty()) {
			toDos.add(new ToDoElement(ToDoElement.Severity.WARNING, RES.getString("todo.fluff.no_relationships")));
		}
		// Example: a name of null or "" adds the STOPPER, while a single space passes, since only
		// emptiness is tested.
		if (parent.getCharacter().getName()==null || parent.getCharacter().getName().isEmpty()) {
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, RES.getString("todo.fluff.no_name")));
		}
		// Returned unchanged, so later processors see the same modifications.
		return unprocessed;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#getToDos()
	 */
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#setName(java.lang.String)
	 */
	@Override
	public void setName(String value) {
		logger.info("Set name: "+value);
		parent.getCharacter().setName(value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#setPersonalProblem(java.lang.String)
	 */
	@Override
	public void setPersonalProblem(String value) {
		logger.info("Set personal problem: "+value);
		parent.getCharacter().setProblem(value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#addRelation(org.cymeren.yearzeroengine.CharacterRelation)
	 */
	@Override
	public void addRelation(CharacterRelation value) {
		logger.info("Add relation: "+value.getTo()+": "+value.getKind());
		// Appended to the character's list without a duplicate check, so the same relation can
		// appear twice.
		parent.getCharacter().getRelations().add(value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#removeRelation(org.cymeren.yearzeroengine.CharacterRelation)
	 */
	@Override
	public void removeRelation(CharacterRelation value) {
		logger.info("remove relation: "+value.getTo()+": "+value.getKind());
		// Removal uses the list's equality test, and the chain reruns only if something was
		// actually removed.
		if (parent.getCharacter().getRelations().remove(value))
			parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#getRelations()
	 */
	@Override
	public List<CharacterRelation> getRelations() {
		// Hands back the character's relation list as returned, without copying it here; edits
		// made through it trigger no rerun.
		return parent.getCharacter().getRelations();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#setFace(java.lang.String)
	 */
	@Override
	public void setFace(String value) {
		logger.info("Set face: "+value);
		// Face and clothing have no to-do check, yet the chain still reruns.
		parent.getCharacter().setFace(value);
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charctrl.FluffController#setClothing(java.lang.String)
	 */
	@Override
	public void setClothing(String value) {
		logger.info("Set clothing: "+value);
		parent.getCharacter().setClothing(value);
		parent.runProcessors();
	}

}
