/*
 * Builds the character view: a left block holding the portrait and an optional side node, and to
 * its right the card tiles in a vertical FlowPane inside a scroll pane, all set as the screen's
 * content. After the layout exists, the constructor creates the behaviour, which fills the flow in
 * the saved order. The skin then keeps the flow, portrait and side node in step with the control's
 * items, image and side properties.
 */
package org.cymeren.rpgframework.jfx;

import javafx.collections.ListChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.ManagedScreen;
import org.cymeren.javafx.skin.ManagedScreenStructuredSkin;

//-------------------------------------------------------------------
//-------------------------------------------------------------------
public class CharacterViewScreenSkin extends ManagedScreenStructuredSkin
{
	
	private final static Logger logger = Logger.getLogger("rpgtool.jfx");
	

	private HBox content;
	private ImageView ivPortrait;
	private FlowPane flow;
	
	private VBox baseBlock;
	
	//-------------------------------------------------------------------
	public CharacterViewScreenSkin(CharacterViewScreen control)
	{
		super(control);

		initComponents();
		initLayout();
		initStyle();
		// Must come after initComponents, because the behaviour takes the flow and fills it at
		// once. The object is referenced only by the listeners and handlers it registers.
		new CharacterViewScreenBehaviour(control, this);
		initInteractivity();
		
		((ManagedScreen)getSkinnable()).setContent(content);		
		if (control.getImage()!=null)
			ivPortrait.setImage(control.getImage());
		if (control.getSide()!=null)
			baseBlock.getChildren().add(control.getSide());
	}
	
	//-------------------------------------------------------------------
	private void initComponents() {
		baseBlock = new VBox();
		baseBlock.getStyleClass().add("base-block");
		baseBlock.setMaxHeight(Double.MAX_VALUE);
		
		ivPortrait = new ImageView();
		ivPortrait.setFitWidth(256);
		ivPortrait.setFitHeight(256);
		ivPortrait.setPreserveRatio(true);
		
		// Vertical orientation fills one column top to bottom and then starts a new column to the
		// right.
		flow = new FlowPane(Orientation.VERTICAL);
		
		content   = new HBox();
		content.getStyleClass().add("character-viewscreen");
	}
	
	//-------------------------------------------------------------------
	private void initLayout() {
		baseBlock.setAlignment(Pos.TOP_CENTER);
		HBox.setMargin(baseBlock, new Insets(40,0,40,0));
		baseBlock.getChildren().add(ivPortrait);
		// The negative top inset pulls the portrait up into the 40-pixel top margin that the block
		// has inside the HBox.
		VBox.setMargin(ivPortrait, new Insets(-40,0,0,0));
		
		flow.setVgap(20);
		flow.setHgap(20);
		flow.setMaxHeight(Double.MAX_VALUE);
		
		ScrollPane scroll = new ScrollPane(flow);
		scroll.setMaxHeight(Double.MAX_VALUE);
		// Fitting the flow to the viewport height makes the columns wrap at the visible height, so
		// further cards extend sideways.
		scroll.setFitToHeight(true);
		
		content.setSpacing(40);
		content.getChildren().addAll(baseBlock, scroll);
	}
	
	//-------------------------------------------------------------------
	private void initStyle() {
		baseBlock.getStyleClass().add("section-block");
		baseBlock.getStyleClass().addAll("section-bar","text-body");
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	private void initInteractivity() {		
		((CharacterViewScreen)getSkinnable()).getItems().addListener(new ListChangeListener<CardTile>() {
			public void onChanged(Change<? extends CardTile> c) {
				while (c.next()) {
					if (c.wasAdded()) {
						logger.debug("Add cardtiles on list change "+c);
						// Uses the change's index in the item list as the index in the flow, which
						// keeps both in the same order while the flow holds only the tiles; this
						// is how a dropped tile lands before its target.
						flow.getChildren().addAll(c.getFrom(), c.getAddedSubList());
					} else if (c.wasRemoved()) {
						flow.getChildren().removeAll(c.getRemoved());
					} else
						logger.error(getClass()+".initInteractivity: Operation "+c+" not supported");
				}					
			}
		});
		
		((CharacterViewScreen)getSkinnable()).imageProperty().addListener( (ov,o,n) -> ivPortrait.setImage(n));
		((CharacterViewScreen)getSkinnable()).sideProperty().addListener( (ov,o,n) -> {
			logger.info("basicData changed");
			// Only the old side node is removed, so the portrait stays above the new one.
			if (o!=null)
				baseBlock.getChildren().remove(o);
			if (n!=null)
				baseBlock.getChildren().add(n);
		});
	}

	//-------------------------------------------------------------------
	FlowPane getFlow() {
		// Package-private so the behaviour can place tiles into, and read the order from, the same
		// pane this skin shows.
		return flow;
	}

}
