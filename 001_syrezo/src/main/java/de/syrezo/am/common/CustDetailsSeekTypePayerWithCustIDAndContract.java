/*
 * A JAXB payer search criterion that combines a required customer ID with any number of contract
 * keys, written in that order.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsSeekTypePayerWithCustIDAndContract", propOrder = { "custID", "contract" })
public class CustDetailsSeekTypePayerWithCustIDAndContract {

	// Required only in the schema sense; the setter still accepts null, and a null ID is simply
	// omitted on marshal.
	@XmlElement(name = "CustID", required = true)
	protected String custID;
	@XmlElement(name = "Contract")
	protected List<ContractSeekType> contract;

	public String getCustID() {
		return custID;
	}

	public void setCustID(String value) {
		this.custID = value;
	}

	// Returns the same lazily created list on every call; callers add contract keys to it
	// directly.
	public List<ContractSeekType> getContract() {
		if (contract == null) {
			contract = new ArrayList<>();
		}
		return this.contract;
	}

}
