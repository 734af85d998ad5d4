// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.character;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.rpgframework.core.RoleplayingSystem;

/**
 * A stored character: its folder, name, system and attachments. The decoded character may be
 * kept here as well.
 */
public class CharacterHandle {

	public enum Type {
		CHARACTER
	}

	public enum Format {
		RULESPECIFIC,
		IMAGE
	}

	private String name;
	private RoleplayingSystem rules;
	private Path path;
	private List<Attachment> attachments = new ArrayList<>();
	private RuleSpecificCharacterObject character;
	private Date lastModified;

	//-------------------------------------------------------------------
	CharacterHandle(String name, RoleplayingSystem rules, Path path) {
		this.name  = name;
		this.rules = rules;
		this.path  = path;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name+" ("+rules+", "+path+")";
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	void setName(String name) {
		this.name = name;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the character's folder
	 */
	public Path getPath() {
		return path;
	}

	//-------------------------------------------------------------------
	void setPath(Path path) {
		this.path = path;
	}

	//-------------------------------------------------------------------
	public RoleplayingSystem getRuleIdentifier() {
		return rules;
	}

	//-------------------------------------------------------------------
	List<Attachment> getAttachments() {
		return attachments;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the first attachment of this type and format, or null
	 */
	public Attachment getFirstAttachment(Type type, Format format) {
		for (Attachment attach : attachments) {
			if (attach.getType()==type && attach.getFormat()==format)
				return attach;
		}
		return null;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the data of the first image attachment, or null
	 */
	public byte[] getImage() {
		Attachment attach = getFirstAttachment(Type.CHARACTER, Format.IMAGE);
		return (attach!=null) ? attach.getData() : null;
	}

	//-------------------------------------------------------------------
	public RuleSpecificCharacterObject getCharacter() {
		return character;
	}

	//-------------------------------------------------------------------
	public void setCharacter(RuleSpecificCharacterObject character) {
		this.character = character;
	}

	//-------------------------------------------------------------------
	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

}
