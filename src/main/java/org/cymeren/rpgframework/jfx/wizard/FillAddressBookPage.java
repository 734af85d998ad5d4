/*
 * Lists friends reported through the event bus and, when the wizard moves on, turns the selected
 * ones into players or updates the players already bound to them. The constructor registers the
 * page as a bus listener, so each SOCIAL_FRIEND_FOUND event adds one friend to a sorted,
 * multi-select list. Leaving with NEXT or FINISH runs processSelection. For each unbound friend it
 * creates, fills, binds and saves a player. For a bound friend it only fills gaps in the avatar
 * and fields, saving if something changed. Save errors are logged and the loop goes on.
 */
package org.cymeren.rpgframework.jfx.wizard;

import de.rpgframework.RPGFrameworkLoader;
import de.rpgframework.addressbook.IdentityInformation;
import de.rpgframework.addressbook.Parameter;
import de.rpgframework.addressbook.Scope;
import de.rpgframework.core.EventBus;
import de.rpgframework.core.EventBusListener;
import de.rpgframework.core.EventType;
import de.rpgframework.core.Player;
import de.rpgframework.core.PlayerService;
import de.rpgframework.social.Friend;
import de.rpgframework.social.SocialNetworkProvider;

import java.io.IOException;
import java.util.Collections;
import java.util.ResourceBundle;

import javafx.geometry.Insets;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.util.Callback;

import org.apache.log4j.Logger;
import org.cymeren.javafx.CloseType;
import org.cymeren.javafx.WizardPage;

public class FillAddressBookPage extends WizardPage implements EventBusListener {

	private final static Logger logger = Logger.getLogger("gui");

	private static ResourceBundle RES = ResourceBundle.getBundle("i18n/guicommon");

	private ListView<Friend> list;

	private HBox content;

	//--------------------------------------------------------------------
	public FillAddressBookPage(OnlineActivityWizard wizard) {
		super(wizard);

		// Registering this page makes handleEvent the only path by which friends enter the list,
		// since initData loads nothing.
		EventBus.registerBusEventListener(this);
		
		initComponents();
		initLayout();
		initInteractivity();
		initData();

		setTitle(RES.getString("wizard.online.fillabook.title"));
	}

	//--------------------------------------------------------------------
	private void initComponents() {
		list = new ListView<Friend>();
		// Each row is drawn by FriendListCell instead of the ListView's default cell.
		list.setCellFactory(new Callback<ListView<Friend>, ListCell<Friend>>() {
			@Override
			public ListCell<Friend> call(ListView<Friend> param) {
				return new FriendListCell();
			}
		});
		// Multiple selection lets processSelection handle several friends in one pass. With
		// nothing selected, leaving the page changes no player.
		list.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

		// Images
		Image img = new Image(ClassLoader.getSystemResource("images/Cospace_cloud_logo_weiss.png").toExternalForm());
		setImage(img);
	}

	//-------------------------------------------------------------------
	private void initLayout() {
		Label descr = new Label();
		descr.setText(RES.getString("wizard.online.fillabook.descr"));
		descr.setWrapText(true);

		content = new HBox();
		content.setSpacing(20);
		content.getChildren().addAll(descr, list);

		HBox.setMargin(descr, new Insets(3));
		HBox.setMargin(list, new Insets(3));

		descr.setPrefWidth(300);
		list.setMinWidth(-1);
		list.setPrefWidth(-1);

		HBox.setHgrow(descr, Priority.SOMETIMES);
	}

	//-------------------------------------------------------------------
	private void initData() {
	}

	//-------------------------------------------------------------------
	private void initInteractivity() {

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
	void processSelection() {
		// Both services are fetched from the framework loader on each call rather than kept in
		// fields.
		PlayerService players = RPGFrameworkLoader.getInstance().getPlayerService();
		SocialNetworkProvider social = RPGFrameworkLoader.getInstance().getSocialNetworkProvider();
		
		for (Friend friend : list.getSelectionModel().getSelectedItems()) {
			logger.debug("Selected friend "+friend);
			
			Player player = social.getBoundPlayer(friend);
			// A null result means the friend has no player yet. The new player gets every field
			// and the avatar of the friend and is bound before saving. The continue then skips the
			// merge below.
			if (player==null) {
				logger.debug("Friend"+friend+" not bound to player yet. Create new player");
				player = players.createPlayer();
				for (IdentityInformation field : friend.getFields())
					player.addField(field);
				player.setAvatar(friend.getAvatar());
				social.bindPlayer(friend, player);
				logger.info("New player created: "+player);
				// A failed save is only logged, so the binding made above remains even though the
				// player was not written.
				try {
					players.savePlayer(player);
				} catch (IOException e) {
					logger.error("Failed writing player: "+e);
				}
				continue;
			}
			
			// Update player accordingly to fields
			logger.debug("Friend "+friend+" already bound with player "+player);
			boolean modified = false;
			// The friend's avatar only fills an empty one; an avatar the player already has is
			// never replaced.
			if (player.getAvatar()==null && friend.getAvatar()!=null) {
				player.setAvatar(friend.getAvatar());
				modified=true;
			}
			for (IdentityInformation field : friend.getFields()) {
				Scope scope = null;
				// Scope.valueOf needs the SCOPE parameter to match a Scope constant name exactly.
				// Any other string throws IllegalArgumentException out of this method.
				if (field.getParameter(Parameter.SCOPE)!=null)
					scope = Scope.valueOf(field.getParameter(Parameter.SCOPE));
				if (scope!=null) {
					// A scoped field is merged only when the player holds no value of that type in
					// that scope. An unscoped field is merged only when a lookup by type alone
					// returns null. Either way, existing player data is never overwritten.
					if (player.get(field.getType(), scope)==null) {
						logger.debug("Merge "+field+" to player");
						player.addField(field);
						modified=true;
					}
				} else {
					if (player.get(field.getType())==null) {
						logger.debug("Merge "+field+" to player");
						player.addField(field);
						modified=true;
					}
				}
			}
					
			// A player that gained nothing is not saved, so running the same selection again
			// writes nothing further.
			if (modified) {
				logger.info("Player modified: "+player);
				try {
					players.savePlayer(player);
				} catch (IOException e) {
					logger.error("Failed writing player: "+e);
				}
			}
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see org.cymeren.javafx.WizardPage#pageLeft(org.cymeren.javafx.CloseType)
	 */
	@Override
	public void pageLeft(CloseType type) {
		logger.debug("page left with "+type);
		// Other close types leave every player untouched.
		if (type==CloseType.NEXT || type==CloseType.FINISH) {
			processSelection();
		}
	}

	//-------------------------------------------------------------------
	/**
	 * @see de.rpgframework.core.EventBusListener#handleEvent(java.lang.Object, de.rpgframework.core.EventType, java.lang.Object[])
	 */
	@Override
	public void handleEvent(Object src, EventType type, Object... values) {
		switch (type) {
		case SOCIAL_FRIEND_FOUND:
			logger.debug("Found friend "+values[0]);
			// values[0] must be a Friend for this event. The list is re-sorted by Friend's natural
			// order after each add, so it stays ordered as friends arrive one at a time. Other
			// event types are ignored.
			Friend friend = (Friend) values[0];
			list.getItems().add(friend);
			Collections.sort(list.getItems());
			break;
		default:
			break;
		}
	}

}
