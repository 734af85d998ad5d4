/*
 * Constants shared across the package: the localized UI text bundle and the base logger name.
 */
package org.cymeren.shadowrun.jfx;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public interface SR5Constants {

	public final static PropertyResourceBundle RES = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/shadowrun/chargenui");	
	public final static String BASE_LOGGER_NAME = "shadowrun.jfx";

}
