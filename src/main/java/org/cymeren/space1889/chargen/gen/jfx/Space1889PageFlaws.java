package org.cymeren.space1889.chargen.gen.jfx;

import java.io.IOException;
import java.io.InputStream;

import javafx.scene.image.Image;

import org.cymeren.javafx.Wizard;
import org.cymeren.ubiquity.chargen.CharacterGenerator;
import org.cymeren.ubiquity.jfx.wizard.WizardPageFlaws;

public class Space1889PageFlaws extends WizardPageFlaws {

	//--------------------------------------------------------------------
	public Space1889PageFlaws(Wizard wizard, CharacterGenerator charGen) {
		super(wizard, charGen);
		
		// Loaded from the class path. A missing file is only logged, and the page is then shown
		// without this picture.
		String fname = "data/space1889/archetype_reporter.png";
		InputStream in = getClass().getClassLoader().getResourceAsStream(fname);
		if (in!=null) {
			try (InputStream stream = in) {
				setImage(new Image(stream));
			} catch (IOException e) {
				logger.warn("Failed closing image stream "+fname+": "+e);
			}
		} else
			logger.warn("Missing image at "+fname);
		
	}
	
}
