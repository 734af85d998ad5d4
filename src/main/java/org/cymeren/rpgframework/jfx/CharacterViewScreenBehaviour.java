/*
 * Keeps the card tiles of a character view in a FlowPane in a user-chosen order, and stores that
 * order together with each tile's visible side in Java Preferences under a node named after the
 * control's id. The constructor first loads the saved layout into the skin's flow and then wires
 * each tile for drag and drop and for side changes. Dropping one tile on another moves it before
 * that tile in the control's item list; list listeners here and in the skin then update the flow,
 * and the new order is saved. Changing the control's id switches the preferences node and rebuilds
 * the flow from it.
 */
package org.cymeren.rpgframework.jfx;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.prefs.Preferences;

import javafx.beans.value.ChangeListener;
import javafx.collections.ListChangeListener;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.image.WritableImage;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.FlowPane;

import org.apache.log4j.Logger;

public class CharacterViewScreenBehaviour {

	private final static Logger logger = Logger.getLogger("rpgtool.jfx");
	
	/**
	 * Static, so one preferences node is shared by all instances; whichever constructor or id
	 * change set it last decides where every instance saves. Null means saving is skipped and
	 * restoring finds nothing.
	 */
	private static Preferences CONFIG;

	private CharacterViewScreen control;
	private FlowPane flow;
	/**
	 * A single listener instance, so setupCardDND can remove it before adding it and a tile that
	 * passes through there twice still has only one registration.
	 */
	private final ChangeListener<Object> sideListener = (ov,o,n) -> saveState();

	//-------------------------------------------------------------------
	public CharacterViewScreenBehaviour(CharacterViewScreen control, CharacterViewScreenSkin skin) {
		this.control = control;
		this.flow = skin.getFlow();

		if (control.getId()!=null) {
			logger.debug("CONFIG path /org/rpgframework/"+control.getId());
			CONFIG = Preferences.userRoot().node("/org/rpgframework/"+control.getId());
		}

		// Runs before initInteractivity, so flipping tiles while restoring does not yet trigger
		// saveState.
		restoreState();

		initInteractivity();
	}

