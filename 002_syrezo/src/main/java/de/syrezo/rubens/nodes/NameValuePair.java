package de.syrezo.rubens.nodes;

import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;

/**
 * Ein Paar aus Namen und Wert.
 */
public class NameValuePair implements ConfigResult {
	private String name;
	private String value;

	/**
	 * Erzeugt ein neues {@code NameValuePair} ohne Namen und Wert.
	 *
	 */
	public NameValuePair() {
		// Both fields start as null; toString then gives "null=null".
		this(null, null);
		
	}

	/**
	 * Erzeugt ein neues {@code NameValuePair} mit dem angegebenen Namen und
	 * Wert.
	 *
	 */
	public NameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Liefert den Namen des Paares zurueck.
	 * @return Der Name des Paares.
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setzt den Namen des Paares.
	 * @param name Der neue Name des Paares.
	 *
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Liefert den Wert des Paares zurueck.
	 * @return Der Wert des Paares.
	 *
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Setzt den Wert des Paares.
	 * @param value Der neue Wert des Paares.
	 *
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// For name "a" and value "1" this gives "a=1".
		return(name + "=" + value);
	}

	@Override
	public ConfigResult configure(ConfigValueReader reader) {
		// Reads the entries "schluessel" and "wert". Always returns null.
		name = reader.readValue(name, "schluessel");
		value = reader.readValue(value, "wert");
		return(null);
	}

}
