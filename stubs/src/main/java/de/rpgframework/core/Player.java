// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework.core;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import de.rpgframework.addressbook.IdentityInformation;
import de.rpgframework.addressbook.Parameter;
import de.rpgframework.addressbook.Scope;

/**
 * An entry of the address book: a person with identity fields and an avatar, stored by the
 * {@link PlayerService}.
 */
public class Player {

	private UUID id;
	private List<IdentityInformation> fields = new ArrayList<>();
	private byte[] avatar;

	//-------------------------------------------------------------------
	Player(UUID id) {
		this.id = id;
	}

	//-------------------------------------------------------------------
	public String toString() {
		IdentityInformation name = get(IdentityInformation.Type.NAME);
		return (name!=null) ? name.getValue()+" ("+id+")" : id.toString();
	}

	//-------------------------------------------------------------------
	UUID getID() {
		return id;
	}

	//-------------------------------------------------------------------
	List<IdentityInformation> getFields() {
		return fields;
	}

	//-------------------------------------------------------------------
	public void addField(IdentityInformation field) {
		fields.add(field);
	}

	//-------------------------------------------------------------------
	/**
	 * @return the first field of that type, in any scope; null if there is none
	 */
	public IdentityInformation get(IdentityInformation.Type type) {
		return get(type, null);
	}

	//-------------------------------------------------------------------
	/**
	 * @param scope null for any scope
	 * @return the first field of that type in that scope; null if there is none
	 */
	public IdentityInformation get(IdentityInformation.Type type, Scope scope) {
		for (IdentityInformation field : fields) {
			if (field.getType()==type && (scope==null || scope.name().equals(field.getParameter(Parameter.SCOPE))))
				return field;
		}
		return null;
	}

	//-------------------------------------------------------------------
	public byte[] getAvatar() {
		return avatar;
	}

	//-------------------------------------------------------------------
	public void setAvatar(byte[] avatar) {
		this.avatar = avatar;
	}

}
