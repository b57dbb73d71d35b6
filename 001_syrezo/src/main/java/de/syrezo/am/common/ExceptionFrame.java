/*
 * JAXB binding, in its own error-handling namespace, for a list of ExceptionDetail elements. The
 * only accessor creates the list on first call and then returns that same live list, so entries
 * added through it are what gets marshalled.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionFrame", namespace = "urn:www-deutschepost-de:GeneralTypes/1.0/errorHandling", propOrder = {
    "exceptionDetail"
})
public class ExceptionFrame {

    @XmlElement(name = "ExceptionDetail")
    protected List<ExceptionType> exceptionDetail;

    /**
     * @return the exceptionDetail
     */
    public List<ExceptionType> getExceptionDetail() {
        if (exceptionDetail == null) {
            exceptionDetail = new ArrayList<>();
        }
        return exceptionDetail;
    }

}
