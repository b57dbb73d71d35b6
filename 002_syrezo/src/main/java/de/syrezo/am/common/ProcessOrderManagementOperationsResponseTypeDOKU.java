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
 * Maps ProcessOrderManagementOperationsResponseType_DOKU: Return, MsgHeader, then an optional
 * OperationList, with the DOKU response type inside each operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsResponseType_DOKU", propOrder = {
    "_return",
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsResponseTypeDOKU {

    // The field is named _return because return is a Java keyword. The XML element is Return, and
    // propOrder refers to _return.
    @XmlElement(name = "Return", required = true)
    protected ReturnType _return;
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderResponseType msgHeader;
    // OperationList is optional, so getOperationList may return null.
    @XmlElement(name = "OperationList")
    protected OperationList operationList;

    /**
     * Gets the value of the return property.
     *
     * @return possible object is {@link ReturnType }
     *
     */
    public ReturnType getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value allowed object is {@link ReturnType }
     *
     */
    public void setReturn(ReturnType value) {
        this._return = value;
    }

    /**
     * Gets the value of the msgHeader property.
     *
     * @return possible object is {@link MsgHeaderResponseType }
     *
     */
    public MsgHeaderResponseType getMsgHeader() {
        return msgHeader;
    }

    /**
     * Sets the value of the msgHeader property.
     *
     * @param value allowed object is {@link MsgHeaderResponseType }
     *
     */
    public void setMsgHeader(MsgHeaderResponseType value) {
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

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operation"
    })
    public static class OperationList {

        @XmlElement(name = "Operation", required = true)
        protected List<Operation> operation;

        // The list is created lazily and the live list is returned. An empty list writes no
        // Operation elements.
        public List<Operation> getOperation() {
            if (operation == null) {
                operation = new ArrayList<>();
            }
            return this.operation;
        }

        // Which of the three fields is non-null tells create, change and cancel apart, since all
        // three share one type. Setting one does not clear the others.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "createOrderResponse",
            "changeOrderResponse",
            "cancelOrderResponse"
        })
        public static class Operation {

            protected CreateChangeCancelOrderResponseTypeDOKU createOrderResponse;
            protected CreateChangeCancelOrderResponseTypeDOKU changeOrderResponse;
            protected CreateChangeCancelOrderResponseTypeDOKU cancelOrderResponse;
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            public CreateChangeCancelOrderResponseTypeDOKU getCreateOrderResponse() {
                return createOrderResponse;
            }

            public void setCreateOrderResponse(CreateChangeCancelOrderResponseTypeDOKU value) {
                this.createOrderResponse = value;
            }

            public CreateChangeCancelOrderResponseTypeDOKU getChangeOrderResponse() {
                return changeOrderResponse;
            }

            public void setChangeOrderResponse(CreateChangeCancelOrderResponseTypeDOKU value) {
                this.changeOrderResponse = value;
            }

            public CreateChangeCancelOrderResponseTypeDOKU getCancelOrderResponse() {
                return cancelOrderResponse;
            }

            public void setCancelOrderResponse(CreateChangeCancelOrderResponseTypeDOKU value) {
                this.cancelOrderResponse = value;
            }

            public BigDecimal getConsecutiveNumber() {
                return consecutiveNumber;
            }

            public void setConsecutiveNumber(BigDecimal value) {
                this.consecutiveNumber = value;
            }
        }
    }
}
