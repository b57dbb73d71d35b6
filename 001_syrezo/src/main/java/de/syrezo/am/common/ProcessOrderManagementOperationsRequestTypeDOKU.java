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
 * <p>Java-Klasse für ProcessOrderManagementOperationsRequestType_DOKU complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsRequestType_DOKU", propOrder = {
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsRequestTypeDOKU {

    // The element names and order match the non-DOKU request. Only the XmlType name and the
    // payload classes differ. required is enforced only when a schema is attached.
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderRequestType msgHeader;
    // OperationList here is this class's own nested type and is distinct from the one in
    // ProcessOrderManagementOperationsRequestType, even though the two look the same.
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

        // Each Operation element becomes one entry, in document order. required has effect only
        // under schema validation.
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
            // Created lazily so callers can add items without a null check. With no Operation
            // elements this returns an empty list, and an empty list marshals nothing.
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

            // These hold the DOKU payload classes rather than the Bulk ones. With no XmlElement,
            // the element names default to the field names. Nothing enforces that only one of the
            // three is set, and each non-null one is written in propOrder sequence.
            protected CreateOrderRequestTypeDOKU createOrderRequest;
            protected ChangeOrderRequestTypeDOKU changeOrderRequest;
            protected CancelOrderRequestTypeDOKU cancelOrderRequest;
            // An attribute, so it is not listed in propOrder. As a BigDecimal it also accepts
            // fractional or negative numbers. No range check happens here.
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            /**
             * Ruft den Wert der createOrderRequest-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CreateOrderRequestTypeDOKU }
             *     
             */
            public CreateOrderRequestTypeDOKU getCreateOrderRequest() {
                return createOrderRequest;
            }

            /**
             * Legt den Wert der createOrderRequest-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CreateOrderRequestTypeDOKU }
             *     
             */
            public void setCreateOrderRequest(CreateOrderRequestTypeDOKU value) {
                this.createOrderRequest = value;
            }

            /**
             * Ruft den Wert der changeOrderRequest-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link ChangeOrderRequestTypeDOKU }
             *     
             */
            public ChangeOrderRequestTypeDOKU getChangeOrderRequest() {
                return changeOrderRequest;
            }

            /**
             * Legt den Wert der changeOrderRequest-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link ChangeOrderRequestTypeDOKU }
             *     
             */
            public void setChangeOrderRequest(ChangeOrderRequestTypeDOKU value) {
                this.changeOrderRequest = value;
            }

            /**
             * Ruft den Wert der cancelOrderRequest-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CancelOrderRequestTypeDOKU }
             *     
             */
            public CancelOrderRequestTypeDOKU getCancelOrderRequest() {
                return cancelOrderRequest;
            }

            /**
             * Legt den Wert der cancelOrderRequest-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CancelOrderRequestTypeDOKU }
             *     
             */
            public void setCancelOrderRequest(CancelOrderRequestTypeDOKU value) {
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
