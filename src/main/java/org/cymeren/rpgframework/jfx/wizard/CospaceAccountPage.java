/*
 * Collects a login and password for an online service and stores them in that service's own
 * configuration container. The constructor looks up the "user" and "pass" options, builds the
 * controls, wires the buttons and copies the stored values into the fields. Typed values reach the
 * options only when the test button is pressed or when the page is left with NEXT or FINISH. Each
 * time that happens, the container is told to fire a configuration change. A connection test shows
 * a green or red result label.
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

public class CospaceAccountPage extends WizardPage {

	private final static Logger logger = Logger.getLogger("gui");

	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/guicommon");

	private Application app;
	private OnlineService service;
	private ConfigContainer config;
	/**
	 * Both options are looked up once in the constructor by the keys "user" and "pass", then
	 * written back by the test button and by pageLeft.
	 */
	private ConfigOption<String> optLogin;
	private ConfigOption<String> optPassword;

	private TextField tfLogin;
	private PasswordField tfPassword;
	private Hyperlink hlRegisterLink;
	private Button btnTest;
	private Label lblTestResult;
	
	private HBox content;
	
	//-------------------------------------------------------------------
	public CospaceAccountPage(Wizard wizard, Application app, OnlineService service) {
		super(wizard);
		
		this.app = app;
		this.service = service;
		this.config  = service.getConfigurationOptions();
		optLogin   = config.getOption("user");
		optPassword= config.getOption("pass");

		// The init steps run in this order because initLayout places the controls that
		// initComponents creates. initData needs both the text fields and the options looked up
		// above.
		initComponents();
		initLayout();
		initInteractivity();
		initData();

		setTitle(RES.getString("wizard.online.cospace.title"));
		finishButton.set(false);
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		tfLogin = new TextField();
		tfLogin.setPrefColumnCount(20);
		tfPassword = new PasswordField();
		tfPassword.setPrefColumnCount(10);
		btnTest = new Button(RES.getString("wizard.online.cospace.test"));
		hlRegisterLink = new Hyperlink(RES.getString("wizard.online.cospace.link"));
		lblTestResult = new Label();
		
		// Images
		Image img = new Image(ClassLoader.getSystemResource("images/Cospace_cloud_logo_weiss.png").toExternalForm());
		// The logo is resolved through the system class loader, so it must be on the classpath
		// under images/. If it is missing, getSystemResource returns null and the toExternalForm
		// call throws.
		setImage(img);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		Label descr = new Label();
		descr.setText(RES.getString("wizard.online.cospace.descr"));
		descr.setWrapText(true);
		
		Label lblLogin = new Label(RES.getString("label.login"));
		Label lblPassword = new Label(RES.getString("label.password"));

		HBox boxTest = new HBox(10);
		boxTest.getChildren().addAll(btnTest, lblTestResult);
		
		GridPane form = new GridPane();
		form.setHgap(5);
		form.setVgap(10);
		// Row 0 of the grid stays empty. The register link sits above the login field in column 1,
		// the labels go in column 0, and the test row shares column 1 with the inputs.
		form.add(hlRegisterLink, 1, 1);
		form.add(lblLogin, 0, 2);
		form.add(tfLogin    , 1, 2);
		form.add(lblPassword, 0, 3);
		form.add(tfPassword , 1, 3);
		form.add(boxTest, 1, 4);
		
		content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(descr, form);
		
		HBox.setMargin(descr, new Insets(3));
		HBox.setMargin(form, new Insets(3));
		
		descr.setPrefWidth(300);
		lblLogin.setMinWidth(70);
		lblPassword.setMinWidth(70);
		tfLogin .setMinWidth(200);
		tfPassword.setMinWidth(150);
		// -1 is JavaFX's USE_COMPUTED_SIZE, so the form takes its size from its children, while
		// the description label is the one given horizontal grow priority.
		form.setMinWidth(-1);
		form.setPrefWidth(-1);

		HBox.setHgrow(descr, Priority.SOMETIMES);
	}

	//-------------------------------------------------------------------
	private void initData() {
		// Fills the fields from whatever the options currently hold, so the page opens showing the
		// account already configured.
		String user = optLogin.getStringValue();
		String pass = optPassword.getStringValue();
		tfLogin.setText(user);
		tfPassword.setText(pass);
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		hlRegisterLink.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				logger.warn("TODO: handle click");
				
			}
		});
		
		btnTest.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Update configuration
				String login = tfLogin.getText();
				String pass = tfPassword.getText();
				// The typed values are written to the options and the change is fired before
				// checkConnect runs, so the test takes place after the configuration holds what is
				// on screen.
				optLogin.set(login);
				optPassword.set(pass);
				logger.info("Configured Cospace to use account "+login);
				config.fireConfigChange();
				
				// The check runs synchronously inside the button handler. Its boolean only picks
				// the text and background colour of the result label.
				boolean success = service.checkConnect();
				if (success) {
					lblTestResult.setText(RES.getString("label.connecttest.success"));
					lblTestResult.setStyle("-fx-text-fill: white; -fx-background-color: #00A000");
				} else {
					lblTestResult.setText(RES.getString("label.connecttest.failure"));
					lblTestResult.setStyle("-fx-text-fill: white; -fx-background-color: #A00000");
				}
			}
		});
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#getContent()
	 */
	@Override
	public Parent getContent() {
		return content;
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#pageLeft(org.cymeren.javafx.CloseType)
	 */
	@Override
	public void pageLeft(CloseType type) {
		logger.debug("page left with "+type);
		// With any other close type, edits in the fields are not written here. Values already
		// stored by a connection test stay in the options.
		if (type==CloseType.NEXT || type==CloseType.FINISH) {
			optLogin.set(tfLogin.getText());
			optPassword.set(tfPassword.getText());
			logger.info("Configured Cospace to use account "+tfLogin.getText());
			config.fireConfigChange();
		}
	}

}
