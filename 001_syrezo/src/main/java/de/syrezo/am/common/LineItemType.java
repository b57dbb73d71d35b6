/*
 * Binds one line item for JAXB as a product number, any number of variant strings, an earliest and
 * a latest dateTime, and a list of extra attributes, marshalled in that order. No child element is
 * marked required. A LineItem with no children therefore unmarshals to null scalars, and its lists
 * appear empty on first access.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineItemType", propOrder = {
		"productNumber", "variant", "earliestDateTime", "latestDateTime", "otherAttribute"
		})
public class LineItemType {

	@XmlElement(name = "ProductNumber")
	protected String productNumber;

	// Each Variant element becomes one entry, kept in document order. getVariant creates the list
	// lazily.
	@XmlElement(name = "Variant")
	protected List<String> variant;

	// @XmlSchemaType makes JAXB write this calendar in xs:dateTime form. The getter returns the
	// stored mutable instance itself, so changes made through it alter this item.
	@XmlElement(name = "EarliestDateTime")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar earliestDateTime;

	@XmlElement(name = "LatestDateTime")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar latestDateTime;

	@XmlElement(name = "OtherAttribute")
	protected List<OtherAttributeType> otherAttribute;

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String value) {
		this.productNumber = value;
	}

	public List<String> getVariant() {
		if (variant == null) {
			variant = new ArrayList<String>();
		}
		return this.variant;
	}

	public XMLGregorianCalendar getEarliestDateTime() {
		return earliestDateTime;
	}

	public void setEarliestDateTime(XMLGregorianCalendar value) {
		this.earliestDateTime = value;
	}

	public XMLGregorianCalendar getLatestDateTime() {
		return latestDateTime;
	}

	public void setLatestDateTime(XMLGregorianCalendar value) {
		this.latestDateTime = value;
	}

	public List<OtherAttributeType> getOtherAttribute() {
		if (otherAttribute == null) {
			otherAttribute = new ArrayList<OtherAttributeType>();
		}
		return this.otherAttribute;
	}

}
