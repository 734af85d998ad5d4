/*
 * Wizard page that lists each online service of the framework's social network provider with the
 * user name stored in that service's configuration. Its components are built once in the
 * constructor, but the service rows are rebuilt in initData each time getContent is called.
 * Leaving the page with NEXT marks all pages as seen on the owning OnlineActivityWizard.
 */
package org.cymeren.rpgframework.jfx.wizard;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.social.OnlineService;
import de.rpgframework.social.SocialNetworkProvider;

import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.WizardPage;

/**
 * Page that shows the accounts through which identity data is exchanged with friends. Leaving
 * it forward reaches the last page, so the wizard may be finished from then on.
 */
public class DataSyncPage extends WizardPage {

	private final static Logger logger = Logger.getLogger("gui");

	/**
	 * Loaded once for the class; a missing bundle or key throws MissingResourceException when the
	 * page is built.
	 */
	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/guicommon");

	private OnlineActivityWizard wizard;

	private GridPane form;
	private HBox content;

	//--------------------------------------------------------------------
	public DataSyncPage(OnlineActivityWizard wizard) {
		super(wizard);
		this.wizard = wizard;

		initComponents();
		initLayout();

		setTitle(RES.getString("wizard.online.datasync.title"));
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		form = new GridPane();
		form.setHgap(5);
		form.setVgap(10);

		// Images
		Image img = new Image(ClassLoader.getSystemResource("images/Cospace_cloud_logo_weiss.png").toExternalForm());
		setImage(img);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		Label descr = new Label();
		descr.setText(RES.getString("wizard.online.datasync.descr"));
		descr.setWrapText(true);

		content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(descr, form);

		HBox.setMargin(descr, new Insets(3));
		HBox.setMargin(form, new Insets(3));

		// The preferred width of 300 with SOMETIMES growth lets the description wrap instead of
		// pushing the form aside.
		descr.setPrefWidth(300);
		HBox.setHgrow(descr, Priority.SOMETIMES);
	}

	//-------------------------------------------------------------------
	/**
	 * Lists each service with the account entered on the pages before.
	 */
	private void initData() {
		// Clearing first keeps repeated visits from stacking rows; without a provider the form
		// stays empty.
		form.getChildren().clear();
		SocialNetworkProvider prov = RPGFrameworkLoader.getInstance().getSocialNetworkProvider();
		if (prov==null)
			return;
		// pos is the grid row: each service takes one row, with its name in column 0 and its
		// account in column 1, e.g. the third service lands in row 2.
		int pos = 0;
		for (OnlineService service : prov.getOnlineServices()) {
			String user = service.getConfigurationOptions().getOption("user").getStringValue();
			Label lblService = new Label(service.getName());
			lblService.setMinWidth(70);
			form.add(lblService, 0, pos);
			// A null or empty user shows the localized no-account text instead.
			form.add(new Label( (user==null || user.isEmpty()) ? RES.getString("wizard.online.datasync.noaccount") : user), 1, pos);
			pos++;
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#getContent()
	 */
	@Override
	public Parent getContent() {
		// Read whenever the page is shown, after the account pages stored their fields
		initData();
		return content;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#pageLeft(org.cymeren.javafx.CloseType)
	 */
	@Override
	public void pageLeft(CloseType type) {
		logger.debug("page left with "+type);
		// Only NEXT counts; going back or any other close type leaves the flag unchanged.
		if (type==CloseType.NEXT)
			wizard.setAllPagesSeen(true);
	}

}
