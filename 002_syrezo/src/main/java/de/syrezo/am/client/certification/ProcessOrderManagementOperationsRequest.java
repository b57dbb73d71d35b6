/*
 * Wraps a process-operations payload as the root Request element in that operation's request
 * namespace, so it can be passed as the bare SOAP body of processOrderManagementOperations. JAXB
 * reads and writes the single field directly. A null field leaves the body's Request element
 * empty.
 */
package de.syrezo.am.client.certification;

import de.syrezo.am.common.ProcessOrderManagementOperationsRequestType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "processOrderManagementOperationsRequest"
})
@XmlRootElement(name = "Request", namespace = "urn:www-deutschepost-de:OrderManagement/CertificationOrderManagement/5.0/processOrderManagementOperationsRequest")
public class ProcessOrderManagementOperationsRequest {

    // Appears in XML as processOrderManagementOperationsRequest, the same as the field name.
    protected ProcessOrderManagementOperationsRequestType processOrderManagementOperationsRequest;

    public ProcessOrderManagementOperationsRequestType getProcessOrderManagementOperationsRequest() {
        return processOrderManagementOperationsRequest;
    }

    public void setProcessOrderManagementOperationsRequest(ProcessOrderManagementOperationsRequestType value) {
        this.processOrderManagementOperationsRequest = value;
    }

}
