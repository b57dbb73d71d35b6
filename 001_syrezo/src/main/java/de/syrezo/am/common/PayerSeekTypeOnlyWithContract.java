/*
 * Wraps one Payer search criterion of the contract-only type for JAXB; a null payer means the
 * Payer element is absent.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayerSeekTypeOnlyWithContract", propOrder = {
    "payer"
})
public class PayerSeekTypeOnlyWithContract {

    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypePayerOnlyWithContract payer;

    public CustDetailsSeekTypePayerOnlyWithContract getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypePayerOnlyWithContract value) {
        this.payer = value;
    }

}
