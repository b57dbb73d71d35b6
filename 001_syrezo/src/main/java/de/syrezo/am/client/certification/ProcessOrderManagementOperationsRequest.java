/*
 * JAXB root element Request for processOrderManagementOperations, wrapping a
 * ProcessOrderManagementOperationsRequestType as the whole SOAP body.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "processOrderManagementOperationsRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsRequest")
public class ProcessOrderManagementOperationsRequest {

	// Bound by field access, not through the getter and setter; null until set, and then left out
	// of the XML.
	protected ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest;

	public ProcessOrderManagementOperationsRequestType getProcessOrderManagementOperationsRequest() {
		return processOrderManagementOperationsRequest;
	}

	public void setProcessOrderManagementOperationsRequest(ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest) {
		this.processOrderManagementOperationsRequest = processOrderManagementOperationsRequest;
	}

}
