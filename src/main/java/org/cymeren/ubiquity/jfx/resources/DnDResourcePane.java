/*
 * Three-column drag-and-drop editor for a character's resources, with a trash icon as a further
 * drop target. The left list holds the resources the controller offers, and the middle list holds
 * the character's resource values. A left-list drag puts the bare resource id on the dragboard,
 * and a drop on the middle list selects that resource through the controller. A middle-list drag
 * puts "resource:<id>|desc=<comment>|idref=<ref>" on the dragboard; dropping it on the left list
 * deselects the decoded value, and dropping it on the trash trashes it. Both lists are rebuilt
 * from the controller and the model after setData and on resource or experience events, so they
 * show the controller's state rather than the drop itself.
 */
package org.cymeren.ubiquity.jfx.resources;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.SnapshotParameters;
import javafx.scene.control.Label;
import javafx.scene.image.WritableImage;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.VBox;

import org.apache.log4j.Logger;
import org.cymeren.javafx.FontIcon;
import org.cymeren.javafx.ScreenManagerProvider;
import org.cymeren.rpgframework.jfx.ThreeColumnControllerGUI;
import org.cymeren.ubiquity.Resource;
import org.cymeren.ubiquity.ResourceValue;
import org.cymeren.ubiquity.UbiquityCharacter;
import org.cymeren.ubiquity.UbiquityRuleset;
import org.cymeren.ubiquity.charctrl.CharacterController;
import org.cymeren.ubiquity.charctrl.ResourceController;
import org.cymeren.ubiquity.chargen.event.GenerationEvent;
import org.cymeren.ubiquity.chargen.event.GenerationEventDispatcher;
import org.cymeren.ubiquity.chargen.event.GenerationEventListener;
import org.cymeren.ubiquity.levelling.ResourceLeveller;

public class DnDResourcePane extends ThreeColumnControllerGUI<Resource, ResourceValue> implements GenerationEventListener {
	
	private static Logger logger = Logger.getLogger("ubiquity.jfx");
	
	private static PropertyResourceBundle UI = (PropertyResourceBundle)ResourceBundle.getBundle("i18n/ubiquity/chargenui");

	/**
	 * Every select, deselect, trash and value lookup goes through this controller; the lists here
	 * only mirror its results.
	 */
	private ResourceController control;
	/**
	 * Turns resource ids read back from the dragboard into Resource objects.
	 */
	private UbiquityRuleset rules;
	private UbiquityCharacter model;
	
	private ScreenManagerProvider managerProvider;
	/**
	 * Drop target for trashing; its "glow" style class is added on drag enter and removed on drag
	 * exit.
	 */
	private FontIcon nodeTrash;

	//-------------------------------------------------------------------
	public DnDResourcePane(CharacterController charGen, ScreenManagerProvider provider, boolean withColumnHeader) {
		control = charGen.getResourceController();
		rules   = charGen.getRuleset();
		this.managerProvider = provider;
		
		setId("resources");

		super.setHeadersVisible(withColumnHeader);
		setColumn1Header(UI.getString("label.available"));
		setColumn2Header(UI.getString("label.selected"));
		setColumn3Header(UI.getString("label.description"));
		
		// Events that arrive before setData change nothing, because updateContent skips the
		// rebuild while model is null.
		GenerationEventDispatcher.addListener(this);
		
		setId("dndresource");
		initComponents();
	}

	//-------------------------------------------------------------------
	private void initComponents() {
		setCellFactoryAvailable( (list) -> new ResourceListCell(control) );
		setCellFactorySelected( (list) -> new ResourceValueListCell(control, managerProvider) );
		
		// The two registrations call different dragStarted overloads, chosen by the data type of
		// each list: Resource here and ResourceValue below.
		setDragAvailable( (event, data) -> dragStarted(event, data) );
		setDragSelected (  (event, data) -> dragStarted(event, data) );
		setDropAtAvailable(event -> dragDroppedAvailable(event));
		setDropAtSelected (event -> dragDroppedSelected (event));
		
		// Trash can
		nodeTrash = new FontIcon("\uE107", 128);
		
		Label lblTrash = new Label(UI.getString("screen.resources.trash"));
		VBox  bxTrash  = new VBox(10);
		bxTrash.getChildren().addAll(lblTrash, nodeTrash);
		bxTrash.setAlignment(Pos.CENTER);
		
		setTrashArea(bxTrash);
		nodeTrash.setOnDragDropped(event -> dragDroppedTrash(event));
		nodeTrash.setOnDragOver(event -> dragOverTrash(event));
		nodeTrash.setOnDragEntered(event -> dragEnteredTrash(event));
		nodeTrash.setOnDragExited (event -> dragExitedTrash(event));
}

