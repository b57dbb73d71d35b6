/*
 * Holds one production plant entry as JAXB unmarshals it from XML, with its elements in the fixed
 * order given by propOrder. Every field is a string, including the validity dates, and only
 * getters are exposed, so an entry does not change once built.
 */
package de.syrezo.am.client;

import de.syrezo.rubens.core.TextUtil;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data structure for production plants (Annahmestellen).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
propOrder = {"id","validFrom","validTo","comment","regions","collectionFromCc","zip","city","street","phone","email"})
public final class Annahmestelle {

	// Field access lets JAXB fill these private fields directly, without setters.
	@XmlElement
	private String id;
	@XmlElement
	private String validFrom;
	@XmlElement
	private String validTo;
	@XmlElement
	private String comment;
	@XmlElement
	private String regions;
	@XmlElement
	private String collectionFromCc;
	@XmlElement
	private String zip;
	@XmlElement
	private String city;
	@XmlElement
	private String street;
	@XmlElement
	private String phone;
	@XmlElement
	private String email;
	

	// Package-private no-argument constructor that JAXB needs for unmarshalling.
	Annahmestelle() {
		
	}
	
	// Creates an entry with only the id set, which Annahmestellen returns for unknown ids; every
	// other getter then returns null.
	Annahmestelle(String id) {
		this.id = id;
	}

	
	public String getId() {
		return id;
	}
	
	public String getValidFrom() {
		return validFrom;
	}
	
	public String getValidTo() {
		return validTo;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getRegions() {
		return regions;
	}
	
	public String getCollectionFromCc() {
		return collectionFromCc;
	}
	
	public String getZip() {
		return zip;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}


	@Override
	public String toString() {
		// Builds id (zip city) and substitutes placeholders for an empty zip or city, for example
		// 42 (<keine PLZ> Hamburg). A null id prints as null.
		StringBuilder sb = new StringBuilder();
		sb.append(id).append(" (");
		if ( ! TextUtil.isEmpty(zip)) {
			sb.append(zip);
		} else {
			sb.append("<keine PLZ>");
		}
		sb.append(' ');
		if ( ! TextUtil.isEmpty(city)) {
			sb.append(city);
		} else {
			sb.append("<kein Ort>");
		}
		sb.append(')');
		return sb.toString();
	}

	
}
