/*
 * Holds party search criteria where the payer is matched on customer ID, contract and payment
 * means. Originator, producer and submitter use the general seek type. Other parties are kept as a
 * list of OtherPartySeekType. JAXB binds the fields directly and writes them in propOrder,
 * skipping null criteria.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartiesSeekTypeWithContractAndPaymentMeans", propOrder = {
    "originator",
    "producer",
    "submitter",
    "payer",
    "otherParty"
})
public class PartiesSeekTypeWithContractAndPaymentMeans {

    @XmlElement(name = "Originator")
    protected CustDetailsSeekTypeGeneral originator;
    @XmlElement(name = "Producer")
    protected CustDetailsSeekTypeGeneral producer;
    @XmlElement(name = "Submitter")
    protected CustDetailsSeekTypeGeneral submitter;
    // The payer type is the only field that distinguishes this holder from its sibling seek types;
    // it adds payment means to customer ID and contract.
    @XmlElement(name = "Payer")
    protected CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans payer;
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

    public CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans getPayer() {
        return payer;
    }

    public void setPayer(CustDetailsSeekTypePayerWithCustIDAndContractAndPaymentMeans value) {
        this.payer = value;
    }

    // Lazily creates the list and returns the same instance each time after that, so entries added
    // through it are the ones marshalled.
    public List<OtherPartySeekType> getOtherParty() {
        if (otherParty == null) {
            otherParty = new ArrayList<OtherPartySeekType>();
        }
        return this.otherParty;
    }

}
