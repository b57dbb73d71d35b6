/*
 * Carries the header of a response message for JAXB as a reduced form of the request header. It
 * has no MsgSource, User, Password or SubmitterSMS, and Origin is optional here rather than
 * required. Elements follow propOrder, starting with MsgFormat and MsgID. All members are plain
 * stored values with getters and setters.
 */
package de.syrezo.am.common;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MsgHeaderResponseType", propOrder = {
		"msgFormat", "msgID", "odocid", "creationDateTime", "receiver", "communicationPartner", "origin", "freeText"
		})
public class MsgHeaderResponseType {

	@XmlElement(name = "MsgFormat")
	protected String msgFormat;

	@XmlElement(name = "MsgID", required = true)
	protected String msgID;

	// propOrder names this field odocid, while the element and accessors use ODOCID.
	@XmlElement(name = "ODOCID")
	protected String odocid;

	// This field is required in the binding and is written in xs:dateTime form. The setter still
	// accepts null, and the getter returns the stored mutable calendar itself.
	@XmlElement(name = "CreationDateTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar creationDateTime;

	@XmlElement(name = "Receiver", required = true)
	protected String receiver;

	@XmlElement(name = "CommunicationPartner")
	protected String communicationPartner;

	// Unlike the request header, this field carries no required flag, so a response may omit
	// Origin.
	@XmlElement(name = "Origin")
	protected OriginType origin;

	@XmlElement(name = "FreeText")
	protected String freeText;

	public String getMsgFormat() {
		return msgFormat;
	}

	public void setMsgFormat(String value) {
		this.msgFormat = value;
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
