// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.UUID;

import org.apache.log4j.Logger;

import de.rpgframework.addressbook.IdentityInformation;
import de.rpgframework.addressbook.Parameter;
import de.rpgframework.character.CharacterProvider;

/**
 * The address book: players kept as files in the folder "players" of the data directory, each
 * as &lt;id&gt;.properties (one "field.N.type", "field.N.value" and "field.N.&lt;parameter&gt;"
 * per field) plus &lt;id&gt;.avatar if it has an avatar.
 */
public class PlayerService {

	private final static Logger logger = Logger.getLogger("rpgframework");

	private CharacterProvider characters;

	//-------------------------------------------------------------------
	/**
	 * @param characters gives the data directory
	 */
	public PlayerService(CharacterProvider characters) {
		this.characters = characters;
	}

	//-------------------------------------------------------------------
	/**
	 * @return a new player, stored once saved
	 */
	public Player createPlayer() {
		return new Player(UUID.randomUUID());
	}

	//-------------------------------------------------------------------
	public void savePlayer(Player player) throws IOException {
		Path dir = characters.getDataDirectory().resolve("players");
		Files.createDirectories(dir);
		Properties props = new Properties();
		int i = 0;
		for (IdentityInformation field : player.getFields()) {
			props.setProperty("field."+i+".type", field.getType().name());
			props.setProperty("field."+i+".value", field.getValue());
			for (Parameter param : Parameter.values()) {
				if (field.getParameter(param)!=null)
					props.setProperty("field."+i+"."+param.name(), field.getParameter(param));
			}
			i++;
		}
		try (Writer out = Files.newBufferedWriter(dir.resolve(player.getID()+".properties"), StandardCharsets.UTF_8)) {
			props.store(out, null);
		}
		Path avatar = dir.resolve(player.getID()+".avatar");
		if (player.getAvatar()!=null)
			Files.write(avatar, player.getAvatar());
		else
			Files.deleteIfExists(avatar);
		logger.info("Saved player "+player+" in "+dir);
	}

}
