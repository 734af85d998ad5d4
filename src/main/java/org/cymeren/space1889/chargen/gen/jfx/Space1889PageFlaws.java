/*
 * Flaws wizard page that adds a fixed illustration to the generic page: the constructor looks up a
 * PNG through this class's loader and shows it, or logs a warning and leaves the page without it.
 */
package org.cymeren.space1889.chargen.gen.jfx;

import java.net.URL;

import javafx.scene.image.Image;

import org.cymeren.javafx.Wizard;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.jfx.wizard.WizardPageFlaws;

public class Space1889PageFlaws extends WizardPageFlaws {

	//--------------------------------------------------------------------
	public Space1889PageFlaws(Wizard wizard, CharacterGenerator charGen) {
		super(wizard, charGen);
		
		String fname = "data/space1889/archetype_reporter.png";
		// ClassLoader.getResource resolves the path from the class-path root and returns null when
		// nothing is found there.
		URL url = getClass().getClassLoader().getResource(fname);
		if (url!=null) {
			setImage(new Image(url.toExternalForm()));
		} else
			logger.warn("Missing image at "+fname);
		
	}
	
}