	//-------------------------------------------------------------------
	private CharacterViewScreen getControl() {
		return control;
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {
		for (CardTile card : getControl().getItems())
			setupCardDND(card);

		// Tiles added later get their drag handlers here, while the skin's own listener inserts
		// them into the flow. A replacement reports wasAdded and takes the add branch;
		// permutations and updates end in the error message.
		getControl().getItems().addListener(new ListChangeListener<CardTile>() {
			public void onChanged(Change<? extends CardTile> c) {
				logger.debug("changed "+c);
				while (c.next()) {
					if (c.wasAdded()) {
						for (CardTile card : c.getAddedSubList())
							setupCardDND(card);
					} else if (c.wasRemoved()) {
						flow.getChildren().removeAll(c.getRemoved());
					} else
						System.err.println(getClass()+".initInteractivity: Operation "+c+" not supported");
				}					
			}
		});
		
		// A null id leaves the flow as it is but turns saving off. Otherwise every tile is taken
		// out of the flow, and restoreState puts them back in the order stored under the new id.
		getControl().idProperty().addListener( (ov,o,n) -> {
			if (n==null) {
				CONFIG=null;
				return;
			}
			CONFIG= Preferences.userRoot().node("/org/rpgframework/"+n);
			flow.getChildren().removeAll(getControl().getItems());
			restoreState();
		});
	}
	
	//-------------------------------------------------------------------
	private void setupCardDND(CardTile card) {
		logger.debug("Setup "+card);
		card.setOnDragDetected(event -> dragStarted(event));
		card.setOnDragEntered(event -> dragEntered(event));
		card.setOnDragOver(event -> dragOver(event));
		card.setOnDragExited(event -> dragExited(event));
		card.setOnDragDropped(event -> dragDropped(event));
		
		// Removing first keeps one registration when a tile comes through here again, as when a
		// drop removes and re-adds it.
		card.visibleSideProperty().removeListener(sideListener);
		card.visibleSideProperty().addListener(sideListener);
	}

	//-------------------------------------------------------------------
	private void dragStarted(MouseEvent event) {
		Node source = (Node)event.getSource();
		Dragboard db = source.startDragAndDrop(TransferMode.ANY);
	 
		// The tile's id is the only payload; dragDropped finds the tile by it, and the snapshot
		// only shows the user the tile under the cursor.
		ClipboardContent content = new ClipboardContent();
		content.putString(source.getId());
		logger.debug("Drag "+source.getId());
		db.setContent(content);
		
		WritableImage snapshot = source.snapshot(new SnapshotParameters(), null);
		db.setDragView(snapshot);
		 
		event.consume();
	}

	//-------------------------------------------------------------------
	private void dragEntered(DragEvent event) {
        /* the drag-and-drop gesture entered the target */
        Node target = (Node)event.getSource();
        /* show to the user that it is an actual gesture target */
        if(event.getGestureSource() != target &&
                event.getDragboard().hasString()) {
        	target.getStyleClass().add("drop-target");
        }
 
        event.consume();
	}

	//-------------------------------------------------------------------
	private void dragExited(DragEvent event) {
		/* the drag-and-drop gesture exited the target */
		Node target = (Node)event.getSource();
		/* remove the drop target highlighting */
		if(event.getGestureSource() != target && event.getDragboard().hasString()) {
			// Same test as in dragEntered, so only a highlight added there is removed here.
			target.getStyleClass().remove("drop-target");
		}

		event.consume();
	}

	//-------------------------------------------------------------------
	private void dragOver(DragEvent event) {
		/* data is dragged over the target */
        Node target = (Node)event.getSource();
        /* accept it only if it is  not dragged from the same node 
         * and if it has a string data */
        if (event.getGestureSource() != target &&
                event.getDragboard().hasString()) {
        	// Without accepting a transfer mode here, JavaFX does not deliver the drop to this
        	// tile.
        	event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
        }
	}

	//-------------------------------------------------------------------
	private void dragDropped(DragEvent event) {
		final Node target = (Node)event.getSource();
		// The dragged tile is placed before the tile with this id, so a target without an id
		// cannot take the drop and the drop is left uncompleted.
		if (target.getId()==null) {
			logger.warn("Cannot drop before target without ID: "+target+"      source was "+event.getSource());
			return;
		}
		
		Dragboard db = event.getDragboard();
        boolean success = false;
        if (db.hasString()) {
        	String idToMove = db.getString();
        	String idTarget = target.getId();
			// Find node with id
        	logger.debug("Move '"+idToMove+"' before '"+idTarget+"'");
			CardTile toMove = null;
			for (CardTile node : getControl().getItems()) {
				if (idToMove.equals(node.getId()))
					toMove = node;
			}
			// If node was found, move it before the target
			if (toMove!=null) {
				// Example: items A,B,C with C dropped on A. Removing C leaves A,B in items and
				// flow, A sits at flow index 0, and adding C there gives C,A,B. Dropping A on C
				// instead gives B,C, then index 1, then B,A,C.
				getControl().getItems().remove(toMove);
				// Find target card
				CardTile targetCard = null;
				for (CardTile node : getControl().getItems())
					if (idTarget.equals(node.getId()))
						targetCard = node;
				
                int index = flow.getChildren().indexOf(targetCard);
                logger.debug("Move "+toMove+" and insert at position of "+targetCard+" which is "+index+" from "+getControl().getItems());
                // A target missing from the flow gives -1, so the tile is appended at the end.
                if (index>=0)
                	getControl().getItems().add(index, toMove);
                else
                	getControl().getItems().add(toMove);
			}
			// Also runs when no tile had the dragged id, which writes the current flow order back.
			saveState();
            success = true;
        }
        event.setDropCompleted(success);
 
        event.consume();
		
	}

	//-------------------------------------------------------------------
	private void saveState() {
		StringBuffer buf = new StringBuffer();
		// The order is read from the flow, not from the items. Example: tile a showing FRONT and
		// tile b showing BACK are saved as "btna crdb ".
		for (Node node : flow.getChildren()) {
			String id = node.getId();
			if (node instanceof CardTile) {
				// Prefix encodes the visible side: "btn" = front, "crd" = back
				CardTile.Side side = ((CardTile)node).getVisibleSide();
				logger.trace("Visible side of "+node.getId()+" is "+side);
				switch (side) {
				case FRONT:
					id = "btn"+id; break;
				case BACK:
					id = "crd"+id; break;
				default:
				}
			}
			buf.append(id+" ");
		}
		
		// Without a preferences node the order is only logged.
		if (CONFIG!=null)
			CONFIG.put("charview.order", buf.toString());
		logger.debug("saveState: "+buf);
	}

	//-------------------------------------------------------------------
	private void restoreState() {
		String value = null;
		if (CONFIG!=null)
			value = CONFIG.get("charview.order", null);
		logger.debug("restoreState: "+value);
		
		// Working copy of the tiles not yet placed; whatever is left after the saved tokens is
		// appended in item order.
		List<CardTile> toShow = new ArrayList<>(getControl().getItems());
		
		if (value!=null) {
			StringTokenizer tok = new StringTokenizer(value);
			while (tok.hasMoreTokens()) {
				String id = tok.nextToken();
				String baseId = id;
				// A token without a known prefix is matched whole and, below, shown FRONT.
				if (id.startsWith("btn") || id.startsWith("crd")) {
					baseId = id.substring(3);
				}
				
				// Saved ids with no matching tile are skipped, and a tile is placed at most once
				// because it leaves toShow when matched.
				for (CardTile node : toShow) {
					if (node.getId()==null) {
						continue;
					}
					if (node.getId().equals(baseId)) {
						// The break after this is needed: continuing the for-each after removing
						// from toShow would throw ConcurrentModificationException.
						toShow.remove(node);
						if (id.startsWith("crd")) {
							logger.debug("Flip "+baseId+" to BACK");
							node.setVisibleSide(CardTile.Side.BACK);
						} else {
							logger.debug("Flip "+baseId+" to FRONT");
							node.setVisibleSide(CardTile.Side.FRONT);
						}
						flow.getChildren().add(node);
						break;
					}
				}
			}
		}
		
		// Add all nodes that were not in the config
		for (CardTile node : toShow) {
			logger.debug("* "+node);
			// JavaFX throws when a node is added to a parent that already holds it, so a failure
			// is logged and the remaining tiles are still added.
			try {
				flow.getChildren().add(node);
			} catch (Exception e) {
				logger.error("Error adding CardTile "+node.getId());
				logger.error("Nodes where: "+value);
				e.printStackTrace();
			}
		}
	}

}
