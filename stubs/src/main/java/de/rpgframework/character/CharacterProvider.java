// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.character;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

import de.rpgframework.character.CharacterHandle.Format;
import de.rpgframework.character.CharacterHandle.Type;
import de.rpgframework.core.RoleplayingSystem;

/**
 * Characters stored as files: one folder per character below the data directory, holding its
 * attachments and a character.properties with name, system and the attachments' type and format.
 * The data directory is read from the preferences (node /de/rpgframework, key dataDir, default
 * ~/cymeren, stored there when the key is missing) on every use, so a change made in the settings
 * applies at once.
 */
public class CharacterProvider {

	private final static Logger logger = Logger.getLogger("rpgframework");

	private final static String PROPERTIES = "character.properties";
	private final static String ATTACHMENT = "attachment.";

	//-------------------------------------------------------------------
	public CharacterProvider() {
	}

	//-------------------------------------------------------------------
	public Path getDataDirectory() {
		Preferences prefs = Preferences.userRoot().node("/de/rpgframework");
		String dir = prefs.get("dataDir", null);
		Path standard = Paths.get(System.getProperty("user.home"), "cymeren");
		if (dir==null)
			prefs.put("dataDir", standard.toString());
		if (dir==null || dir.isBlank())
			return standard;
		return Paths.get(dir);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the characters in the data directory, by name
	 */
	public List<CharacterHandle> getCharacters() throws IOException {
		List<CharacterHandle> ret = new ArrayList<>();
		Path dataDir = getDataDirectory();
		if (!Files.isDirectory(dataDir))
			return ret;
		try (DirectoryStream<Path> dirs = Files.newDirectoryStream(dataDir)) {
			for (Path dir : dirs) {
				if (!Files.isRegularFile(dir.resolve(PROPERTIES)))
					continue;
				try {
					ret.add(read(dir));
				} catch (RuntimeException e) {
					logger.error("Ignoring character in "+dir+": "+e);
				}
			}
		}
		ret.sort(Comparator.comparing(CharacterHandle::getName));
		return ret;
	}

	//-------------------------------------------------------------------
	public CharacterHandle createCharacter(String name, RoleplayingSystem rules) throws IOException {
		Path dataDir = getDataDirectory();
		Files.createDirectories(dataDir);
		Path dir = freeFolder(dataDir, name, null);
		Files.createDirectory(dir);
		CharacterHandle handle = new CharacterHandle(name, rules, dir);
		write(handle);
		logger.info("Created character "+handle);
		return handle;
	}

	//-------------------------------------------------------------------
	/**
	 * Adds an attachment or replaces the data of the existing one: the one with the same file
	 * name or, if the file name is null, the first one of that type and format.
	 */
	public Attachment addAttachment(CharacterHandle handle, Type type, Format format, String filename, byte[] data) throws IOException {
		Attachment attach = null;
		if (filename==null) {
			attach = handle.getFirstAttachment(type, format);
			if (attach==null)
				filename = (format==Format.IMAGE)
					? ((data.length>0 && data[0]==(byte)0x89) ? "portrait.png" : "portrait.jpg")
					: safeName(handle.getName())+".xml";
		} else {
			filename = safeName(filename);
			for (Attachment tmp : handle.getAttachments()) {
				if (tmp.getFilename().equals(filename))
					attach = tmp;
			}
		}
		if (attach==null) {
			attach = new Attachment(type, format, handle.getPath().resolve(filename));
			handle.getAttachments().add(attach);
		}
		attach.setData(data);
		Files.write(attach.getFile(), data);
		write(handle);
		return attach;
	}

	//-------------------------------------------------------------------
	/**
	 * Writes the attachment's current data.
	 */
	public void modifyAttachment(CharacterHandle handle, Attachment attach) throws IOException {
		if (!handle.getAttachments().contains(attach)) {
			handle.getAttachments().add(attach);
			write(handle);
		}
		Files.write(attach.getFile(), attach.getData());
	}

	//-------------------------------------------------------------------
	public void removeAttachment(CharacterHandle handle, Attachment attach) throws IOException {
		handle.getAttachments().remove(attach);
		Files.deleteIfExists(attach.getFile());
		write(handle);
	}

	//-------------------------------------------------------------------
	/**
	 * Renames the character and its folder.
	 */
	public void renameCharacter(CharacterHandle handle, String name) throws IOException {
		Path dir = freeFolder(handle.getPath().getParent(), name, handle.getPath());
		if (!dir.equals(handle.getPath())) {
			Files.move(handle.getPath(), dir);
			handle.setPath(dir);
			for (Attachment attach : handle.getAttachments())
				attach.setFile(dir.resolve(attach.getFilename()));
		}
		handle.setName(name);
		write(handle);
	}

	//-------------------------------------------------------------------
	/**
	 * @return a folder for the name that does not exist yet, or is the current one
	 */
	private static Path freeFolder(Path parent, String name, Path current) {
		String base = safeName(name);
		Path dir = parent.resolve(base);
		for (int i=2; Files.exists(dir) && !dir.equals(current); i++)
			dir = parent.resolve(base+"-"+i);
		return dir;
	}

	//-------------------------------------------------------------------
	private static String safeName(String name) {
		String safe = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
		return (safe.isEmpty() || safe.startsWith(".")) ? "_"+safe : safe;
	}

	//-------------------------------------------------------------------
	private static CharacterHandle read(Path dir) throws IOException {
		Properties props = new Properties();
		try (Reader in = Files.newBufferedReader(dir.resolve(PROPERTIES), StandardCharsets.UTF_8)) {
			props.load(in);
		}
		CharacterHandle handle = new CharacterHandle(
				props.getProperty("name", dir.getFileName().toString()),
				RoleplayingSystem.valueOf(props.getProperty("system")),
				dir);
		for (String key : new TreeSet<>(props.stringPropertyNames())) {
			if (!key.startsWith(ATTACHMENT))
				continue;
			String[] typeAndFormat = props.getProperty(key).split("/");
			handle.getAttachments().add(new Attachment(
					Type.valueOf(typeAndFormat[0]),
					Format.valueOf(typeAndFormat[1]),
					dir.resolve(key.substring(ATTACHMENT.length()))));
		}
		return handle;
	}

	//-------------------------------------------------------------------
	private static void write(CharacterHandle handle) throws IOException {
		Properties props = new Properties();
		props.setProperty("name", handle.getName());
		props.setProperty("system", handle.getRuleIdentifier().name());
		for (Attachment attach : handle.getAttachments())
			props.setProperty(ATTACHMENT+attach.getFilename(), attach.getType()+"/"+attach.getFormat());
		try (Writer out = Files.newBufferedWriter(handle.getPath().resolve(PROPERTIES), StandardCharsets.UTF_8)) {
			props.store(out, null);
		}
	}

}
