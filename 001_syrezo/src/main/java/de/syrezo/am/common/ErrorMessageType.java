package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder fixes the output order ErrDateTime, ErrCat, ErrCode, ErrDesc. Only ErrCode is marked
 * required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorMessageType", propOrder = {
    "errDateTime",
    "errCat",
    "errCode",
    "errDesc"
})
public class ErrorMessageType {

    // Written in xs:dateTime form. If the calendar has a timezone set, it appears as an offset.
    @XmlElement(name = "ErrDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar errDateTime;
    @XmlElement(name = "ErrCat")
    protected String errCat;
    // required = true marks the schema only. The setter accepts null, so callers must set a code
    // for the message to be valid.
    @XmlElement(name = "ErrCode", required = true)
    protected String errCode;
    @XmlElement(name = "ErrDesc")
    protected String errDesc;

    /**
     * @return the errDateTime
     */
    public XMLGregorianCalendar getErrDateTime() {
        return errDateTime;
    }

    /**
     * @param value the errDateTime to set
     */
    public void setErrDateTime(XMLGregorianCalendar value) {
        this.errDateTime = value;
    }

    /**
     * @return the errCat
     */
    public String getErrCat() {
        return errCat;
    }

    /**
     * @param value the errCat to set
     */
    public void setErrCat(String value) {
        this.errCat = value;
    }

    /**
     * @return the errCode
     */
    public String getErrCode() {
        return errCode;
    }

    /**
     * @param value the errCode to set
     */
    public void setErrCode(String value) {
        this.errCode = value;
    }

    /**
     * @return the errDesc
     */
    public String getErrDesc() {
        return errDesc;
    }

    /**
     * @param value the errDesc to set
     */
    public void setErrDesc(String value) {
        this.errDesc = value;
    }
}
