// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.character;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import de.rpgframework.character.CharacterHandle.Format;
import de.rpgframework.character.CharacterHandle.Type;

/**
 * A file in a character's folder. Its data is read when first asked for; data set here is
 * written by {@link CharacterProvider#modifyAttachment(CharacterHandle, Attachment)}.
 */
public class Attachment {

	private Type type;
	private Format format;
	private Path file;
	private byte[] data;

	//-------------------------------------------------------------------
	Attachment(Type type, Format format, Path file) {
		this.type   = type;
		this.format = format;
		this.file   = file;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return type+"/"+format+":"+file;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public Format getFormat() {
		return format;
	}

	//-------------------------------------------------------------------
	public String getFilename() {
		return file.getFileName().toString();
	}

	//-------------------------------------------------------------------
	Path getFile() {
		return file;
	}

	//-------------------------------------------------------------------
	void setFile(Path file) {
		this.file = file;
	}

	//-------------------------------------------------------------------
	public byte[] getData() {
		if (data==null && Files.exists(file)) {
			try {
				data = Files.readAllBytes(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return data;
	}

	//-------------------------------------------------------------------
	public void setData(byte[] data) {
		this.data = data;
	}

}
