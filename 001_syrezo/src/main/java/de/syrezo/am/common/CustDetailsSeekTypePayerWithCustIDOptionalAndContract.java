/*
 * A JAXB payer search criterion with the same elements and order as
 * CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans. The difference is that CustID is
 * optional here, so a search may rely on contracts or payment means alone.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustDetailsSeekTypePayerWithCustIDOptionalAndContract", propOrder = { "custID", "contract",
		"paymentMeans" })
public class CustDetailsSeekTypePayerWithCustIDOptionalAndContract {

	// Not required, so null simply omits the CustID element.
	@XmlElement(name = "CustID")
	protected String custID;
	@XmlElement(name = "Contract")
	protected List<ContractSeekType> contract;
	@XmlElement(name = "PaymentMeans")
	protected PaymentMeansSeekType paymentMeans;

	public String getCustID() {
		return custID;
	}

	public void setCustID(String value) {
		this.custID = value;
	}

	// The lazily created list is shared with callers and grows as they add contract keys.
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
