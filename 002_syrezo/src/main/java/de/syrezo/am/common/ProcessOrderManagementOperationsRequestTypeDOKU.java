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
 * Maps the XML type ProcessOrderManagementOperationsRequestType_DOKU. It has the same shape as
 * ProcessOrderManagementOperationsRequestType, but the operations hold the DOKU request types
 * instead of the bulk types. The header is written before the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsRequestType_DOKU", propOrder = {
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsRequestTypeDOKU {

    // required=true is schema metadata only, and setMsgHeader accepts null.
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

    // This is the wrapper element for the operations. It has no setter, so entries go in through
    // getOperation.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operation"
    })
    public static class OperationList {

        @XmlElement(name = "Operation", required = true)
        protected List<Operation> operation;

        // The list is created lazily and the live list is returned, so whatever it holds at
        // marshal time is written. If it is empty, no Operation element appears.
        public List<Operation> getOperation() {
            if (operation == null) {
                operation = new ArrayList<>();
            }
            return this.operation;
        }

        // The fields without @XmlElement are bound by field access under their own names. Any
        // number of the three may be non-null, and each non-null one is marshalled in propOrder
        // order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "createOrderRequest",
            "changeOrderRequest",
            "cancelOrderRequest"
        })
        public static class Operation {

            protected CreateOrderRequestTypeDOKU createOrderRequest;
            protected ChangeOrderRequestTypeDOKU changeOrderRequest;
            protected CancelOrderRequestTypeDOKU cancelOrderRequest;
            // consecutiveNumber is an XML attribute of each Operation. Its scale is kept, so 2 and
            // 2.00 differ in the output.
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            /**
             * Gets the value of the createOrderRequest property.
             *
             * @return possible object is {@link CreateOrderRequestTypeDOKU }
             *
             */
            public CreateOrderRequestTypeDOKU getCreateOrderRequest() {
                return createOrderRequest;
            }

            /**
             * Sets the value of the createOrderRequest property.
             *
             * @param value allowed object is {@link CreateOrderRequestTypeDOKU }
             *
             */
            public void setCreateOrderRequest(CreateOrderRequestTypeDOKU value) {
                this.createOrderRequest = value;
            }

            /**
             * Gets the value of the changeOrderRequest property.
             *
             * @return possible object is {@link ChangeOrderRequestTypeDOKU }
             *
             */
            public ChangeOrderRequestTypeDOKU getChangeOrderRequest() {
                return changeOrderRequest;
            }

            /**
             * Sets the value of the changeOrderRequest property.
             *
             * @param value allowed object is {@link ChangeOrderRequestTypeDOKU }
             *
             */
            public void setChangeOrderRequest(ChangeOrderRequestTypeDOKU value) {
                this.changeOrderRequest = value;
            }

            /**
             * Gets the value of the cancelOrderRequest property.
             *
             * @return possible object is {@link CancelOrderRequestTypeDOKU }
             *
             */
            public CancelOrderRequestTypeDOKU getCancelOrderRequest() {
                return cancelOrderRequest;
            }

            /**
             * Sets the value of the cancelOrderRequest property.
             *
             * @param value allowed object is {@link CancelOrderRequestTypeDOKU }
             *
             */
            public void setCancelOrderRequest(CancelOrderRequestTypeDOKU value) {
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
