package org.cymeren.shadowrun;

import java.io.PrintWriter;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Base for localized Shadowrun rule data: the Year Zero Engine's base with the name the Shadowrun
 * screens and sheets show. Page numbers may carry blanks around them. The subclasses keep their
 * own id.
 */
public abstract class BasePluginData extends org.cymeren.yearzeroengine.BasePluginData {

	protected static Logger logger = Logger.getLogger("shadowrun");

	//-------------------------------------------------------------------------
	/**
	 * @see de.rpgframework.HardcopyPluginData#getId()
	 */
	@Override
	public abstract String getId();

	//-------------------------------------------------------------------------
	public abstract String getName();

	//-------------------------------------------------------------------------
	/**
	 * Logs a missing key once and writes it to the given report.
	 */
	protected static void reportMissing(String key, ResourceBundle res, PrintWriter report) {
		if (reportedKeys.contains(key))
			return;
		reportedKeys.add(key);
		logger.error("Missing property '"+key+"' in "+((res!=null)?res.getBaseBundleName():"no bundle"));
		if (report!=null)
			report.println(key+"=");
	}

	//-------------------------------------------------------------------------
	/**
	 * @return the page, or 0 when the key is missing or not an integer
	 */
	@Override
	public int getPage() {
		String key = getPageI18NKey();
		try {
			return Integer.parseInt(i18n.getString(key).trim());
		} catch (MissingResourceException mre) {
			reportMissing(key, i18n, MISSING);
		} catch (NumberFormatException nfe) {
			logger.error("property '"+key+"' in "+i18n.getBaseBundleName()+" is not an integer");
		}
		return 0;
	}

}
