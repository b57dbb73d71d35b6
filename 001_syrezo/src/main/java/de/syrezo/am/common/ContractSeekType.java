/*
 * A JAXB-bound lookup key for a contract, holding an optional contract ID and an optional contract
 * type code. With FIELD access, the field annotations drive the mapping, and the elements are
 * written in propOrder sequence.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractSeekType", propOrder = { "contractID", "contractTypeCode" })
public class ContractSeekType {

	// Optional element, so null here means no ContractID element is written.
	@XmlElement(name = "ContractID")
	protected String contractID;
	@XmlElement(name = "ContractTypeCode")
	protected String contractTypeCode;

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

}
