// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.social;

import java.util.List;

import de.rpgframework.addressbook.IdentityInformation;

/**
 * A contact an online service found (e.g. on the account's contact list), reported with the
 * event SOCIAL_FRIEND_FOUND. Friends sort by name.
 */
public class Friend implements Comparable<Friend> {

	private String name;
	private byte[] avatar;
	private List<IdentityInformation> fields;

	//-------------------------------------------------------------------
	/**
	 * @param avatar image data, or null
	 */
	public Friend(String name, byte[] avatar, IdentityInformation... fields) {
		this.name   = name;
		this.avatar = avatar;
		this.fields = List.of(fields);
	}

	//-------------------------------------------------------------------
	public String toString() {
		return name;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return name;
	}

	//-------------------------------------------------------------------
	public byte[] getAvatar() {
		return avatar;
	}

	//-------------------------------------------------------------------
	public List<IdentityInformation> getFields() {
		return fields;
	}

	//-------------------------------------------------------------------
	@Override
	public int compareTo(Friend other) {
		return name.compareToIgnoreCase(other.name);
	}

}
