/*
 * Wraps one Payer search criterion matched on customer ID and contract, bound by field access;
 * when the payer is null no Payer element is written.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayerSeekTypeWithCustIDAndContract", propOrder = {
    "payer"
})
public class PayerSeekTypeWithCustIDAndContract {

    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypePayerWithCustIDAndContract payer;

    public CustDetailsSeekTypePayerWithCustIDAndContract getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypePayerWithCustIDAndContract value) {
        this.payer = value;
    }

}
