/*
 * Wraps a single Payer search criterion, the one whose type is restricted to contract data, under
 * the XML type PartiesSeekTypeOnlyWithContract; a null payer writes no Payer element.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesSeekTypeOnlyWithContract", propOrder = {
    "payer"
})
public class PartiesSeekTypeOnlyWithContract {

    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypePayerOnlyWithContract payer;

    public CustDetailsSeekTypePayerOnlyWithContract getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypePayerOnlyWithContract value) {
        this.payer = value;
    }

}
