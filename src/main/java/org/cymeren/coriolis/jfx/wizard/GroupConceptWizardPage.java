/*
 * Offers the group concepts and group talents from the ruleset in two lists, plus a text field for
 * the other player characters' names. Selections and the parsed name list go to the Coriolis group
 * controller. Refresh selects the controller's current concept and talent, and the page's open
 * tasks are the group controller's.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.GroupConcept;
import org.cymeren.coriolis.charctrl.CoriolisGroupController;
import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.javafx.Wizard;
import org.cymeren.yearzeroengine.Talent;
import org.cymeren.yearzeroengine.YearZeroModule;
import org.cymeren.yearzeroengine.charproc.CharacterProcessor;

/**
 * The group: its concept, its talent and the names of the other player characters.
 */
public class GroupConceptWizardPage extends CoriolisWizardPage {

	private ListView<GroupConcept> lvConcepts;
	private ListView<Talent> lvTalents;
	private TextField tfPCNames;

	//-------------------------------------------------------------------
	public GroupConceptWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "groupconcept");
		lvConcepts = listView(YearZeroModule::getName, val -> group().setGroupConcept(val));
		lvTalents  = listView(YearZeroModule::getName, val -> group().setGroupTalent(val));
		lvConcepts.setPrefHeight(200);
		lvTalents.setPrefHeight(200);
		lvConcepts.getItems().setAll(charGen.getRuleset().getListByType(GroupConcept.class));
		// Only talents whose type is GROUP are offered. Other talents in the ruleset are left out.
		lvTalents.getItems().setAll(charGen.getRuleset().getListByType(Talent.class).stream()
				.filter(t -> t.getType()==Talent.Type.GROUP).collect(Collectors.toList()));
		// Every change resends the whole list. For example, "Ana, , Bo" splits into "Ana", " ", "
		// Bo", which trim to "Ana", "" and "Bo". The empty entry is dropped, leaving [Ana, Bo].
		tfPCNames = textField(val -> group().setPCNames(Arrays.stream(val.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList())));
		tfPCNames.setPromptText(RES.getString("wizard.group.pcnames.prompt"));

		HBox lists = new HBox(20, 
				new VBox(5, heading("wizard.group.concept"), lvConcepts), 
				new VBox(5, heading("wizard.group.talent"), lvTalents));
		setPageContent(new VBox(15, lists, heading("wizard.group.pcnames"), tfPCNames));
	}

	//-------------------------------------------------------------------
	private CoriolisGroupController group() {
		// Casts to the Coriolis group controller for its concept, talent and name setters. Any
		// other controller type fails with a ClassCastException.
		return (CoriolisGroupController) charGen.getGroupController();
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		return ((CharacterProcessor)group()).getToDos();
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		// Selection happens while refreshing is true, so these selects do not call the setters
		// again.
		lvConcepts.getSelectionModel().select(group().getGroupConcept());
		lvTalents.getSelectionModel().select(group().getGroupTalent());
	}

}
