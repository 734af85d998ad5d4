package org.cymeren.coriolis.jfx.wizard;

import de.rpgframework.genericrpg.ToDoElement;

import java.util.List;
import java.util.Objects;
import java.util.PropertyResourceBundle;
import java.util.function.Consumer;
import java.util.function.Function;

import javafx.scene.Node;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.cymeren.coriolis.chargen.CoriolisCharacterGenerator;
import org.cymeren.coriolis.jfx.CoriolisCharGenConstants;
import org.cymeren.javafx.Wizard;
import org.cymeren.javafx.WizardPage;
import org.cymeren.rpgframework.jfx.CharacterDocumentView;
import org.cymeren.yearzeroengine.chargen.event.GenerationEvent;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventDispatcher;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventListener;
import org.cymeren.yearzeroengine.chargen.event.GenerationEventType;

/**
 * A page of the Coriolis wizard: its open tasks above its content, both updated whenever the
 * character changes. Choices made in its controls go to the generator; while the page updates
 * its controls from the character, their listeners pass nothing on.
 */
abstract class CoriolisWizardPage extends WizardPage implements GenerationEventListener {

	protected static PropertyResourceBundle RES = CoriolisCharGenConstants.RES;

	protected CoriolisCharacterGenerator charGen;
	protected boolean refreshing;
	private VBox bxToDos;

	//-------------------------------------------------------------------
	protected CoriolisWizardPage(Wizard wizard, CoriolisCharacterGenerator charGen, String key) {
		super(wizard);
		this.charGen = charGen;
		setTitle(RES.getString("wizard.page."+key));
		bxToDos = new VBox(2);
		bxToDos.getStyleClass().add("section-todos");
		GenerationEventDispatcher.addListener(this);
	}

	//-------------------------------------------------------------------
	protected void setPageContent(Node content) {
		VBox box = new VBox(15, bxToDos, content);
		VBox.setVgrow(content, Priority.ALWAYS);
		setContent(box);
		update();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the open tasks this page is about
	 */
	protected abstract List<ToDoElement> getPageToDos();

	//-------------------------------------------------------------------
	/**
	 * Show the character's current state in the controls
	 */
	protected abstract void refresh();

	//-------------------------------------------------------------------
	private void update() {
		refreshing = true;
		try {
			refresh();
		} finally {
			refreshing = false;
		}
		CharacterDocumentView.showToDos(bxToDos, getPageToDos());
	}

	//-------------------------------------------------------------------
	@Override
	public void handleGenerationEvent(GenerationEvent event) {
		if (event.getType()==GenerationEventType.CHARACTER_CHANGED)
			update();
	}

	//-------------------------------------------------------------------
	/**
	 * A choice box showing names, passing each choice the user makes to the setter.
	 */
	protected <T> ChoiceBox<T> choiceBox(Function<T,String> name, Consumer<T> setter) {
		ChoiceBox<T> box = new ChoiceBox<>();
		box.setConverter(new StringConverter<T>() {
			public String toString(T val) { return (val==null)?null:name.apply(val); }
			public T fromString(String string) { return null; }
		});
		box.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (!refreshing && n!=null) setter.accept(n);
		});
		return box;
	}

	//-------------------------------------------------------------------
	/**
	 * A list showing names, passing each selection the user makes to the setter.
	 */
	protected <T> ListView<T> listView(Function<T,String> name, Consumer<T> setter) {
		ListView<T> list = new ListView<>();
		list.setCellFactory(lv -> new ListCell<T>() {
			protected void updateItem(T item, boolean empty) {
				super.updateItem(item, empty);
				setText( (empty || item==null) ? null : name.apply(item));
			}
		});
		list.getSelectionModel().selectedItemProperty().addListener( (ov,o,n) -> {
			if (!refreshing && n!=null) setter.accept(n);
		});
		return list;
	}

	//-------------------------------------------------------------------
	/**
	 * A text field passing every text the user types to the setter.
	 */
	protected TextField textField(Consumer<String> setter) {
		TextField field = new TextField();
		field.setPrefColumnCount(30);
		field.textProperty().addListener( (ov,o,n) -> {
			if (!refreshing) setter.accept(n);
		});
		return field;
	}

	//-------------------------------------------------------------------
	/**
	 * Shows the character's text unless the user is typing there.
	 */
	protected static void show(TextField field, String value) {
		if (!field.isFocused() && !Objects.equals(field.getText(), value))
			field.setText(value);
	}

	//-------------------------------------------------------------------
	protected static Label heading(String key) {
		Label lb = new Label(RES.getString(key));
		lb.getStyleClass().add("text-subheader");
		return lb;
	}

}
