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
 * Antwort bei Batch-Prozess zum Erstellen, Ändern und Löschen von Aufträgen
 * 
 * <p>Java-Klasse für ProcessOrderManagementOperationsResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsResponseType", propOrder = {
    "_return",
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsResponseType {

    // The field is named _return because return is a Java keyword. The accessors drop the
    // underscore, and the element name Return comes from the annotation. propOrder has to list the
    // field name with the underscore.
    @XmlElement(name = "Return", required = true)
    protected ReturnType _return;
    // The response header type differs from the request's MsgHeaderRequestType. required is
    // enforced only when a schema is attached.
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderResponseType msgHeader;
    // Not required, unlike in the request. A response may omit the list, so getOperationList can
    // return null and callers must check before using it.
    @XmlElement(name = "OperationList")
    protected OperationList operationList;

    /**
     * Ruft den Wert der return-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ReturnType }
     *     
     */
    public ReturnType getReturn() {
        return _return;
    }

    /**
     * Legt den Wert der return-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ReturnType }
     *     
     */
    public void setReturn(ReturnType value) {
        this._return = value;
    }

    /**
     * Ruft den Wert der msgHeader-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MsgHeaderResponseType }
     *     
     */
    public MsgHeaderResponseType getMsgHeader() {
        return msgHeader;
    }

    /**
     * Legt den Wert der msgHeader-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MsgHeaderResponseType }
     *     
     */
    public void setMsgHeader(MsgHeaderResponseType value) {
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

        // Required within OperationList, but only schema validation enforces that. The getter
        // below gives an empty list when no Operation element was read.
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
            // Never returns null. Once created, the same list instance is returned on every call,
            // so additions through it are marshalled.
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
            "createOrderResponse",
            "changeOrderResponse",
            "cancelOrderResponse"
        })
        public static class Operation {

            // All three fields share one response type. Which operation a response answers is
            // known only from which field is non-null. Without XmlElement, the element names are
            // the field names.
            protected CreateChangeCancelOrderResponseBulkType createOrderResponse;
            protected CreateChangeCancelOrderResponseBulkType changeOrderResponse;
            protected CreateChangeCancelOrderResponseBulkType cancelOrderResponse;
            // A required attribute with the same name as on the request Operation. It is a
            // BigDecimal, so no integer or range check happens here.
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            /**
             * Ruft den Wert der createOrderResponse-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CreateChangeCancelOrderResponseBulkType }
             *     
             */
            public CreateChangeCancelOrderResponseBulkType getCreateOrderResponse() {
                return createOrderResponse;
            }

            /**
             * Legt den Wert der createOrderResponse-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CreateChangeCancelOrderResponseBulkType }
             *     
             */
            public void setCreateOrderResponse(CreateChangeCancelOrderResponseBulkType value) {
                this.createOrderResponse = value;
            }

            /**
             * Ruft den Wert der changeOrderResponse-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CreateChangeCancelOrderResponseBulkType }
             *     
             */
            public CreateChangeCancelOrderResponseBulkType getChangeOrderResponse() {
                return changeOrderResponse;
            }

            /**
             * Legt den Wert der changeOrderResponse-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CreateChangeCancelOrderResponseBulkType }
             *     
             */
            public void setChangeOrderResponse(CreateChangeCancelOrderResponseBulkType value) {
                this.changeOrderResponse = value;
            }

            /**
             * Ruft den Wert der cancelOrderResponse-Eigenschaft ab.
             * 
             * @return
             *     possible object is
             *     {@link CreateChangeCancelOrderResponseBulkType }
             *     
             */
            public CreateChangeCancelOrderResponseBulkType getCancelOrderResponse() {
                return cancelOrderResponse;
            }

            /**
             * Legt den Wert der cancelOrderResponse-Eigenschaft fest.
             * 
             * @param value
             *     allowed object is
             *     {@link CreateChangeCancelOrderResponseBulkType }
             *     
             */
            public void setCancelOrderResponse(CreateChangeCancelOrderResponseBulkType value) {
                this.cancelOrderResponse = value;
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
