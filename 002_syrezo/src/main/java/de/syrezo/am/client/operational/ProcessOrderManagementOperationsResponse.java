package de.syrezo.am.client.operational;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "processOrderManagementOperationsResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsResponse")
public class ProcessOrderManagementOperationsResponse {

    // Exception is written before the payload, in propOrder order. Either field may be null when
    // its element is absent, so check getException before reading the payload.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;
    // There is no XmlElement, so the element name comes from the field name. Renaming it changes
    // the XML, and propOrder must follow.
    protected ProcessOrderManagementOperationsResponseType processOrderManagementOperationsResponse;

    /**
     * Gets the value of the exception property.
     * 
     * @return
     *     possible object is
     *     {@link ExceptionFrame }
     *     
     */
    public ExceptionFrame getException() {
        // Null means the reply carried no Exception element.
        return exception;
    }

    /**
     * Sets the value of the exception property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExceptionFrame }
     *     
     */
    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    /**
     * Gets the value of the processOrderManagementOperationsResponse property.
     * 
     * @return
     *     possible object is
     *     {@link ProcessOrderManagementOperationsResponseType }
     *     
     */
    public ProcessOrderManagementOperationsResponseType getProcessOrderManagementOperationsResponse() {
        return processOrderManagementOperationsResponse;
    }

    /**
     * Sets the value of the processOrderManagementOperationsResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessOrderManagementOperationsResponseType }
     *     
     */
    public void setProcessOrderManagementOperationsResponse(ProcessOrderManagementOperationsResponseType value) {
        this.processOrderManagementOperationsResponse = value;
    }

}
