/*
 * Holds party search criteria in which the payer's customer ID is optional but contract data is
 * present. Originator, producer and submitter use the general seek type, and other parties go into
 * a list. JAXB accesses the fields directly and emits them in propOrder. Parties left null are not
 * written.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesSeekTypeWithPayerCustIDOptionalAndWithContract", propOrder = {
    "originator",
    "producer",
    "submitter",
    "payer",
    "otherParty"
})
public class PartiesSeekTypeWithPayerCustIDOptionalAndWithContract {

    @XmlElement(name = "Originator")
    protected CustDetailsSeekTypeGeneral originator;
    @XmlElement(name = "Producer")
    protected CustDetailsSeekTypeGeneral producer;
    @XmlElement(name = "Submitter")
    protected CustDetailsSeekTypeGeneral submitter;
    // Payer uses the variant whose customer ID is optional, so a payer can be sought by contract
    // alone; the other four slots match the sibling seek holders.
    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypePayerWithCustIDOptionalAndContract payer;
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

    public CustDetailsSeekTypePayerWithCustIDOptionalAndContract getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypePayerWithCustIDOptionalAndContract value) {
        this.payer = value;
    }

    // The list is allocated on first call and returned live; callers populate OtherParty criteria
    // through it, and an empty list produces no elements.
    public List<OtherPartySeekType> getOtherParty() {
        if (otherParty == null) {
            otherParty = new ArrayList<OtherPartySeekType>();
        }
        return this.otherParty;
    }

}
