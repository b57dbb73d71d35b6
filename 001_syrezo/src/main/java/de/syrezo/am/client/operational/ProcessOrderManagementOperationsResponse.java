/*
 * Root wrapper for the batch operation reply, carrying an optional exception frame and an optional
 * result payload. Nothing in the class stops both from being set or both from being null. A caller
 * should therefore check both parts before trusting the result.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the XML order: Exception comes before the payload. Reordering this list
 * changes the document sent over the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "exception", "processOrderManagementOperationsResponse" })
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsResponse")
public class ProcessOrderManagementOperationsResponse {

    // The explicit capitalised name is needed because the field name alone would map to a
    // lowercase "exception" element.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;

    // No annotation, so the element takes its name from this field and may be absent, in which
    // case it unmarshals to null.
    protected ProcessOrderManagementOperationsResponseType processOrderManagementOperationsResponse;

    /**
     * @return
     *     possible object is
     *     {@link ExceptionFrame }
     *     
     */
    public ExceptionFrame getException() {
        return exception;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link ExceptionFrame }
     *     
     */
    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    /**
     * @return
     *     possible object is
     *     {@link ProcessOrderManagementOperationsResponseType }
     *     
     */
    public ProcessOrderManagementOperationsResponseType getProcessOrderManagementOperationsResponse() {
        return processOrderManagementOperationsResponse;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link ProcessOrderManagementOperationsResponseType }
     *     
     */
    public void setProcessOrderManagementOperationsResponse(ProcessOrderManagementOperationsResponseType value) {
        this.processOrderManagementOperationsResponse = value;
    }

}
