/*
 * Carries the party search criteria for a query in which the payer is looked up by customer ID and
 * contract. Originator, producer and submitter share the general seek type, and the payer has a
 * stricter one. Any number of OtherParty criteria follow in the propOrder sequence. JAXB reads the
 * fields directly, and criteria left null are omitted from the XML.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesSeekTypeWithContract", propOrder = {
    "originator",
    "producer",
    "submitter",
    "payer",
    "otherParty"
})
public class PartiesSeekTypeWithContract {

    @XmlElement(name = "Originator")
    protected CustDetailsSeekTypeGeneral originator;
    @XmlElement(name = "Producer")
    protected CustDetailsSeekTypeGeneral producer;
    @XmlElement(name = "Submitter")
    protected CustDetailsSeekTypeGeneral submitter;
    // Only this slot differs from the other party seek holders: the payer type here takes a
    // customer ID together with contract data.
    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypePayerWithCustIDAndContract payer;
    @XmlElement(name = "OtherParty")
    protected List<OtherPartySeekType> otherParty;

    public CustDetailsSeekTypeGeneral getOriginator() {
        return originator;
    }

    public void setOriginator(CustDetailsSeekTypeGeneral value) {
        this.originator = value;
    }

    public CustDetailsSeekTypeGeneral getProducer() {
        return producer;
    }

    public void setProducer(CustDetailsSeekTypeGeneral value) {
        this.producer = value;
    }

    public CustDetailsSeekTypeGeneral getSubmitter() {
        return submitter;
    }

    public void setSubmitter(CustDetailsSeekTypeGeneral value) {
        this.submitter = value;
    }

    public CustDetailsSeekTypePayerWithCustIDAndContract getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypePayerWithCustIDAndContract value) {
        this.payer = value;
    }

    // Created on first access and returned live; callers append OtherParty criteria to this list
    // because no setter exists.
    public List<OtherPartySeekType> getOtherParty() {
        if (otherParty == null) {
            otherParty = new ArrayList<OtherPartySeekType>();
        }
        return this.otherParty;
    }

}
