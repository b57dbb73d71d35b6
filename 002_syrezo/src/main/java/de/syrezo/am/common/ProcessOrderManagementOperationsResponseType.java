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
 * This is the response root: Return, then MsgHeader, then an optional OperationList, in that
 * order, read and written through the fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessOrderManagementOperationsResponseType", propOrder = {
    "_return",
    "msgHeader",
    "operationList"
})
public class ProcessOrderManagementOperationsResponseType {

    // The field is named _return because return is a Java keyword. propOrder must use the field
    // name _return, while the XML element is named Return.
    @XmlElement(name = "Return", required = true)
    protected ReturnType _return;
    @XmlElement(name = "MsgHeader", required = true)
    protected MsgHeaderResponseType msgHeader;
    // Unlike the request's list, this one is not required, so getOperationList can return null.
    // Check for null before calling getOperation.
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

    // This is the wrapper element. It has no setter, so entries are added through getOperation.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "operation"
    })
    public static class OperationList {

        @XmlElement(name = "Operation", required = true)
        protected List<Operation> operation;

        // The list is created on first access and returned live. An empty list marshals to no
        // Operation elements.
        public List<Operation> getOperation() {
            if (operation == null) {
                operation = new ArrayList<>();
            }
            return this.operation;
        }

        // All three response fields share CreateChangeCancelOrderResponseBulkType. Which field is
        // set, not the type of the value, is what separates create, change and cancel. The fields
        // have no @XmlElement, so their names are used as element names. None of them is cleared
        // when another is set.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "createOrderResponse",
            "changeOrderResponse",
            "cancelOrderResponse"
        })
        public static class Operation {

            protected CreateChangeCancelOrderResponseBulkType createOrderResponse;
            protected CreateChangeCancelOrderResponseBulkType changeOrderResponse;
            protected CreateChangeCancelOrderResponseBulkType cancelOrderResponse;
            // consecutiveNumber is an XML attribute of each Operation. As a BigDecimal it keeps
            // its scale, so 3 and 3.0 are written differently.
            @XmlAttribute(name = "consecutiveNumber", required = true)
            protected BigDecimal consecutiveNumber;

            /**
             * Gets the value of the createOrderResponse property.
             *
             * @return possible object is {@link CreateChangeCancelOrderResponseBulkType }
             *
             */
            public CreateChangeCancelOrderResponseBulkType getCreateOrderResponse() {
                return createOrderResponse;
            }

            /**
             * Sets the value of the createOrderResponse property.
             *
             * @param value allowed object is {@link CreateChangeCancelOrderResponseBulkType }
             *
             */
            public void setCreateOrderResponse(CreateChangeCancelOrderResponseBulkType value) {
                this.createOrderResponse = value;
            }

            /**
             * Gets the value of the changeOrderResponse property.
             *
             * @return possible object is {@link CreateChangeCancelOrderResponseBulkType }
             *
             */
            public CreateChangeCancelOrderResponseBulkType getChangeOrderResponse() {
                return changeOrderResponse;
            }

            /**
             * Sets the value of the changeOrderResponse property.
             *
             * @param value allowed object is {@link CreateChangeCancelOrderResponseBulkType }
             *
             */
            public void setChangeOrderResponse(CreateChangeCancelOrderResponseBulkType value) {
                this.changeOrderResponse = value;
            }

            /**
             * Gets the value of the cancelOrderResponse property.
             *
             * @return possible object is {@link CreateChangeCancelOrderResponseBulkType }
             *
             */
            public CreateChangeCancelOrderResponseBulkType getCancelOrderResponse() {
                return cancelOrderResponse;
            }

            /**
             * Sets the value of the cancelOrderResponse property.
             *
             * @param value allowed object is {@link CreateChangeCancelOrderResponseBulkType }
             *
             */
            public void setCancelOrderResponse(CreateChangeCancelOrderResponseBulkType value) {
                this.cancelOrderResponse = value;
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
