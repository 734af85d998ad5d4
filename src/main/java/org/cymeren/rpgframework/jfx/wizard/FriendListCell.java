/*
 * Shows a Friend as a 32-pixel avatar beside the name and a line of comma-joined identity field
 * values. The graphic nodes are built once per cell and refilled in updateItem, because a ListView
 * reuses its cells for different items.
 */
package org.cymeren.rpgframework.jfx.wizard;

import de.rpgframework.addressbook.IdentityInformation;
import de.rpgframework.social.Friend;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * List cell with the friend's avatar, name and identity fields.
 */
public class FriendListCell extends ListCell<Friend> {

	private ImageView avatar;
	private Label lblName;
	private Label lblFields;
	private HBox box;

	//--------------------------------------------------------------------
	public FriendListCell() {
		avatar = new ImageView();
		avatar.setFitWidth(32);
		avatar.setFitHeight(32);
		avatar.setPreserveRatio(true);
		lblName   = new Label();
		lblFields = new Label();
		lblFields.getStyleClass().add("text-small-secondary");
		box = new HBox(5);
		box.getChildren().addAll(avatar, new VBox(lblName, lblFields));
	}

	//--------------------------------------------------------------------
	/**
	 * @see javafx.scene.control.Cell#updateItem(java.lang.Object, boolean)
	 */
	@Override
	public void updateItem(Friend item, boolean empty) {
		super.updateItem(item, empty);
		// The text is always cleared, because content is shown only through the graphic.
		setText(null);
		// Empty cells must drop the graphic, or a reused cell would still show the previous
		// friend.
		if (empty || item==null) {
			setGraphic(null);
			return;
		}
		// The avatar bytes are decoded on every update; without bytes the image is cleared, so a
		// reused cell shows no stale picture.
		avatar.setImage( (item.getAvatar()!=null) ? new Image(new ByteArrayInputStream(item.getAvatar())) : null);
		lblName.setText(item.getName());
		List<String> values = new ArrayList<>();
		for (IdentityInformation field : item.getFields())
			values.add(field.getValue());
		// For example, fields with values a and b give "a, b"; no fields give an empty line.
		lblFields.setText(String.join(", ", values));
		setGraphic(box);
	}

}
