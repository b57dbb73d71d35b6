/*
 * A JAXB identifier for a customer-side order. It combines a required customer ID with an optional
 * system name and system ID, written in that element order.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustOrderIDType", propOrder = { "custID", "systemName", "systemID" })
public class CustOrderIDType {

	// Required in the schema only; nothing in the setter prevents null.
	@XmlElement(name = "CustID", required = true)
	protected String custID;
	// Optional, and independent of systemID, so either, both or neither may be set.
	@XmlElement(name = "SystemName")
	protected String systemName;
	@XmlElement(name = "SystemID")
	protected String systemID;

	public String getCustID() {
		return custID;
	}

	public void setCustID(String value) {
		this.custID = value;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String value) {
		this.systemName = value;
	}

	public String getSystemID() {
		return systemID;
	}

	public void setSystemID(String value) {
		this.systemID = value;
	}

}
