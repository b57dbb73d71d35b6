package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * DEU: Zulässig sind die Aktionen 'Löschen' ("D"), 'Einfügen' ("I") und 'Aktualisieren (Update)' ("U").
 * <p>
 * Java class for ActionType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>{@code
 * <simpleType name="ActionType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="D"/>
 *     <enumeration value="I"/>
 *     <enumeration value="U"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ActionType")
@XmlEnum
public enum ActionType {

	/**
	 * DEU: Löschen
	 * 
	 */
	D,

	/**
	 * DEU: Einfügen
	 * 
	 */
	I,

	/**
	 * DEU: Aktualisieren (Update)
	 * 
	 */
	U;

	public String value() {
		return name();
	}

	/**
	 * valueOf is case-sensitive. "d" or any unknown text throws IllegalArgumentException, and null
	 * throws NullPointerException.
	 */
	public static ActionType fromValue(String v) {
		return valueOf(v);
	}

}
