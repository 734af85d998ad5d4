/*
 * Edits the character's personal problem in a text field and its relationships through a separate
 * element. The text goes to the fluff controller, whose tasks are the page's open tasks. Refresh
 * copies the stored problem back unless the field is focused.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;

import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.RelationshipsGUIElement;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * The character's personal problem and its relations to the other player characters.
 */
public class ProblemAndRelationshipWizardPage extends CoriolisWizardPage {

	private TextField tfProblem;
	private RelationshipsGUIElement relations;

	//-------------------------------------------------------------------
	public ProblemAndRelationshipWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "problem");
		// Blank text, including text that is only spaces, is stored as null. Any other text is
		// stored as typed, without trimming.
		tfProblem = textField(val -> charGen.getFluffController().setPersonalProblem(val.isBlank()?null:val));
		relations = new RelationshipsGUIElement(charGen);
		setPageContent(new VBox(10, heading("wizard.problem.problem"), tfProblem, heading("label.element.relationships"), relations));
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		return ((CharacterProcessor)charGen.getFluffController()).getToDos();
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		// Skipped while the field has focus, so refreshes caused by typing do not overwrite the
		// user's input.
		show(tfProblem, charGen.getCharacter().getProblem());
		relations.refresh();
	}

}
