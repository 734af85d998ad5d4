/*
 * A wizard page where the user enters an XMPP account ID and password for an online service, kept
 * in the service's configuration options named user and pass. The constructor reads those two
 * options, builds the controls, lays them out, attaches the handlers and then fills the fields
 * from the stored values. The test button writes the typed values into the options, fires a config
 * change and calls checkConnect, showing the outcome in a coloured label. When the wizard leaves
 * the page with NEXT or FINISH, the fields are written back the same way.
 */
package org.cymeren.rpgframework.jfx.wizard;

import de.rpgframework.ConfigContainer;
import de.rpgframework.ConfigOption;
import de.rpgframework.social.OnlineService;

import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;

public class XMPPAccountPage extends WizardPage {

	private static final Logger logger = Logger.getLogger("gui");
	
	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/guicommon");
	
	private Application app;
	private OnlineService service;
	private ConfigContainer config;
	private ConfigOption<String> optJabberID;
	private ConfigOption<String> optPassword;
	
	//-------------------------------------------------------------------
	private TextField tfJabberID;
	private PasswordField tfPassword;
	private Hyperlink hlJabberLink;
	private Button btnTest;
	private Label lblTestResult;
	
	private HBox content;
	
	//-------------------------------------------------------------------
	/**
	 * @param wizard
	 */
	public XMPPAccountPage(Wizard wizard, Application app, OnlineService service) {
		super(wizard);
		this.app = app;
		this.service = service;
		config = service.getConfigurationOptions();
		// The casts are unchecked, so the config container must supply options named user and pass
		// that hold strings.
		optJabberID = (ConfigOption<String>)config.getOption("user");
		optPassword = (ConfigOption<String>)config.getOption("pass");
		
		// The order matters: the controls must exist before the layout places them and before the
		// handlers attach. initData runs last so it fills fields that already exist.
		initComponents();
		initLayout();
		initInteractivity();
		initData();
		
		super.setTitle(RES.getString("wizard.online.xmpp.title"));
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		tfJabberID = new TextField();
		tfJabberID.setPromptText(RES.getString("wizard.online.xmpp.jabberid.prompt"));
		tfJabberID.setPrefColumnCount(20);
		tfPassword = new PasswordField();
		tfPassword.setPrefColumnCount(10);
		btnTest    = new Button(RES.getString("wizard.online.xmpp.test"));
		hlJabberLink = new Hyperlink(RES.getString("wizard.online.xmpp.link"));
		lblTestResult = new Label();
        // Image
        Image img = new Image(ClassLoader.getSystemResource("images/Xmpp_Net_Logo_trans.png").toExternalForm());
        super.setImage(img);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		// Description
		Label descr = new Label();
		descr.setText(RES.getString("wizard.online.xmpp.descr"));
		descr.setWrapText(true);

		// Form
		Label lblJabberID = new Label(RES.getString("label.jabberid"));
		Label lblPassword = new Label(RES.getString("label.password"));
		
		HBox boxTest = new HBox(10.0);
		boxTest.getChildren().addAll(btnTest, lblTestResult);
		
		GridPane form = new GridPane();
		form.setHgap(5.0);
		form.setVgap(10.0);
		// Column 0 holds the labels and column 1 the inputs. The link sits in row 0 above the
		// fields in the input column, and the test button with its result label takes row 3.
		form.add(hlJabberLink, 1, 0);
		form.add(lblJabberID, 0, 1);
		form.add(tfJabberID , 1, 1);
		form.add(lblPassword, 0, 2);
		form.add(tfPassword , 1, 2);
		form.add(boxTest  , 1, 3);
		
		
		// Top level
		content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(descr, form);
		
		HBox.setMargin(descr, new Insets(3));
		HBox.setMargin(form, new Insets(3));
		
		descr.setPrefWidth(300);
		lblJabberID.setMinWidth(70);
		lblPassword.setMinWidth(70);
		tfJabberID.setMinWidth(200);
		tfPassword.setMinWidth(150);
		form.setMinWidth(GridPane.USE_COMPUTED_SIZE);
		form.setPrefWidth(GridPane.USE_COMPUTED_SIZE);
		// Only the description is allowed to grow, so extra width goes to the text and not to the
		// form.
		HBox.setHgrow(descr, Priority.SOMETIMES);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		hlJabberLink.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				logger.warn("TODO: handle click");
			}
		});
		
		btnTest.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				String jabberID = tfJabberID.getText();
				String pass     = tfPassword.getText();
				// The values are stored and announced before the test, so checkConnect sees the
				// credentials just typed. They stay stored even when the test fails.
				optJabberID.set(jabberID);
				optPassword.set(pass);
				logger.info("Configured XMPP to use account "+jabberID);
				config.fireConfigChange();
				
				// The handler runs on the JavaFX application thread, so the page does not respond
				// until checkConnect returns.
				boolean success = service.checkConnect();
				if (success) {
					lblTestResult.setText(RES.getString("label.connecttest.success"));
					// The label gets white text on green for success and white on red for failure.
					// Its text comes from the resource bundle.
					lblTestResult.setStyle("-fx-text-fill: white; -fx-background-color: #00A000");
				} else {
					lblTestResult.setText(RES.getString("label.connecttest.failure"));
					lblTestResult.setStyle("-fx-text-fill: white; -fx-background-color: #A00000");
				}
			}
		});
	}

	//-------------------------------------------------------------------
	private void initData() {
		// Stored values are copied into the fields once, when the page is built. Later changes to
		// the options made elsewhere do not refresh them.
		String jabberID = optJabberID.getStringValue();
		String pass     = optPassword.getStringValue();
		tfJabberID.setText(jabberID);
		tfPassword.setText(pass);
		tfJabberID.requestFocus();
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#getContent()
	 */
	@Override
	public Parent getContent() {
		// Returns the HBox built in initLayout, so the same node is shown each time the wizard
		// displays this page.
		return content;
	}

	//-------------------------------------------------------------------
	public void pageLeft(CloseType type) {
		logger.debug("page left with "+type);
		// Only NEXT and FINISH save the fields and fire the change. Any other close type leaves
		// the stored options as they were, although a connection test may already have saved them.
		if (type==CloseType.NEXT || type==CloseType.FINISH) {
			String jabberID = tfJabberID.getText();
			String pass     = tfPassword.getText();
			optJabberID.set(jabberID);
			optPassword.set(pass);
			logger.info("Configured XMPP to use account "+jabberID);
			config.fireConfigChange();
		}
	}

}
