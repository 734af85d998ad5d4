/*
 * Builds the top bar of a Shadowrun character view, made of a row of karma and nuyen labels set as
 * the settings area plus an empty command bar. The constructor creates the labels before laying
 * them out, because initLayout puts those same label fields into the row. setData later replaces
 * their "?" placeholders with values read from the character.
 */
package org.cymeren.shadowrun.jfx.fluent;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

import org.cymeren.javafx.fluent.CommandBar;
import org.cymeren.rpgframework.jfx.SettingsAndCommandBar;
import org.cymeren.shadowrun.ShadowrunCharacter;
import org.cymeren.shadowrun.jfx.SR5Constants;

public class SR5FirstLine extends SettingsAndCommandBar {

	private Label lbExpTotal;
	private Label lbExpInvested;
	private Label lbNuyen;
	protected HBox expLine;
	private CommandBar commands;
	
	//-------------------------------------------------------------------
	public SR5FirstLine() {
		initComponents();
		initLayout();
	}

	//-------------------------------------------------------------------
	protected void initComponents() {
		lbExpTotal     = new Label("?");
		lbExpInvested  = new Label("?");
		lbNuyen   = new Label("?");
		
		lbExpTotal.getStyleClass().add("base");
		lbExpInvested.getStyleClass().add("base");
		lbNuyen.getStyleClass().add("base");
	}

	//-------------------------------------------------------------------
	protected void initLayout() {
		Label hdExpTotal = new Label(SR5Constants.RES.getString("label.ep.total")+": ");
		Label hdExpInvested = new Label(SR5Constants.RES.getString("label.ep.used")+": ");
		Label hdNuyen = new Label(SR5Constants.RES.getString("label.nuyen")+": ");
		
		expLine = new HBox(5);
		expLine.getChildren().addAll(hdExpTotal, lbExpTotal, hdExpInvested, lbExpInvested, hdNuyen, lbNuyen);
		// A left margin of 20 sets the nuyen pair apart from the two karma pairs.
		HBox.setMargin(hdNuyen, new Insets(0,0,0,20));
		expLine.getStyleClass().add("character-document-view-firstline");
		setSettings(expLine);
		
		commands = new CommandBar();
		setCommandBar(commands);
	}

	//-------------------------------------------------------------------
	public CommandBar getCommandBar() {
		return commands;
	}

	//-------------------------------------------------------------------
	public void setData(ShadowrunCharacter model) {
		// The total is invested plus free karma, so 40 invested and 10 free shows 50.
		lbExpTotal      .setText(String.valueOf(model.getKarmaInvested()+model.getKarmaFree()));
		lbExpInvested   .setText(String.valueOf(model.getKarmaInvested()));
		lbNuyen    .setText(String.valueOf(model.getNuyen()));
	}

}