	//-------------------------------------------------------------------
	public void setData(UbiquityCharacter model) {
		this.model = model;
		updateContent();
	}

	//-------------------------------------------------------------------
	private void updateContent() {
		/*
		 * Fill ItemsAvailable
		 */
		if (model!=null) {
			// Each rebuild fully replaces both lists. The left list is filled from the
			// controller's available resources and the middle list from the model.
			this.getItemsAvailable().clear();
			this.getItemsAvailable().addAll(control.getAvailableResources());
			
			this.getItemsSelected().clear();
			this.getItemsSelected().addAll(model.getResources());
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.ubiquity.chargen.event.GenerationEventListener#handleGenerationEvent(org.cymeren.ubiquity.chargen.event.GenerationEvent)
	 */
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		logger.debug("RCV "+event);

		switch (event.getType()) {
		case RESOURCE_ADDED:
		case RESOURCE_REMOVED:
		case RESOURCE_CHANGED:
			logger.debug("Resources changed - refresh view");
			updateContent();
			break;
		// An experience change rebuilds the lists the same way as a resource event.
		case EXPERIENCE_CHANGED:
			updateContent();
			break;
		}
	}

	//-------------------------------------------------------------------
	private void dragStarted(MouseEvent event, Resource data) {
		logger.debug("Drag started "+event.getSource());
		Node source = (Node)event.getSource();
       /* drag was detected, start drag-and-drop gesture*/
		Dragboard db = source.startDragAndDrop(TransferMode.ANY);
		 /* Put a string on a dragboard */
		ClipboardContent content = new ClipboardContent();
		// With no item under the mouse, the method returns before any content is set or the event
		// is consumed.
		if (data==null)
			return;
		String id = data.getId();
		// Only the bare id is put on the dragboard, with no "resource:" prefix. Decoding expects
		// that prefix, so a left-list item dropped on the left list or the trash resolves to no
		// value.
		content.putString(id);
		db.setContent(content);

		// A snapshot of the dragged cell is used as the drag image.
		WritableImage snapshot = source.snapshot(new SnapshotParameters(), null);
		db.setDragView(snapshot);

		event.consume();
	}

	//-------------------------------------------------------------------
	private void dragStarted(MouseEvent event, ResourceValue data) {
		logger.debug("drag started for "+data);

		if (data==null)
			return;

		// Abort, if resource cannot be deselected or trashed
		logger.debug("canBeDeselected = "+control.canBeDeSelected(data));
		logger.debug("canBeTrashed    = "+((control instanceof ResourceLeveller) ? ((ResourceLeveller)control).canBeTrashed(data) : true ));
		// The drag is refused only if the value cannot be deselected and the controller is a
		// ResourceLeveller that also forbids trashing. A controller of any other type never blocks
		// the drag here.
		if (!control.canBeDeSelected(data) && control instanceof ResourceLeveller) {
			if (!((ResourceLeveller)control).canBeTrashed(data)) {
				return;
			}
		}
		
		Node source = (Node)event.getSource();
		logger.debug("drag src = "+source);
        /* drag was detected, start drag-and-drop gesture*/
		Dragboard db = source.startDragAndDrop(TransferMode.ANY);
		 /* Put a string on a dragboard */
		ClipboardContent content = new ClipboardContent();
		// For example, id "wealth" with a null comment and a null idref gives
		// "resource:wealth|desc=null|idref=null". Null values become the text "null", which the
		// decoder turns back into null.
		String id = "resource:" +data.getModifyable().getId() 
				+ "|desc=" + data.getComment()
				+ "|idref=" + data.getIdReference()
								;
		content.putString(id);
		db.setContent(content);

		WritableImage snapshot = source.snapshot(new SnapshotParameters(), null);
		db.setDragView(snapshot);

		event.consume();
	}

	//-------------------------------------------------------------------
	private ResourceValue getResourceValueByDragboard(DragEvent event) {
		Dragboard db = event.getDragboard();
		if (db.hasString()) {
			String enhanceID = db.getString();
			if (enhanceID.startsWith("resource:")) {
				// substring(9) removes the 9-character "resource:" prefix. The rest is then split
				// on "|" into "wealth", "desc=null" and "idref=null".
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(9),"|");
				String resID = tok.nextToken();
				String descr = tok.nextToken();
				String idref = tok.nextToken();
				// substring(5) removes "desc=" and substring(6) removes "idref=", leaving the raw
				// values.
				if (descr!=null) descr = descr.substring(5);
				if (idref!=null) idref = idref.substring(6);
				// The literal text "null" written by the encoder is restored to a real null.
				if ("null".equals(descr)) descr = null;
				if ("null".equals(idref)) idref = null;
				
				Resource res = rules.getResource(resID);
				// The controller matches the resource, comment and idref against the character's
				// values and returns null if none fits.
				return control.findResourceReference(res, descr, idref);
			}
		}

		return null;
	}

