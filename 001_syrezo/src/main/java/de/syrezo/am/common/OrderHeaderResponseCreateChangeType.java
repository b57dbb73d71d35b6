package de.syrezo.am.common;

import de.syrezo.am.common.bkimpl.BKItemTotalAmountType;
import de.syrezo.am.common.bkimpl.BKStateType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fields are bound directly, so XML names come from these annotations and the accessors are not
 * consulted. propOrder sets the element sequence on marshal and must name every bound element
 * field by its Java name; reordering it changes the XML produced.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderHeaderResponseCreateChangeType", propOrder = {
    "productionState",
    "changedAt",
    "state",
    "achievedDataQuality",
    "orderCategory",
    "orderCategoryGroup",
    "orderID",
    "custOrderID",
    "totalAmount",
    "refOrder"
})
@SuppressWarnings("all")
public class OrderHeaderResponseCreateChangeType {

    @XmlElement(name = "ProductionState")
    protected String productionState;
    @XmlElement(name = "ChangedAt")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar changedAt;
    // The type attribute names the concrete class JAXB instantiates on unmarshal. The field is
    // declared as that class so that the getter can widen it to StateType.
    @XmlElement(name = "State", required = true, type = BKStateType.class)
    protected BKStateType state;
    @XmlElement(name = "AchievedDataQuality")
    protected String achievedDataQuality;
    @XmlElement(name = "OrderCategory")
    protected String orderCategory;
    @XmlElement(name = "OrderCategoryGroup")
    protected List<String> orderCategoryGroup;
    @XmlElement(name = "OrderID")
    protected String orderID;
    @XmlElement(name = "CustOrderID")
    protected List<CustOrderIDType> custOrderID;
    @XmlElement(name = "TotalAmount", type = BKItemTotalAmountType.class)
    protected BKItemTotalAmountType totalAmount;
    @XmlElement(name = "RefOrder")
    protected List<RefOrderMultipleType> refOrder;

    /**
     * Gets the value of the productionState property.
     *
     */
    public String getProductionState() {
        return productionState;
    }

    /**
     * Sets the value of the productionState property.
     *
     */
    public void setProductionState(String value) {
        this.productionState = value;
    }

    /**
     * Gets the value of the changedAt property.
     *
     */
    public XMLGregorianCalendar getChangedAt() {
        return changedAt;
    }

    /**
     * Sets the value of the changedAt property.
     *
     */
    public void setChangedAt(XMLGregorianCalendar value) {
        this.changedAt = value;
    }

    /**
     * Gets the value of the state property.
     *
     */
    public StateType getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     *
     */
    public void setState(StateType value) {
        // The cast throws ClassCastException for any StateType that is not a BKStateType; null
        // passes through and leaves the state unset.
        this.state = (BKStateType) value;
    }

    /**
     * Gets the value of the achievedDataQuality property.
     *
     */
    public String getAchievedDataQuality() {
        return achievedDataQuality;
    }

    /**
     * Sets the value of the achievedDataQuality property.
     *
     */
    public void setAchievedDataQuality(String value) {
        this.achievedDataQuality = value;
    }

    /**
     * Gets the value of the orderCategory property.
     *
     */
    public String getOrderCategory() {
        return orderCategory;
    }

    /**
     * Sets the value of the orderCategory property.
     *
     */
    public void setOrderCategory(String value) {
        this.orderCategory = value;
    }

    /**
     * Gets the value of the orderCategoryGroup property.
     *
     */
    public List<String> getOrderCategoryGroup() {
        // List properties have no setter. The getter creates the list on first access and returns
        // the live instance, so callers add to it directly and never receive null.
        if (orderCategoryGroup == null) {
            orderCategoryGroup = new ArrayList<String>();
        }
        return this.orderCategoryGroup;
    }

    /**
     * Gets the value of the orderID property.
     *
     */
    public String getOrderID() {
        return orderID;
    }

    /**
     * Sets the value of the orderID property.
     *
     */
    public void setOrderID(String value) {
        this.orderID = value;
    }

    /**
     * Gets the value of the custOrderID property.
     *
     */
    public List<CustOrderIDType> getCustOrderID() {
        // Same live-list rule as orderCategoryGroup: changes to the returned list change this
        // object.
        if (custOrderID == null) {
            custOrderID = new ArrayList<CustOrderIDType>();
        }
        return this.custOrderID;
    }

    /**
     * Gets the value of the totalAmount property.
     *
     */
    public ItemTotalAmountType getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets the value of the totalAmount property.
     *
     */
    public void setTotalAmount(ItemTotalAmountType value) {
        // As with setState, only a BKItemTotalAmountType or null is accepted; any other
        // ItemTotalAmountType throws ClassCastException.
        this.totalAmount = (BKItemTotalAmountType) value;
    }

    /**
     * Gets the value of the refOrder property.
     *
     */
    public List<RefOrderMultipleType> getRefOrder() {
        // Live list, created on demand; repeated RefOrder elements land here in document order.
        if (refOrder == null) {
            refOrder = new ArrayList<RefOrderMultipleType>();
        }
        return this.refOrder;
    }

}
