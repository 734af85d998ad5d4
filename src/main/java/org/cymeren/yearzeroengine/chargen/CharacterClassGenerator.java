/*
 * Lets the user pick a character class and, as a processor, feeds the chosen class's modifications
 * into the generation chain. The constructor builds each class's fluff lists once from the bundle.
 * roll and the rollRandom methods draw from those lists for the class the character holds at that
 * moment. The selection is stored on the parent's character, not here, and each change triggers
 * parent.runProcessors so that process sees the new class.
 */
package org.cymeren.yearzeroengine.chargen;

import de.rpgframework.genericrpg.ToDoElement;
import de.rpgframework.genericrpg.modification.DecisionToMake;
import de.rpgframework.genericrpg.modification.Modification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.Random;

import org.apache.log4j.Logger;
import org.cymeren.yearzeroengine.CharacterClass;
import org.cymeren.yearzeroengine.YearZeroEngineCharacter;
import org.cymeren.yearzeroengine.YearZeroEngineRuleset;
import org.cymeren.yearzeroengine.charctrl.CharacterClassController;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * Choice of the character class. The class's modifications (their source set to the class) are
 * passed on to the processors that follow. The options for random face, clothing and relations
 * are read per class from the keys "fluff.&lt;class&gt;.face|clothing|relations" of the
 * generator's bundle, separated by "|".
 *
 * @param <T> The class of the character to edit
 */
public class CharacterClassGenerator<T extends YearZeroEngineCharacter> implements CharacterClassController, CharacterProcessor {

	private final static Logger logger = Logger.getLogger("yearzero.chargen");

	protected final static String FACE = "face";
	protected final static String CLOTHING = "clothing";
	protected final static String RELATIONS = "relations";

	protected CommonCharacterGenerator<T> parent;
	protected YearZeroEngineRuleset ruleset;
	protected PropertyResourceBundle i18n;
	protected List<ToDoElement> toDos;
	protected List<DecisionToMake> decisions;
	protected Random random = new Random();

	//-------------------------------------------------------------------
	public CharacterClassGenerator(CommonCharacterGenerator<T> parent, YearZeroEngineRuleset ruleset, PropertyResourceBundle i18n) {
		this.parent  = parent;
		this.ruleset = ruleset;
		this.i18n    = i18n;
		toDos     = new ArrayList<>();
		decisions = new ArrayList<>();
		// Fluff lists are set only for the classes the ruleset holds while this constructor runs.
		for (CharacterClass cls : getAvailableClasses()) {
			for (String kind : new String[] {FACE, CLOTHING, RELATIONS}) {
				String key = "fluff."+cls.getId()+"."+kind;
				// split takes a regular expression, so the bar is escaped: "scar|tattoo" gives
				// [scar, tattoo]. A missing key yields an empty list, which makes roll return null
				// and leaves the face or clothing unchanged.
				cls.setFluffOptions(kind, i18n.containsKey(key) ? Arrays.asList(i18n.getString(key).split("\\|")) : new ArrayList<>());
			}
		}
	}

	//-------------------------------------------------------------------
	@Override
	public List<CharacterClass> getAvailableClasses() {
		return ruleset.getListByType(CharacterClass.class);
	}

	//-------------------------------------------------------------------
	@Override
	public CharacterClass getSelected() {
		// The selection lives on the character itself, so a character that already carries a class
		// shows it here without any call to setSelected.
		return parent.getCharacter().getCharacterClass();
	}

	//-------------------------------------------------------------------
	@Override
	public void setSelected(CharacterClass value) {
		logger.info("Select class "+value);
		parent.getCharacter().setCharacterClass(value);
		// Processors run after the class is stored, so process, which reads the class from the
		// model, sees the new one.
		parent.runProcessors();
	}

	//-------------------------------------------------------------------
	@Override
	public List<DecisionToMake> getDecisions() {
		return decisions;
	}

	//-------------------------------------------------------------------
	@Override
	public void decide(DecisionToMake decision, Modification option) {
		// Nothing in this class adds to decisions, so the list stays empty and any decision passed
		// in is only logged.
		logger.warn("No decision to make: "+decision+" = "+option);
	}

	//-------------------------------------------------------------------
	/**
	 * @return a random option of the selected class, or null
	 */
	protected String roll(String kind) {
		if (getSelected()==null)
			return null;
		List<String> options = getSelected().getFluffOptions(kind);
		// nextInt(size) yields an index from 0 to size-1, so with three options each one has the
		// same chance.
		return options.isEmpty() ? null : options.get(random.nextInt(options.size()));
	}

	//-------------------------------------------------------------------
	/**
	 * The relation type belongs to the game: subclasses add the relations.
	 */
	@Override
	public void rollRandomRelations(YearZeroEngineCharacter model) {
		logger.warn("Random relations are not supported for "+model);
	}

	//-------------------------------------------------------------------
	@Override
	public void rollRandomFace(YearZeroEngineCharacter model) {
		String value = roll(FACE);
		if (value!=null)
			model.setFace(value);
	}

	//-------------------------------------------------------------------
	@Override
	public void rollRandomClothing(YearZeroEngineCharacter model) {
		String value = roll(CLOTHING);
		if (value!=null)
			model.setClothing(value);
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.yearzeroengine.charproc.CharacterProcessor#process(org.cymeren.yearzeroengine.YearZeroEngineCharacter, java.util.List)
	 */
	@Override
	public List<Modification> process(YearZeroEngineCharacter model, List<Modification> previous) {
		List<Modification> unprocessed = new ArrayList<>(previous);
		// Cleared on each run, so a stopper raised while no class was set disappears once a class
		// is chosen.
		toDos.clear();
		CharacterClass cls = model.getCharacterClass();
		if (cls==null) {
			// getString throws MissingResourceException if the bundle lacks this key.
			toDos.add(new ToDoElement(ToDoElement.Severity.STOPPER, i18n.getString("todo.no_class_selected")));
		} else {
			for (Modification mod : cls.getModifications()) {
				// The source is set on the class's own modification objects, not on copies, so
				// later processors can tell which rule object granted each one.
				mod.setSource(cls);
				unprocessed.add(mod);
			}
		}
		// Modifications from earlier processors come first, followed by those of the class.
		return unprocessed;
	}

	//-------------------------------------------------------------------
	@Override
	public List<ToDoElement> getToDos() {
		return toDos;
	}

}
