/*
 * Describes the full set of parties attached to a message: originator with customs number,
 * producer, submitter, payer and other parties. JAXB reads and writes the fields directly in
 * propOrder sequence. Null single parties are left out of the XML.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesType", propOrder = {
    "originator",
    "producer",
    "submitter",
    "payer",
    "otherParty"
})
public class PartiesType {

    @XmlElement(name = "Originator")
    protected CustDetailsTypeWithCustomsNumber originator;
    @XmlElement(name = "Producer")
    protected CustDetailsType producer;
    @XmlElement(name = "Submitter")
    protected CustDetailsType submitter;
    // PayerType declares CustID as required, so a payer written here is expected to carry a
    // customer ID.
    @XmlElement(name = "Payer")
    protected PayerType payer;
    @XmlElement(name = "OtherParty")
    protected List<OtherPartyType> otherParty;

    public CustDetailsTypeWithCustomsNumber getOriginator() {
        return originator;
    }

    public void setOriginator(CustDetailsTypeWithCustomsNumber value) {
        this.originator = value;
    }

    public CustDetailsType getProducer() {
        return producer;
    }

    public void setProducer(CustDetailsType value) {
        this.producer = value;
    }

    public CustDetailsType getSubmitter() {
        return submitter;
    }

    public void setSubmitter(CustDetailsType value) {
        this.submitter = value;
    }

    public PayerType getPayer() {
        return payer;
    }

    public void setPayer(PayerType value) {
        this.payer = value;
    }

    // Created on demand and returned live; OtherParty entries are added through the returned list
    // since there is no setter.
    public List<OtherPartyType> getOtherParty() {
        if (otherParty == null) {
            otherParty = new ArrayList<OtherPartyType>();
        }
        return this.otherParty;
    }

}