	//-------------------------------------------------------------------
	/* Data is dropped over the left target */
	private void dragDroppedAvailable(DragEvent event) {
		boolean success = false;
			ResourceValue ref = getResourceValueByDragboard(event);
			if (ref!=null) {
				logger.info("Deselect resource "+ref);
				// The lists are not changed here; they change only when updateContent runs on a
				// resource event.
				control.deselect(ref);
				success=true;			
			} else {
				logger.warn("Cannot deselect unknown resource reference: "+event.getDragboard().getString());
			}
		/* let the source know whether the data was successfully
		 * transferred and used */
		event.setDropCompleted(success);
		event.consume();
	}

	//-------------------------------------------------------------------
	/* Data is dropped over the list of selected resources */
	private void dragDroppedSelected(DragEvent event) {
		boolean success = false;
		Dragboard db = event.getDragboard();
		if (db.hasString()) {
			String enhanceID = db.getString();
			logger.debug("Dropped "+enhanceID);
			// The whole dragboard string is used as the resource id, as a left-list drag puts it
			// there. The drop counts as successful only if select returns non-null.
			Resource res = rules.getResource(enhanceID);
			if (res!=null)
				success = control.select(res)!=null;
		}

		/* let the source know whether the data was successfully
		 * transferred and used */
		event.setDropCompleted(success);
		event.consume();
	}

	//-------------------------------------------------------------------
	private Object dragOverTrash(DragEvent event) {
		/* data is dragged over the target */
		ResourceValue ref = getResourceValueByDragboard(event);
		if (ref!=null) {
			// Only drags that decode to an existing value are accepted, so the trash takes no drop
			// from the left list.
			event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
		}
		// The returned null is discarded, because each handler lambda is used as a void event
		// handler.
		return null;
	}

	//-------------------------------------------------------------------
	private Object dragEnteredTrash(DragEvent event) {
		ResourceValue ref = getResourceValueByDragboard(event);
		if (ref!=null) {
			// The glow marks the trash as a valid target only for a decodable resource value.
			nodeTrash.getStyleClass().add("glow");
		}
		return null;
	}

	//-------------------------------------------------------------------
	private Object dragExitedTrash(DragEvent event) {
		ResourceValue ref = getResourceValueByDragboard(event);
		if (ref!=null) {
			nodeTrash.getStyleClass().remove("glow");
		}
		return null;
	}

	//-------------------------------------------------------------------
	/* Data is dropped on the trash can */
	private void dragDroppedTrash(DragEvent event) {
		Dragboard db = event.getDragboard();
		boolean success = false;
		if (db.hasString()) {
			String enhanceID = db.getString();
			logger.debug("Dropped to trash: "+enhanceID);
			if (enhanceID.startsWith("resource:")) {
				// Decodes the same encoded format as getResourceValueByDragboard, but also logs
				// the raw string when no value is found.
				StringTokenizer tok = new StringTokenizer(enhanceID.substring(9),"|");
				String resID = tok.nextToken();
				String descr = tok.nextToken();
				String idref = tok.nextToken();
				if (descr!=null) descr = descr.substring(5);
				if (idref!=null) idref = idref.substring(6);
				if ("null".equals(descr)) descr = null;
				if ("null".equals(idref)) idref = null;
				
				Resource res = rules.getResource(resID);
				ResourceValue ref = control.findResourceReference(res, descr, idref);
				if (ref!=null) {
					logger.info("Trash resource "+ref);
					// The drop's success is whatever the controller's trash call returns.
					success = control.trash(ref);
				} else {
					logger.warn("Cannot trash unknown resource reference: "+enhanceID);
				}
				
			}
		}
		/* let the source know whether the data was successfully
		 * transferred and used */
		event.setDropCompleted(success);
		event.consume();
	}

	//-------------------------------------------------------------------
	public class ResourceTableElement {
		/**
		 * As a non-static inner class, each element is tied to an enclosing pane instance.
		 */
		int value;
		String text;
		
		public ResourceTableElement(int val, String text) {
			this.value= val;
			this.text = text;
		}
		
		public int getValue() { return value; }
		public String getText() { return text; }
	}

}
