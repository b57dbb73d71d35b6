package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Contains the search result
 * 
 * <p>Java class for SearchResultType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SearchResultType", propOrder = {
    "orderHeader",
    "parties",
    "induction"
})
public class SearchResultType {

    // The propOrder fixes the XML order as OrderHeader, Parties, Induction. Renaming any of these
    // fields means changing that list too, or the JAXB context fails to build.
    @XmlElement(name = "OrderHeader", required = true)
    protected OrderHeaderResponseSeekType orderHeader;
    // Parties and Induction are optional and stay null when absent from the input, so readers of a
    // search result check them before use.
    @XmlElement(name = "Parties")
    protected PartiesSeekTypeWithContractAndPaymentMeans parties;
    @XmlElement(name = "Induction")
    protected InductionSeekResponseType induction;

    /**
     * Gets the value of the orderHeader property.
     * 
     * @return
     *     possible object is
     *     {@link OrderHeaderResponseSeekType }
     *     
     */
    public OrderHeaderResponseSeekType getOrderHeader() {
        // Required in the schema, yet this returns null until set or unmarshalled; nothing in this
        // class fills it.
        return orderHeader;
    }

    /**
     * Sets the value of the orderHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderHeaderResponseSeekType }
     *     
     */
    public void setOrderHeader(OrderHeaderResponseSeekType value) {
        this.orderHeader = value;
    }

    /**
     * Gets the value of the parties property.
     * 
     * @return
     *     possible object is
     *     {@link PartiesSeekTypeWithContractAndPaymentMeans }
     *     
     */
    public PartiesSeekTypeWithContractAndPaymentMeans getParties() {
        return parties;
    }

    /**
     * Sets the value of the parties property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartiesSeekTypeWithContractAndPaymentMeans }
     *     
     */
    public void setParties(PartiesSeekTypeWithContractAndPaymentMeans value) {
        this.parties = value;
    }

    /**
     * Gets the value of the induction property.
     * 
     * @return
     *     possible object is
     *     {@link InductionSeekResponseType }
     *     
     */
    public InductionSeekResponseType getInduction() {
        return induction;
    }

    /**
     * Sets the value of the induction property.
     * 
     * @param value
     *     allowed object is
     *     {@link InductionSeekResponseType }
     *     
     */
    public void setInduction(InductionSeekResponseType value) {
        this.induction = value;
    }

}
