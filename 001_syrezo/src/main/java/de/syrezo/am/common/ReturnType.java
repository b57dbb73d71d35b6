package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a return code value and the list of messages.
 * 
 * <p>Java class for ReturnType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnType", propOrder = {
    "returnCode",
    "errMsg"
})
public class ReturnType {

    // Required in the schema, but nothing here keeps it non-null; a response built in code has no
    // ReturnCode until setReturnCode is called.
    @XmlElement(name = "ReturnCode", required = true)
    protected String returnCode;
    @XmlElement(name = "ErrMsg")
    protected List<ErrorMessageType> errMsg;

    /**
     * Gets the value of the returnCode property.
     * 
     */
    public String getReturnCode() {
        return returnCode;
    }

    /**
     * Sets the value of the returnCode property.
     * 
     */
    public void setReturnCode(String value) {
        this.returnCode = value;
    }

    /**
     * Gets the value of the errMsg property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errMsg property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getErrMsg().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ErrorMessageType }
     * 
     * 
     */
    public List<ErrorMessageType> getErrMsg() {
        // Created lazily, so callers can add messages without a null check. An empty list and an
        // untouched null field both produce no ErrMsg elements.
        if (errMsg == null) {
            errMsg = new ArrayList<ErrorMessageType>();
        }
        return this.errMsg;
    }

}
