package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch-Prozess zum Erstellen, Ändern und Löschen von Aufträgen
 * 
 * <p>Java-Klasse für ProcessOrderManagementOperationsRequestType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsRequestType", propOrder = {
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsRequestType {

    // required only marks the element as mandatory for a generated schema and for schema
    // validation. Nothing in this class stops the header from being null.
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderRequestType msgHeader;
    // OperationList is a nested anonymous type (empty XmlType name). It has no schema type of its
    // own and appears only inside this element.
    @XmlElement(name = "OperationList", required = true)
    protected OperationList operationList;

    /**
     * Ruft den Wert der msgHeader-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MsgHeaderRequestType }
     *     
     */
    public MsgHeaderRequestType getMsgHeader() {
        return msgHeader;
    }

    /**
     * Legt den Wert der msgHeader-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MsgHeaderRequestType }
     *     
     */
    public void setMsgHeader(MsgHeaderRequestType value) {
        this.msgHeader = value;
    }

    /**
     * Ruft den Wert der operationList-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OperationList }
     *     
     */
    public OperationList getOperationList() {
        return operationList;
    }

    /**
     * Legt den Wert der operationList-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationList }
     *     
     */
    public void setOperationList(OperationList value) {
        this.operationList = value;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operation"
    })
    public static class OperationList {

        // Each Operation element becomes one entry, in document order. The list stays empty, not
        // null, when none are present and the getter is used.
        @XmlElement(name = "Operation", required = true)
        protected List<Operation> operation;

        /**
         * Gets the value of the operation property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the operation property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getOperation().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Operation }
         * 
         * 
         */
        public List<Operation> getOperation() {
            // Created lazily so callers can add items without a null check. A request without
            // Operation elements gives an empty list here. An empty list marshals no Operation
            // elements.
            if (operation == null) {
                operation = new ArrayList<Operation>();
            }
            return this.operation;
        }


        /**
         * <p>Java-Klasse für anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "createOrderRequest",
            "changeOrderRequest",
            "cancelOrderRequest"
        })
        public static class Operation {

            // These three fields have no XmlElement, so their element names default to the field
            // names (createOrderRequest and so on), unlike the capitalised names elsewhere.
            // Nothing enforces that only one is set. Every non-null one is marshalled, in
            // propOrder sequence.
            protected CreateOrderRequestBulkType createOrderRequest;
            protected ChangeOrderRequestBulkType changeOrderRequest;
            protected CancelOrderRequestBulkType cancelOrderRequest;
            // This is an attribute, so it stays outside propOrder. As a BigDecimal it accepts
            // fractional and negative values, and no range is checked here. The response Operation
            // carries an attribute of the same name.
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            /**
             * Ruft den Wert der createOrderRequest-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CreateOrderRequestBulkType }
             *     
             */
            public CreateOrderRequestBulkType getCreateOrderRequest() {
                return createOrderRequest;
            }

            /**
             * Legt den Wert der createOrderRequest-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CreateOrderRequestBulkType }
             *     
             */
            public void setCreateOrderRequest(CreateOrderRequestBulkType value) {
                this.createOrderRequest = value;
            }

            /**
             * Ruft den Wert der changeOrderRequest-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link ChangeOrderRequestBulkType }
             *     
             */
            public ChangeOrderRequestBulkType getChangeOrderRequest() {
                return changeOrderRequest;
            }

            /**
             * Legt den Wert der changeOrderRequest-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link ChangeOrderRequestBulkType }
             *     
             */
            public void setChangeOrderRequest(ChangeOrderRequestBulkType value) {
                this.changeOrderRequest = value;
            }

            /**
             * Ruft den Wert der cancelOrderRequest-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CancelOrderRequestBulkType }
             *     
             */
            public CancelOrderRequestBulkType getCancelOrderRequest() {
                return cancelOrderRequest;
            }

            /**
             * Legt den Wert der cancelOrderRequest-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CancelOrderRequestBulkType }
             *     
             */
            public void setCancelOrderRequest(CancelOrderRequestBulkType value) {
                this.cancelOrderRequest = value;
            }

            /**
             * Ruft den Wert der consecutiveNumber-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *     
             */
            public BigDecimal getConsecutiveNumber() {
                return consecutiveNumber;
            }

            /**
             * Legt den Wert der consecutiveNumber-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *     
             */
            public void setConsecutiveNumber(BigDecimal value) {
                this.consecutiveNumber = value;
            }

        }

    }

}
