/*
 * Holds party search criteria with no contract restriction: all four named parties, payer
 * included, use the general seek type. Additional parties are collected in a list. JAXB binds
 * fields directly and writes elements in propOrder, leaving out any that are null.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesSeekTypeWithoutContract", propOrder = {
    "originator",
    "producer",
    "submitter",
    "payer",
    "otherParty"
})
public class PartiesSeekTypeWithoutContract {

    @XmlElement(name = "Originator")
    protected CustDetailsSeekTypeGeneral originator;
    @XmlElement(name = "Producer")
    protected CustDetailsSeekTypeGeneral producer;
    @XmlElement(name = "Submitter")
    protected CustDetailsSeekTypeGeneral submitter;
    // Payer shares the general seek type with the other named parties, unlike the contract-based
    // seek holders, which give it a dedicated type.
    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypeGeneral payer;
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

    public CustDetailsSeekTypeGeneral getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypeGeneral value) {
        this.payer = value;
    }

    // Returns a lazily created live list; with no setter, OtherParty criteria are added by
    // mutating it.
    public List<OtherPartySeekType> getOtherParty() {
        if (otherParty == null) {
            otherParty = new ArrayList<OtherPartySeekType>();
        }
        return this.otherParty;
    }

}
