/*
 * Maps the reply of processOrderManagementOperations: a Response root holding an optional
 * Exception element and then the operation result. JAXB fills the fields directly, and an element
 * missing from the reply leaves its field null. Both getters can therefore return null, and a
 * reader has to handle either case.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ExceptionFrame;
import de.syrezo.am.common.ProcessOrderManagementOperationsResponseType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exception",
    "processOrderManagementOperationsResponse"
})
@XmlRootElement(name = "Response", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsResponse")
public class ProcessOrderManagementOperationsResponse {

    // The name is given explicitly because the XML element is capitalised and the field is not.
    @XmlElement(name = "Exception")
    protected ExceptionFrame exception;
    // Follows the Exception element in document order, as propOrder sets.
    protected ProcessOrderManagementOperationsResponseType processOrderManagementOperationsResponse;

    public ExceptionFrame getException() {
        return exception;
    }

    public void setException(ExceptionFrame value) {
        this.exception = value;
    }

    public ProcessOrderManagementOperationsResponseType getProcessOrderManagementOperationsResponse() {
        return processOrderManagementOperationsResponse;
    }

    public void setProcessOrderManagementOperationsResponse(ProcessOrderManagementOperationsResponseType value) {
        this.processOrderManagementOperationsResponse = value;
    }

}
