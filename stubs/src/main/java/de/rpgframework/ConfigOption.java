// Stand-in for the framework's class of the same name, written from its callers in this repository.
package de.rpgframework;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A configuration value. Its stored form is the text of its value converter (for MULTI_CHOICE
 * one text per chosen item, one per line) under its id in the container's preference node; it is
 * written when the container fires a config change. Without a stored value the default applies.
 */
public class ConfigOption<T> implements ConfigNode {

	public enum Type {
		BOOLEAN,
		TEXT,
		PASSWORD,
		NUMBER,
		DIRECTORY,
		CHOICE,
		MULTI_CHOICE
	}

	private ConfigContainer parent;
	private String id;
	private Type type;
	private T defaultValue;
	private T value;
	private boolean set;
	private Object[] choices = new Object[0];
	private StringConverter<T> converter;

	/** Used while no converter is set: String.valueOf, read back by the option's type */
	private StringConverter<T> plainConverter = new StringConverter<T>() {
		public String toString(T val) { return String.valueOf(val); }
		@SuppressWarnings("unchecked")
		public T fromString(String text) {
			switch (type) {
			case BOOLEAN: return (T) Boolean.valueOf(text);
			case NUMBER : return (T) Double.valueOf(text);
			case CHOICE:
			case MULTI_CHOICE:
				for (Object choice : choices) {
					if (String.valueOf(choice).equals(text))
						return (T) choice;
				}
				return (T) text;
			default:
				return (T) text;
			}
		}
	};

	//-------------------------------------------------------------------
	ConfigOption(ConfigContainer parent, String id, Type type, T defaultValue) {
		this.parent = parent;
		this.id     = id;
		this.type   = type;
		this.defaultValue = defaultValue;
	}

	//-------------------------------------------------------------------
	public String toString() {
		return getPathID()+"="+getStringValue();
	}

	//-------------------------------------------------------------------
	String getID() {
		return id;
	}

	//-------------------------------------------------------------------
	public String getName() {
		return parent.label(id);
	}

	//-------------------------------------------------------------------
	public String getPathID() {
		return parent.getPathID()+"/"+id;
	}

	//-------------------------------------------------------------------
	public Type getType() {
		return type;
	}

	//-------------------------------------------------------------------
	public T getDefaultValue() {
		return defaultValue;
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value set last, else the stored one, else the default
	 */
	@SuppressWarnings("unchecked")
	public T getValue() {
		if (set)
			return value;
		String stored = parent.getPreferences().get(id, null);
		if (stored==null)
			return defaultValue;
		if (type!=Type.MULTI_CHOICE)
			return getValueConverter().fromString(stored);
		List<Object> items = new ArrayList<>();
		for (String line : stored.split("\n")) {
			if (!line.isEmpty())
				items.add(getValueConverter().fromString(line));
		}
		return (T) items.toArray();
	}

	//-------------------------------------------------------------------
	/**
	 * @return the value in its stored form; null if there is no value
	 */
	@SuppressWarnings("unchecked")
	public String getStringValue() {
		T val = getValue();
		if (val==null)
			return null;
		if (type!=Type.MULTI_CHOICE)
			return getValueConverter().toString(val);
		StringBuilder buf = new StringBuilder();
		for (Object item : (Object[])val)
			buf.append(getValueConverter().toString((T)item)).append('\n');
		return buf.toString();
	}

	//-------------------------------------------------------------------
	/**
	 * Takes effect at once; stored by the container's fireConfigChange(). A MULTI_CHOICE option
	 * also takes a collection of the chosen items.
	 */
	@SuppressWarnings("unchecked")
	public void set(T value) {
		if (type==Type.MULTI_CHOICE && value instanceof Collection)
			value = (T) ((Collection<?>)value).toArray();
		this.value = value;
		this.set   = true;
	}

	//-------------------------------------------------------------------
	void store() {
		if (!set)
			return;
		String text = getStringValue();
		if (text==null)
			parent.getPreferences().remove(id);
		else
			parent.getPreferences().put(id, text);
	}

	//-------------------------------------------------------------------
	@SafeVarargs
	public final void setOptions(T... options) {
		this.choices = options;
	}

	//-------------------------------------------------------------------
	public Object[] getChoiceOptions() {
		return choices;
	}

	//-------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public String getOptionName(Object choice) {
		return (choice==null) ? null : getValueConverter().toString((T)choice);
	}

	//-------------------------------------------------------------------
	public StringConverter<T> getValueConverter() {
		return (converter!=null) ? converter : plainConverter;
	}

	//-------------------------------------------------------------------
	public void setValueConverter(StringConverter<T> converter) {
		this.converter = converter;
	}

}
