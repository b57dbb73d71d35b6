package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java-Klasse für StatisticalOrderItemType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="StatisticalOrderItemType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="RemittanceNumber" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="UsageNumber" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="EkpIDCustomer" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="CurrentDate" type="{http://www.w3.org/2001/XMLSchema}gYearMonth"/>
 *         &lt;element name="ProductIDUBMail" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="NumberOfProducts" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="Amount" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="Currency" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticalOrderItemType", propOrder = { "remittanceNumber", "usageNumber", "ekpIDCustomer",
		"currentDate", "productIDUBMail", "numberOfProducts", "amount", "currency" })
public class StatisticalOrderItemType {

	// unsignedLong reaches 18446744073709551615, beyond Long.MAX_VALUE (9223372036854775807), so
	// it needs BigInteger. The setters do not reject negative or oversized values.
	@XmlElement(name = "RemittanceNumber", required = true)
	@XmlSchemaType(name = "unsignedLong")
	protected BigInteger remittanceNumber;
	// Same unsignedLong range as RemittanceNumber, and the setter performs no range check.
	@XmlElement(name = "UsageNumber", required = true)
	@XmlSchemaType(name = "unsignedLong")
	protected BigInteger usageNumber;
	// Optional, so null omits EkpIDCustomer from the output.
	@XmlElement(name = "EkpIDCustomer")
	protected String ekpIDCustomer;
	// gYearMonth carries only a year and a month, so day and time fields have no place in this
	// value.
	@XmlElement(name = "CurrentDate", required = true)
	@XmlSchemaType(name = "gYearMonth")
	protected XMLGregorianCalendar currentDate;
	// xs:integer, not unsignedLong, so unlike its neighbours this value is unbounded and may be
	// negative.
	@XmlElement(name = "ProductIDUBMail", required = true)
	protected BigInteger productIDUBMail;
	// unsignedLong, so a count of zero is valid but a negative count is outside the schema type.
	@XmlElement(name = "NumberOfProducts", required = true)
	@XmlSchemaType(name = "unsignedLong")
	protected BigInteger numberOfProducts;
	// unsignedLong, so Amount is a whole non-negative number with no fraction digits. Any scaling
	// has to happen before it is set here.
	@XmlElement(name = "Amount", required = true)
	@XmlSchemaType(name = "unsignedLong")
	protected BigInteger amount;
	// Optional, so null omits Currency from the output.
	@XmlElement(name = "Currency")
	protected String currency;

	/**
	 * Ruft den Wert der remittanceNumber-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getRemittanceNumber() {
		return remittanceNumber;
	}

	/**
	 * Legt den Wert der remittanceNumber-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setRemittanceNumber(BigInteger value) {
		// Required elements do not reject null here. Callers must set every required value before
		// marshalling a schema-valid document.
		this.remittanceNumber = value;
	}

	/**
	 * Ruft den Wert der usageNumber-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getUsageNumber() {
		return usageNumber;
	}

	/**
	 * Legt den Wert der usageNumber-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setUsageNumber(BigInteger value) {
		this.usageNumber = value;
	}

	/**
	 * Ruft den Wert der ekpIDCustomer-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEkpIDCustomer() {
		return ekpIDCustomer;
	}

	/**
	 * Legt den Wert der ekpIDCustomer-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEkpIDCustomer(String value) {
		this.ekpIDCustomer = value;
	}

	/**
	 * Ruft den Wert der currentDate-Eigenschaft ab.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getCurrentDate() {
		return currentDate;
	}

	/**
	 * Legt den Wert der currentDate-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCurrentDate(XMLGregorianCalendar value) {
		this.currentDate = value;
	}

	/**
	 * Ruft den Wert der productIDUBMail-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getProductIDUBMail() {
		return productIDUBMail;
	}

	/**
	 * Legt den Wert der productIDUBMail-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setProductIDUBMail(BigInteger value) {
		this.productIDUBMail = value;
	}

	/**
	 * Ruft den Wert der numberOfProducts-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getNumberOfProducts() {
		return numberOfProducts;
	}

	/**
	 * Legt den Wert der numberOfProducts-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setNumberOfProducts(BigInteger value) {
		this.numberOfProducts = value;
	}

	/**
	 * Ruft den Wert der amount-Eigenschaft ab.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getAmount() {
		return amount;
	}

	/**
	 * Legt den Wert der amount-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setAmount(BigInteger value) {
		this.amount = value;
	}

	/**
	 * Ruft den Wert der currency-Eigenschaft ab.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Legt den Wert der currency-Eigenschaft fest.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCurrency(String value) {
		this.currency = value;
	}

}
