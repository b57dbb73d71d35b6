package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java-Klasse für OrderTreeSeekType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderTreeSeekType", propOrder = {
    "orderHeader",
    "parties",
    "induction",
    "orderTree"
})
public class OrderTreeSeekType {

    // Required by the schema only. A null header is written by leaving the element out, because
    // JAXB does not check required itself.
    @XmlElement(name = "OrderHeader", required = true)
    protected OrderHeaderTreeSeekType orderHeader;
    // Optional, as are induction and the subtree list. When null they are left out, and the
    // written order stays header, parties, induction, subtree.
    @XmlElement(name = "Parties")
    protected PartiesSeekTypeWithContract parties;
    @XmlElement(name = "Induction")
    protected InductionSeekResponseType induction;
    // This list holds child nodes of the same type, so each level is marshalled recursively. A
    // node must not appear inside its own subtree, or the recursion does not terminate.
    @XmlElement(name = "OrderTree")
    protected List<OrderTreeSeekType> orderTree;

    /**
     * Ruft den Wert der orderHeader-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OrderHeaderTreeSeekType }
     *     
     */
    public OrderHeaderTreeSeekType getOrderHeader() {
        return orderHeader;
    }

    /**
     * Legt den Wert der orderHeader-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderHeaderTreeSeekType }
     *     
     */
    public void setOrderHeader(OrderHeaderTreeSeekType value) {
        this.orderHeader = value;
    }

    /**
     * Ruft den Wert der parties-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link PartiesSeekTypeWithContract }
     *     
     */
    public PartiesSeekTypeWithContract getParties() {
        return parties;
    }

    /**
     * Legt den Wert der parties-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link PartiesSeekTypeWithContract }
     *     
     */
    public void setParties(PartiesSeekTypeWithContract value) {
        this.parties = value;
    }

    /**
     * Ruft den Wert der induction-Eigenschaft ab.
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
     * Legt den Wert der induction-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link InductionSeekResponseType }
     *     
     */
    public void setInduction(InductionSeekResponseType value) {
        this.induction = value;
    }

    /**
     * Gets the value of the orderTree property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the orderTree property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * </p>
     * <pre>
     *    getOrderTree().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrderTreeSeekType }
     * 
     * 
     */
    public List<OrderTreeSeekType> getOrderTree() {
        // The list is created on first access and the live list is returned. Once this has been
        // called, the field is never null.
        if (orderTree == null) {
            orderTree = new ArrayList<>();
        }
        return this.orderTree;
    }

}
