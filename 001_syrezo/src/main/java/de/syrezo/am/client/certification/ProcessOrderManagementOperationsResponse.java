/*
 * JAXB root element Response for processOrderManagementOperations: an optional fault frame, then
 * the operation result.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order as Exception, then the result. Reordering the fields does not
 * change it, but renaming one breaks the propOrder match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "processOrderManagementOperationsResponse"
})
@XmlRootElement(name="Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsResponse")
public class ProcessOrderManagementOperationsResponse {

	// Set when the service returns an Exception element, otherwise null.
	@XmlElement(name = "Exception")
	protected ExceptionFrame exception;
	// Operation result, bound to an element named after the field; JAXB fills it by field access
	// and bypasses the setter.
	protected ProcessOrderManagementOperationsResponseType processOrderManagementOperationsResponse;

	public ExceptionFrame getException() {
		return exception;
	}

	public void setException(ExceptionFrame exception) {
		this.exception = exception;
	}

	public ProcessOrderManagementOperationsResponseType getProcessOrderManagementOperationsResponse() {
		return processOrderManagementOperationsResponse;
	}

	public void setProcessOrderManagementOperationsResponse(ProcessOrderManagementOperationsResponseType processOrderManagementOperationsResponse) {
		this.processOrderManagementOperationsResponse = processOrderManagementOperationsResponse;
	}

}
