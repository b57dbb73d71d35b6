package de.syrezo.am.common;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the top-level request: one message header followed by one operation list, written in
 * that order. With field access, JAXB fills the fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsRequestType", propOrder = {
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsRequestType {

    // required=true only describes the schema. setMsgHeader still accepts null.
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderRequestType msgHeader;
    @XmlElement(name = "OperationList", required = true)
    protected OperationList operationList;

    /**
     * Gets the value of the msgHeader property.
     *
     * @return possible object is {@link MsgHeaderRequestType }
     *
     */
    public MsgHeaderRequestType getMsgHeader() {
        return msgHeader;
    }

    /**
     * Sets the value of the msgHeader property.
     *
     * @param value allowed object is {@link MsgHeaderRequestType }
     *
     */
    public void setMsgHeader(MsgHeaderRequestType value) {
        this.msgHeader = value;
    }

    /**
     * Gets the value of the operationList property.
     *
     * @return possible object is {@link OperationList }
     *
     */
    public OperationList getOperationList() {
        return operationList;
    }

    /**
     * Sets the value of the operationList property.
     *
     * @param value allowed object is {@link OperationList }
     *
     */
    public void setOperationList(OperationList value) {
        this.operationList = value;
    }

    // This is the OperationList wrapper element. It has no setter, so operations are added through
    // the list that getOperation returns.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operation"
    })
    public static class OperationList {

        @XmlElement(name = "Operation", required = true)
        protected List<Operation> operation;

        // The list is created on first access, and the same live list is returned each time.
        // Changes made to it are what gets marshalled, and an empty list writes no Operation
        // elements.
        public List<Operation> getOperation() {
            if (operation == null) {
                operation = new ArrayList<>();
            }
            return this.operation;
        }

        // Each Operation is one entry of the batch. The three request fields have no @XmlElement,
        // so field access binds each one under its field name as the element name. Nothing here
        // stops more than one from being set; every non-null one is written, in propOrder order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "createOrderRequest",
            "changeOrderRequest",
            "cancelOrderRequest"
        })
        public static class Operation {

            protected CreateOrderRequestBulkType createOrderRequest;
            protected ChangeOrderRequestBulkType changeOrderRequest;
            protected CancelOrderRequestBulkType cancelOrderRequest;
            // consecutiveNumber is written as an XML attribute, not an element. BigDecimal keeps
            // the scale it was given, so 1 and 1.0 come out as different text.
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            /**
             * Gets the value of the createOrderRequest property.
             *
             * @return possible object is {@link CreateOrderRequestBulkType }
             *
             */
            public CreateOrderRequestBulkType getCreateOrderRequest() {
                return createOrderRequest;
            }

            /**
             * Sets the value of the createOrderRequest property.
             *
             * @param value allowed object is {@link CreateOrderRequestBulkType }
             *
             */
            public void setCreateOrderRequest(CreateOrderRequestBulkType value) {
                this.createOrderRequest = value;
            }

            /**
             * Gets the value of the changeOrderRequest property.
             *
             * @return possible object is {@link ChangeOrderRequestBulkType }
             *
             */
            public ChangeOrderRequestBulkType getChangeOrderRequest() {
                return changeOrderRequest;
            }

            /**
             * Sets the value of the changeOrderRequest property.
             *
             * @param value allowed object is {@link ChangeOrderRequestBulkType }
             *
             */
            public void setChangeOrderRequest(ChangeOrderRequestBulkType value) {
                this.changeOrderRequest = value;
            }

            /**
             * Gets the value of the cancelOrderRequest property.
             *
             * @return possible object is {@link CancelOrderRequestBulkType }
             *
             */
            public CancelOrderRequestBulkType getCancelOrderRequest() {
                return cancelOrderRequest;
            }

            /**
             * Sets the value of the cancelOrderRequest property.
             *
             * @param value allowed object is {@link CancelOrderRequestBulkType }
             *
             */
            public void setCancelOrderRequest(CancelOrderRequestBulkType value) {
                this.cancelOrderRequest = value;
            }

            /**
             * Gets the value of the consecutiveNumber property.
             *
             * @return possible object is {@link BigDecimal }
             *
             */
            public BigDecimal getConsecutiveNumber() {
                return consecutiveNumber;
            }

            /**
             * Sets the value of the consecutiveNumber property.
             *
             * @param value allowed object is {@link BigDecimal }
             *
             */
            public void setConsecutiveNumber(BigDecimal value) {
                this.consecutiveNumber = value;
            }
        }
    }
}
