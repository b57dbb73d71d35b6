/*
 * Groups the parties of a change message for JAXB: originator, producer, submitter, payer and any
 * number of other parties, each held as a change-specific type. JAXB binds the fields directly and
 * emits them in the propOrder sequence. Single parties left null are simply omitted from the
 * output.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesChangeType", propOrder = {
    "originator",
    "producer",
    "submitter",
    "payer",
    "otherParty"
})
public class PartiesChangeType {

    // Originator takes the customs-number variant of the change details, while producer and
    // submitter share the plain CustDetailsChangeType.
    @XmlElement(name = "Originator")
    protected CustDetailsChangeTypeWithCustomsNumber originator;
    @XmlElement(name = "Producer")
    protected CustDetailsChangeType producer;
    @XmlElement(name = "Submitter")
    protected CustDetailsChangeType submitter;
    // Payer uses its own PayerChangeType, which adds contract and payment-means data to the
    // customer fields.
    @XmlElement(name = "Payer")
    protected PayerChangeType payer;
    @XmlElement(name = "OtherParty")
    protected List<OtherPartyChangeType> otherParty;

    public CustDetailsChangeTypeWithCustomsNumber getOriginator() {
        return originator;
    }

    public void setOriginator(CustDetailsChangeTypeWithCustomsNumber value) {
        this.originator = value;
    }

    public CustDetailsChangeType getProducer() {
        return producer;
    }

    public void setProducer(CustDetailsChangeType value) {
        this.producer = value;
    }

    public CustDetailsChangeType getSubmitter() {
        return submitter;
    }

    public void setSubmitter(CustDetailsChangeType value) {
        this.submitter = value;
    }

    public PayerChangeType getPayer() {
        return payer;
    }

    public void setPayer(PayerChangeType value) {
        this.payer = value;
    }

    // Lazily allocated and handed back live; there is no setter, so OtherParty entries are managed
    // by mutating the returned list.
    public List<OtherPartyChangeType> getOtherParty() {
        if (otherParty == null) {
            otherParty = new ArrayList<OtherPartyChangeType>();
        }
        return this.otherParty;
    }

}
