/*
 * Skills wizard page that adds a fixed illustration to the generic page: the constructor resolves
 * a class-path PNG and shows it, or logs a warning when the resource is absent.
 */
package org.cymeren.space1889.chargen.gen.jfx;

import java.net.URL;

import javafx.scene.image.Image;

import org.cymeren.javafx.Wizard;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.jfx.wizard.WizardPageSkills;

public class Space1889PageSkills extends WizardPageSkills {

	//--------------------------------------------------------------------
	public Space1889PageSkills(Wizard wizard, CharacterGenerator charGen) {
		super(wizard, charGen);
		
		String fname = "data/space1889/archetype_hunter.png";
		// A null URL means the file is not on the class path; the page then keeps whatever image
		// the superclass set.
		URL url = getClass().getClassLoader().getResource(fname);
		if (url!=null) {
			setImage(new Image(url.toExternalForm()));
		} else
			logger.warn("Missing image at "+fname);
		
	}
	
}
