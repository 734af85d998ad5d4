/*
 * Shares one logger and the UI resource bundle loaded from i18n/coriolis/chargenui; the cast
 * requires a properties-file bundle.
 */
package org.cymeren.coriolis.jfx;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public interface CoriolisCharGenConstants {
	
	public final static Logger logger = Logger.getLogger("coriolis.jfx");
	
	public static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/coriolis/chargenui");
	
}
