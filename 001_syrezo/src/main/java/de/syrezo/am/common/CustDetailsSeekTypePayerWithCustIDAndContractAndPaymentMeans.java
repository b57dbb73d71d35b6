/*
 * A JAXB payer search criterion carrying a required customer ID, a list of contract keys and an
 * optional payment-means filter, written in that element order.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans", propOrder = { "custID", "contract",
		"paymentMeans" })
public class CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans {

	// Marked required for the schema; the class itself does not reject null.
	@XmlElement(name = "CustID", required = true)
	protected String custID;
	@XmlElement(name = "Contract")
	protected List<ContractSeekType> contract;
	// Single optional element, so null leaves out PaymentMeans entirely.
	@XmlElement(name = "PaymentMeans")
	protected PaymentMeansSeekType paymentMeans;

	public String getCustID() {
		return custID;
	}

	public void setCustID(String value) {
		this.custID = value;
	}

	// Lazily creates the list and returns the live instance, so adding to it is the only way to
	// supply contract keys.
	public List<ContractSeekType> getContract() {
		if (contract == null) {
			contract = new ArrayList<>();
		}
		return this.contract;
	}

	public PaymentMeansSeekType getPaymentMeans() {
		return paymentMeans;
	}

	public void setPaymentMeans(PaymentMeansSeekType value) {
		this.paymentMeans = value;
	}

}
