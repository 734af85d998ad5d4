/*
 * Collects the character's name and appearance on one page, and shows as its open tasks every
 * STOPPER task in the generator's whole list, not only tasks about this page. Typed names go to
 * the fluff controller after trimming. Each character change refreshes the name field and the
 * appearance element.
 */
package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.AppearanceGUIElement;
import org.cymeren.javafx.Wizard;

/**
 * Name and looks. As the last page it lists everything that still keeps the wizard from
 * finishing.
 */
public class AppearanceWizardPage extends CoriolisWizardPage {

	private TextField tfName;
	private AppearanceGUIElement appearance;

	//-------------------------------------------------------------------
	public AppearanceWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen) {
		super(wizard, charGen, "appearance");
		// Trimming stores "  Ana " as "Ana". The listener passes nothing on while refresh runs, so
		// show() below does not feed the name back into the setter.
		tfName = textField(val -> charGen.getFluffController().setName(val.trim()));
		appearance = new AppearanceGUIElement(charGen);
		setPageContent(new VBox(10, heading("label.basic.name"), tfName, heading("label.element.appearance"), appearance));
	}

	//-------------------------------------------------------------------
	@Override
	protected List<ToDoElement> getPageToDos() {
		// Only STOPPER tasks pass the filter, taken from the generator's complete list rather than
		// from one controller.
		return charGen.getToDos().stream().filter(t -> t.getSeverity()==ToDoElement.Severity.STOPPER).collect(Collectors.toList());
	}

	//-------------------------------------------------------------------
	@Override
	protected void refresh() {
		// show() leaves the field alone while it has focus, so a refresh caused by the user's own
		// typing does not overwrite the text being typed.
		show(tfName, charGen.getCharacter().getName());
		appearance.refresh();
	}

}
