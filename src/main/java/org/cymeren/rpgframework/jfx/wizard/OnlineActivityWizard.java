/*
 * Builds the online-activity wizard's page list. It adds one account page for each online service
 * named "XMPP" or "Cospace", then always a data-sync page followed by the address-book page.
 * Services with other names are only logged, and without a social network provider only those two
 * final pages are added. Finishing is allowed only after setAllPagesSeen(true) has been called.
 */
package org.cymeren.rpgframework.jfx.wizard;

import de.rpgframework.ConfigContainer;
import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.social.OnlineService;
import de.rpgframework.social.SocialNetworkProvider;

import javafx.application.Application;

import org.apache.log4j.Logger;
import org.cymeren.javafx.Wizard;

public class OnlineActivityWizard extends Wizard {
	
	private final static Logger logger = Logger.getLogger("rpgframework.ui");
	
	private boolean allPagesSeen = false;
	
	//--------------------------------------------------------------------
	public OnlineActivityWizard(Application app) {
		/*
		 * Determine which services have configuration options
		 */
		ConfigContainer config = RPGFrameworkLoader.getInstance().getConfiguration();
		logger.debug("Config = "+config);
		
		SocialNetworkProvider prov = RPGFrameworkLoader.getInstance().getSocialNetworkProvider();
		logger.debug("SocialNetProv = "+prov);
		// See if there are online services to configure
		if (prov!=null) {
			for (OnlineService service : prov.getOnlineServices()) {
				logger.debug("Service "+service);
				// The switch compares the exact, case-sensitive name string, so any other spelling
				// falls to the default branch and gets no page.
				switch (service.getName()) {
				case "XMPP":
					getPages().add(new XMPPAccountPage(this, app, service));
					break;
				case "Cospace":
					getPages().add(new CospaceAccountPage(this, app, service));
					break;
				default:
					logger.warn("No wizard page for online service "+service.getClass());
				}
			}
		}
		
		/*
		 * Sync identity data
		 */
		getPages().add(new DataSyncPage(this));
		
		/*
		 * Fill player address book
		 */
		getPages().add(new FillAddressBookPage(this));
	}
	
	//--------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.Wizard#canBeFinished()
	 */
	@Override
	public boolean canBeFinished() {
		// Returns only the flag, which starts false; it does not inspect the pages themselves.
		return allPagesSeen;
	}

	//--------------------------------------------------------------------
	/**
	 * @param allPagesSeen the allPagesSeen to set
	 */
	public void setAllPagesSeen(boolean allPagesSeen) {
		this.allPagesSeen = allPagesSeen;
	}
	
}
