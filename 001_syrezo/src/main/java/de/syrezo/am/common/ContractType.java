/*
 * A JAXB-bound contract record with an ID, a type code and an issue date, marshalled in that
 * element order. All three elements are optional, and the accessors only read or replace the
 * fields without checking them.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractType", propOrder = { "contractID", "contractTypeCode", "issueDate" })
public class ContractType {

	@XmlElement(name = "ContractID")
	protected String contractID;
	@XmlElement(name = "ContractTypeCode")
	protected String contractTypeCode;
	// Mapped to the xs:date schema type, so a date-only calendar is what this element is declared
	// to carry. Null leaves the element out.
	@XmlElement(name = "IssueDate")
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar issueDate;

	public String getContractID() {
		return contractID;
	}

	public void setContractID(String value) {
		this.contractID = value;
	}

	public String getContractTypeCode() {
		return contractTypeCode;
	}

	public void setContractTypeCode(String value) {
		this.contractTypeCode = value;
	}

	public XMLGregorianCalendar getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(XMLGregorianCalendar value) {
		this.issueDate = value;
	}

}
