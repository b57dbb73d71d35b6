package de.syrezo.am.client.operational;

import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "processOrderManagementOperationsRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/OrderManagement/5.0/processOrderManagementOperationsRequest")
public class ProcessOrderManagementOperationsRequest {

    // Field access applies and there is no XmlElement, so the XML element name is this field's
    // name. Renaming the field changes the wire format, and propOrder must be changed to match. A
    // null value leaves the element out when marshalled.
    protected ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest;

    /**
     * Gets the value of the processOrderManagementOperationsRequest property.
     * 
     * @return
     *     possible object is
     *     {@link ProcessOrderManagementOperationsRequestType }
     *     
     */
    public ProcessOrderManagementOperationsRequestType getProcessOrderManagementOperationsRequest() {
        return processOrderManagementOperationsRequest;
    }

    /**
     * Sets the value of the processOrderManagementOperationsRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessOrderManagementOperationsRequestType }
     *     
     */
    public void setProcessOrderManagementOperationsRequest(ProcessOrderManagementOperationsRequestType value) {
        this.processOrderManagementOperationsRequest = value;
    }

}
