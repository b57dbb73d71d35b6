/*
 * Holds the outcome of one MailOpt run as a JAXB-bound bean, with propOrder fixing the order of
 * the XML elements. A new instance starts stamped with its construction time and with the version
 * computed from its own runtime class. Success defaults to false, and the two error elements stay
 * absent until set. Dates pass through DateUtils.copy both when stored and when returned.
 */
package de.syrezo.mailopt.result.model;

import de.syrezo.gtc.version.GtcVersions;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Date;

/**
 * This class represents the result of a MailOpt processing.
 */
@XmlType(propOrder= { "creationDateTime", "applicationInfo", "usedGtcVersion", "success", "errorCode", "errorMessage" })
public class MailoptResult {
	/**
	 *  Name of the DP specific result type.
	 */
	public static final String dpResultType = "mailoptResultDp";
	/**
	 *  Name of the PWSP specific result type.
	 */
	public static final String pwspResultType = "mailoptResultPwsp";

	/**
	 *  Name of the PA specific result type.
	 */
	public static final String paResultType = "mailoptResultPa";

	// These constants hold XML element names, so originProperty is "origin": the element the
	// applicationInfo getter is bound to, not the Java property name.
	public static final String creationDateTimeProperty = "creationDateTime";

	public static final String originProperty = "origin";
	public static final String usedGtcVersionProperty = "usedGtcVersion";
	public static final String successProperty = "success";

	// Set when the object is constructed; an unmarshalled result gets the value from the XML
	// through the setter instead.
	private Date creationDateTime = new Date();
	private SystemInfo applicationInfo;
	// getClass() gives the runtime class, so for a subclass the version lookup is done for that
	// subclass.
	private String usedGtcVersion = GtcVersions.formatVersion(GtcVersions.versionOf(getClass()));

	private boolean success;
	private Integer errorCode;
	private String errorMessage;

	@XmlElement(name="creationDateTime", required=true)
	public Date getCreationDateTime() {
		return de.syrezo.common.date.DateUtils.copy(creationDateTime);
	}
	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = de.syrezo.common.date.DateUtils.copy(creationDateTime);
	}

	@XmlElement(name="origin", required=true)
	public SystemInfo getApplicationInfo() {
		return applicationInfo;
	}
	public void setApplicationInfo(SystemInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	@XmlElement(name="usedGtcVersion", required=true)
	public String getUsedGtcVersion() {
		return usedGtcVersion;
	}
	public void setUsedGtcVersion(String usedGtcVersion) {
		this.usedGtcVersion = usedGtcVersion;
	}

	@XmlElement(name="success", required=true)
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}

	// Integer rather than int lets the code be null, and JAXB then leaves the optional element out
	// of the XML.
	@XmlElement(name="errorCode", required=false)
	public Integer getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	@XmlElement(name="errorMessage", required=false)
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
