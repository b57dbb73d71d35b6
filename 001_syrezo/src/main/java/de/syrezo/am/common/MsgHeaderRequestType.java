/*
 * Carries the header of a request message as JAXB-bound fields, written in propOrder order. That
 * order runs from source and format, through the credentials, message ID, creation time and
 * receiver, to the submitter, origin and free text. Every field is a simple stored value with a
 * matching getter and setter, and no method checks or derives anything. MsgID, CreationDateTime,
 * Receiver, SubmitterSMS and Origin are marked required in the binding, but their setters still
 * accept null.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MsgHeaderRequestType", propOrder = {
		"msgSource", "msgFormat", "user", "password", "msgID", "odocid", "creationDateTime", "receiver",
		"communicationPartner", "submitterSMS", "origin", "freeText"
		})
public class MsgHeaderRequestType {

	@XmlElement(name = "MsgSource")
	protected String msgSource;

	@XmlElement(name = "MsgFormat")
	protected String msgFormat;

	@XmlElement(name = "User")
	protected String user;

	// The password is held and marshalled as a plain String element next to User. Nothing in this
	// class transforms it.
	@XmlElement(name = "Password")
	protected String password;

	@XmlElement(name = "MsgID", required = true)
	protected String msgID;

	// The field and propOrder entry are named odocid, while the XML element is ODOCID and the
	// accessors are getODOCID and setODOCID. propOrder must keep the field name, not the element
	// name.
	@XmlElement(name = "ODOCID")
	protected String odocid;

	@XmlElement(name = "CreationDateTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar creationDateTime;

	@XmlElement(name = "Receiver", required = true)
	protected String receiver;

	@XmlElement(name = "CommunicationPartner")
	protected String communicationPartner;

	// SubmitterSMS and Origin are nested complex types, and the setters store the given objects by
	// reference rather than copying them.
	@XmlElement(name = "SubmitterSMS", required = true)
	protected SubmitterSMSType submitterSMS;

	@XmlElement(name = "Origin", required = true)
	protected OriginType origin;

	@XmlElement(name = "FreeText")
	protected String freeText;

	public String getMsgSource() {
		return msgSource;
	}

	public void setMsgSource(String value) {
		this.msgSource = value;
	}

	public String getMsgFormat() {
		return msgFormat;
	}

	public void setMsgFormat(String value) {
		this.msgFormat = value;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String value) {
		this.user = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String value) {
		this.msgID = value;
	}

	public String getODOCID() {
		return odocid;
	}

	public void setODOCID(String value) {
		this.odocid = value;
	}

	public XMLGregorianCalendar getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(XMLGregorianCalendar value) {
		this.creationDateTime = value;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String value) {
		this.receiver = value;
	}

	public String getCommunicationPartner() {
		return communicationPartner;
	}

	public void setCommunicationPartner(String value) {
		this.communicationPartner = value;
	}

	public SubmitterSMSType getSubmitterSMS() {
		return submitterSMS;
	}

	public void setSubmitterSMS(SubmitterSMSType value) {
		this.submitterSMS = value;
	}

	public OriginType getOrigin() {
		return origin;
	}

	public void setOrigin(OriginType value) {
		this.origin = value;
	}

	public String getFreeText() {
		return freeText;
	}

	public void setFreeText(String value) {
		this.freeText = value;
	}

}
