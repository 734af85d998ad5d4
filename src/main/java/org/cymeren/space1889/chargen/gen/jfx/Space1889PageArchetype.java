/*
 * Archetype wizard page for Space 1889 that adds a fixed illustration to the generic page. The
 * constructor loads the PNG once from the class path, shows it and keeps it in img. After every
 * archetype update the same image is set again. A missing resource only logs a warning.
 */
package org.cymeren.space1889.chargen.gen.jfx;

import java.net.URL;

import javafx.scene.image.Image;

import org.cymeren.javafx.Wizard;
import org.cymeren.ubiquity.Archetype;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.jfx.wizard.WizardPageArchetype;

public class Space1889PageArchetype extends WizardPageArchetype {

	private Image img;
	
	//--------------------------------------------------------------------
	public Space1889PageArchetype(Wizard wizard, CharacterGenerator charGen) {
		super(wizard, charGen);
		
		String fname = "data/space1889/archetype_civilservant.png";
		URL url = getClass().getClassLoader().getResource(fname);
		if (url!=null) {
			img = new Image(url.toExternalForm());
			setImage(img);
		} else
			logger.warn("Missing image at "+fname);
		
	}
	
	//--------------------------------------------------------------------
	@Override
	protected void update(Archetype value) {
		// The superclass update runs first, so setting the image afterwards leaves this
		// illustration shown for every archetype.
		super.update(value);
		
		// Change illustration
		setImage(img);
	}
	
}
