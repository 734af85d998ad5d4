package org.cymeren.rpgframework.jfx;

import de.rpgframework.HardcopyPluginData;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

/**
 * Name, product and page, and help text of a rule element. The name is read from the key of the
 * page reference without its ".page" suffix, the product from "plugin.&lt;ID&gt;.productname.short";
 * the help text is null without a licence and then not shown.
 */
public class HelpTextPane extends VBox {

	private Label lbName;
	private Label lbRef;
	private Label lbText;

	//-------------------------------------------------------------------
	public HelpTextPane() {
		super(10);
		getStyleClass().add("help-text-pane");
		lbName = new Label();
		lbName.getStyleClass().add("title");
		lbName.setWrapText(true);
		lbRef  = new Label();
		lbRef.getStyleClass().add("subtitle");
		lbText = new Label();
		lbText.setWrapText(true);
		getChildren().addAll(lbName, lbRef, lbText);
	}

	//-------------------------------------------------------------------
	private static String lookup(ResourceBundle res, String key, String fallback) {
		try {
			return res.getString(key);
		} catch (MissingResourceException | NullPointerException e) {
			return fallback;
		}
	}

	//-------------------------------------------------------------------
	public void setData(HardcopyPluginData data) {
		if (data==null) {
			lbName.setText(null);
			lbRef.setText(null);
			lbText.setText(null);
			return;
		}
		ResourceBundle res = data.getResourceBundle();
		String pageKey = data.getPageI18NKey();
		lbName.setText(lookup(res, pageKey.substring(0, pageKey.length()-".page".length()), data.getId()));
		String product = (data.getPlugin()==null) ? null 
				: lookup(res, "plugin."+data.getPlugin().getID()+".productname.short", data.getPlugin().getReadableName());
		lbRef.setText( ((product!=null)?product+" ":"") + data.getPage());
		lbText.setText(data.getHelpText());
	}

}
