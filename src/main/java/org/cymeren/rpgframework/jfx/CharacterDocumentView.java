/*
 * Lays out a character as a left column, with a points line above a scrolling, width-fitted stack
 * of sections, and a description pane on the right. The owner fills the observable section list
 * and sets the description property. Listeners copy each change into the stack and the pane, so
 * neither is edited directly. Each Section keeps its own observable to-do list, which showToDos
 * turns into styled labels whenever it changes. DoubleSection reuses that list for two titled
 * columns.
 */
package org.cymeren.rpgframework.jfx;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * A character shown as a scrolling document of sections, each with its open to-dos, beside a
 * description pane. Above the sections a line shows the free points.
 */
public class CharacterDocumentView extends HBox {

	private ObservableList<Section> sections;
	private ObjectProperty<Node> descriptionNode;
	/**
	 * Prefix of the points line, read only when setPointsFree runs, so a later change shows only
	 * after the next call.
	 */
	private String pointsName;
	private Label lbPoints;
	private VBox bxSections;
	private ScrollPane scroll;
	private VBox bxDescription;

	//-------------------------------------------------------------------
	public CharacterDocumentView() {
		getStyleClass().add("character-document-view");
		sections        = FXCollections.observableArrayList();
		descriptionNode = new SimpleObjectProperty<Node>();

		lbPoints = new Label();
		lbPoints.getStyleClass().add("points-free");
		bxSections = new VBox(20);
		bxSections.getStyleClass().add("section-list");
		scroll = new ScrollPane(bxSections);
		scroll.setFitToWidth(true);
		VBox bxLeft = new VBox(10, lbPoints, scroll);
		VBox.setVgrow(scroll, Priority.ALWAYS);
		bxDescription = new VBox();
		bxDescription.getStyleClass().add("description-pane");
		// Inline style asks for 20em and keeps at least 15em, while the left column takes all
		// extra width.
		bxDescription.setStyle("-fx-pref-width: 20em; -fx-min-width: 15em");
		setSpacing(20);
		getChildren().addAll(bxLeft, bxDescription);
		HBox.setHgrow(bxLeft, Priority.ALWAYS);
		// Only takes effect if this view is placed inside a VBox.
		VBox.setVgrow(this, Priority.ALWAYS);

		// Any change, even a single insertion, replaces all children with the whole list, so the
		// stack always has the list's order.
		sections.addListener( (ListChangeListener<Section>)c -> bxSections.getChildren().setAll(sections));
		descriptionNode.addListener( (ov,o,n) -> {
			// A null node empties the pane instead of being handed to setAll.
			if (n==null) bxDescription.getChildren().clear(); else bxDescription.getChildren().setAll(n);
		});
	}

	//-------------------------------------------------------------------
	public List<Section> getSectionList() { return sections; }
	public ObjectProperty<Node> descriptionNodeProperty() { return descriptionNode; }
	public ScrollPane getScrollPane() { return scroll; }

	//-------------------------------------------------------------------
	/**
	 * @param value Name of the points shown in the first line (e.g. "XP")
	 */
	public void setPointsNameProperty(String value) {
		pointsName = value;
	}

	//-------------------------------------------------------------------
	public void setPointsFree(int value) {
		// Example: name "XP" and value 12 give "XP: 12".
		lbPoints.setText(pointsName+": "+value);
	}

	//-------------------------------------------------------------------
	/**
	 * Shows the open tasks in the box, one wrapping label each, styled "todo" and by severity.
	 */
	public static void showToDos(Pane box, List<ToDoElement> todos) {
		// Clearing first makes a repeated call replace the shown tasks rather than add to them; an
		// empty list leaves the box empty.
		box.getChildren().clear();
		for (ToDoElement todo : todos) {
			Label lb = new Label(todo.toString());
			lb.setWrapText(true);
			// The second style class is the severity constant's name in lower case, so each
			// severity can be styled on its own.
			lb.getStyleClass().addAll("todo", todo.getSeverity().name().toLowerCase());
			box.getChildren().add(lb);
		}
	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	/**
	 * A titled block of the document with the list of open tasks belonging to it.
	 */
	public static class Section extends VBox {

		private ObservableList<ToDoElement> todos = FXCollections.observableArrayList();
		private VBox bxToDos = new VBox(2);

		//-------------------------------------------------------------------
		protected Section() {
			// Spacing 5 between the children; this constructor adds none, which is left to the
			// public constructor or the subclass.
			super(5);
			getStyleClass().add("section-block");
			bxToDos.getStyleClass().add("section-todos");
			// Every change to the list redraws all its labels through showToDos.
			todos.addListener( (ListChangeListener<ToDoElement>)c -> showToDos(bxToDos, todos));
		}

		//-------------------------------------------------------------------
		/**
		 * @param title Title or null for a section without heading
		 */
		public Section(String title, Node content) {
			this();
			if (title!=null)
				getChildren().add(heading(title));
			// The to-do box goes between the optional heading and the content, so the tasks show
			// above the content.
			getChildren().addAll(bxToDos, content);
		}

		//-------------------------------------------------------------------
		static Label heading(String title) {
			Label lb = new Label(title);
			lb.getStyleClass().add("section-head");
			// The unbounded maximum width lets the heading stretch across its whole column.
			lb.setMaxWidth(Double.MAX_VALUE);
			return lb;
		}

		//-------------------------------------------------------------------
		public List<ToDoElement> getToDoList() { return todos; }

	}

	//-------------------------------------------------------------------
	//-------------------------------------------------------------------
	/**
	 * Two titled blocks side by side sharing one list of open tasks.
	 */
	public static class DoubleSection extends Section {

		//-------------------------------------------------------------------
		public DoubleSection(String title1, Node content1, String title2, Node content2) {
			VBox col1 = new VBox(5, heading(title1), content1);
			VBox col2 = new VBox(5, heading(title2), content2);
			HBox cols = new HBox(20, col1, col2);
			// SOMETIMES lets both columns share extra width only when no sibling asks for ALWAYS.
			HBox.setHgrow(col1, Priority.SOMETIMES);
			HBox.setHgrow(col2, Priority.SOMETIMES);
			// The to-do box made by the implicit Section() call comes first, above both columns.
			getChildren().addAll(super.bxToDos, cols);
		}

	}

}
