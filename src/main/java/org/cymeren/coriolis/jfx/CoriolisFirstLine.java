/*
 * Header bar showing total experience, invested experience and Birr for a character, with a
 * command bar beside it. The value labels read "?" until setData fills them from the model. The
 * constructor builds the labels first, because initLayout places them in the HBox. initLayout then
 * installs that HBox as the settings part and creates the command bar.
 */
package org.cymeren.coriolis.jfx;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

import org.cymeren.coriolis.CoriolisCharacter;
import org.cymeren.javafx.fluent.CommandBar;
import org.cymeren.rpgframework.jfx.SettingsAndCommandBar;

public class CoriolisFirstLine extends SettingsAndCommandBar {

	private Label lbExpTotal;
	private Label lbExpInvested;
	private Label lbBirr;
	
	/**
	 * Protected so subclasses can add more nodes to the settings line.
	 */
	protected HBox expLine;
	
	private CommandBar commands;

	//-------------------------------------------------------------------
	public CoriolisFirstLine() {
		initComponents();
		initLayout();
	}

	//-------------------------------------------------------------------
	protected void initComponents() {
		lbExpTotal = new Label("?");
		lbExpInvested = new Label("?");
		lbBirr = new Label("?");
		
		lbExpTotal     .getStyleClass().add("base");
		lbExpInvested  .getStyleClass().add("base");
		lbBirr         .getStyleClass().add("base");
	}

	//-------------------------------------------------------------------
	protected void initLayout() {
		// Line 1
		Label hdExpTotal    = new Label(CoriolisCharGenConstants.RES.getString("label.expTotal")+": ");
		Label hdExpInvested = new Label(CoriolisCharGenConstants.RES.getString("label.expUsed")+": ");
		Label hdBirr        = new Label(CoriolisCharGenConstants.RES.getString("label.birr")+": ");
		
		expLine = new HBox(5);
		expLine.getChildren().addAll(new Node[]{hdExpTotal, lbExpTotal, hdExpInvested, lbExpInvested, hdBirr, lbBirr});
		// Left margin of 20 sets the Birr pair apart from the experience pairs.
		HBox.setMargin(hdBirr, new Insets(0,0,0,20));
		expLine.getStyleClass().add("character-document-view-firstline");
		
		setSettings(expLine);
		commands = new CommandBar();
		setCommandBar(commands);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the commands
	 */
	public CommandBar getCommandBar() {
		// Null until initLayout has run; the constructor runs it, so callers see the bar.
		return commands;
	}

	//-------------------------------------------------------------------
	public void setData(CoriolisCharacter model) {
		// Total is invested plus free, e.g. 10 invested and 5 free shows 15.
		lbExpTotal.setText( String.valueOf(model.getExpInvested()+model.getExpFree()));
		lbExpInvested.setText( String.valueOf(model.getExpInvested()));
		lbBirr.setText(String.valueOf(model.getBirr()));
	}

}
