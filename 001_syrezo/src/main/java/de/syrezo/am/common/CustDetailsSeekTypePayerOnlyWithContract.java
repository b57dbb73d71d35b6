/*
 * A JAXB search criterion for a payer that consists only of zero or more contract keys.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsSeekTypePayerOnlyWithContract", propOrder = { "contract" })
public class CustDetailsSeekTypePayerOnlyWithContract {

	@XmlElement(name = "Contract")
	protected List<ContractSeekType> contract;

	// Creates the list on first use and returns the live list, so contracts are added through it.
	// There is no setter.
	public List<ContractSeekType> getContract() {
		if (contract == null) {
			contract = new ArrayList<>();
		}
		return this.contract;
	}

}
