package org.cymeren.space1889.chargen.gen.jfx;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.image.Image;

import org.cymeren.javafx.Wizard;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.jfx.wizard.WizardPageSkills;

public class Space1889PageSkills extends WizardPageSkills {

	//--------------------------------------------------------------------
	public Space1889PageSkills(Wizard wizard, CharacterGenerator charGen) {
		super(wizard, charGen);
		
		// Loaded from the class path. A missing file is only logged, and the page is then shown
		// without this picture.
		String fname = "data/space1889/archetype_hunter.png";
		InputStream in = getClass().getClassLoader().getResourceAsStream(fname);
		if (in!=null) {
			try (InputStream img = in) {
				setImage(new Image(img));
			} catch (IOException e) {
				logger.warn("Failed closing image "+fname);
			}
		} else
			logger.warn("Missing image at "+fname);
		
	}
	
}
