package de.syrezo.am.client;

import de.syrezo.common.strings.StringUtils;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Eine Annahmestelle, wie sie per JAXB aus XML gelesen wird.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "id", "validFrom", "validTo", "comment", "regions", "collectionFromCc", "zip", "city", "street", "phone", "email" })
public final class Annahmestelle
{
	// Field access with propOrder fixes the XML element order. Every new @XmlElement field must
	// also be listed in propOrder, or JAXB rejects the class.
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

	/**
	 * Standardkonstruktor.
	 */
	Annahmestelle()
	{

	}

	/**
	 * Konstruktor, der nur die ID einer Annahmestelle setzt.
	 * 
	 * @param id
	 *            ID der Annahmestelle.
	 */
	Annahmestelle(final String id)
	{
		// Only the id is set, so every other getter returns null for an instance built this way.
		this.id = id;
	}

	/**
	 * Autogetter für ID.
	 * 
	 * @return die ID
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * Autogetter für validFrom.
	 * 
	 * @return validFrom
	 */
	public String getValidFrom()
	{
		return this.validFrom;
	}

	/**
	 * Autogetter für validTo.
	 * 
	 * @return validTo
	 */
	public String getValidTo()
	{
		return this.validTo;
	}

	/**
	 * Autogetter für comment.
	 * 
	 * @return comment
	 */
	public String getComment()
	{
		return this.comment;
	}

	/**
	 * Autogetter für regions.
	 * 
	 * @return regions
	 */
	public String getRegions()
	{
		return this.regions;
	}

	/**
	 * Autogetter für collectionFromCc.
	 * 
	 * @return collectionFromCc
	 */
	public String getCollectionFromCc()
	{
		return this.collectionFromCc;
	}

	/**
	 * Autogetter für zip.
	 * 
	 * @return zip
	 */
	public String getZip()
	{
		return this.zip;
	}

	/**
	 * Autogetter für city.
	 * 
	 * @return city
	 */
	public String getCity()
	{
		return this.city;
	}

	/**
	 * Autogetter für street.
	 * 
	 * @return street
	 */
	public String getStreet()
	{
		return this.street;
	}

	/**
	 * Autogetter für phone.
	 * 
	 * @return phone
	 */
	public String getPhone()
	{
		return this.phone;
	}

	/**
	 * Autogetter für email.
	 * 
	 * @return email
	 */
	public String getEmail()
	{
		return this.email;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		// A null id prints as "null". Example: id "K7", no zip and city "Bonn" give "K7 (<keine
		// PLZ> Bonn)".
		sb.append(this.id).append(" (");
		if (!StringUtils.isEmpty(this.zip))
		{
			sb.append(this.zip);
		}
		else
		{
			sb.append("<keine PLZ>");
		}

		// The space is written even when both placeholders are used, so the parentheses always
		// hold two parts.
		sb.append(' ');

		if (!StringUtils.isEmpty(this.city))
		{
			sb.append(this.city);
		}
		else
		{
			sb.append("<kein Ort>");
		}

		sb.append(')');

		return sb.toString();
	}
}
