/*
 * Root wrapper that becomes the "Request" body element of the batch operation call, holding a
 * single payload of the shared request type.
 */
package de.syrezo.am.client.operational;

import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the field directly, without the accessors. The empty type
 * name keeps the type anonymous, so it appears in XML only as this root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "processOrderManagementOperationsRequest" })
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsRequest")
public class ProcessOrderManagementOperationsRequest {

    // With no @XmlElement, the element name defaults to the field name and the element is
    // optional. A null value is left out of the XML.
    protected ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest;

    /**
     * @return
     *     possible object is
     *     {@link ProcessOrderManagementOperationsRequestType }
     *     
     */
    public ProcessOrderManagementOperationsRequestType getProcessOrderManagementOperationsRequest() {
        return processOrderManagementOperationsRequest;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link ProcessOrderManagementOperationsRequestType }
     *     
     */
    public void setProcessOrderManagementOperationsRequest(ProcessOrderManagementOperationsRequestType value) {
        this.processOrderManagementOperationsRequest = value;
    }

}
