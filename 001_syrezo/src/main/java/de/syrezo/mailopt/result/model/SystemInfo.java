/*
 * Describes the producing system for the "origin" element of a result. Name and version start as
 * empty strings, and the build timestamp starts as null. create always fills in the name and picks
 * the version from a GT&C version lookup on the given class.
 */
package de.syrezo.mailopt.result.model;

import de.syrezo.gtc.GtcException;
import de.syrezo.gtc.GtcLoader;
import de.syrezo.gtc.version.GtcVersions;
import de.syrezo.gtc.version.VersionInfo;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Date;

@XmlType(propOrder= { "systemName", "systemVersion", "buildTimestamp" })
public class SystemInfo {
	private String systemName = "";
	private String systemVersion = "";
	private Date buildTimestamp;

	public static SystemInfo create(Class<?> clazz) throws GtcException {
		SystemInfo ret = new SystemInfo();
		ret.setSystemName("JOpt");

		String gtcVersion = GtcVersions.versionOf(clazz);
		// With no GT&C version for the class, a fixed label becomes the version and the build
		// timestamp stays null.
		if (gtcVersion == null) {
			ret.setSystemVersion("GT&C mapper");
		}
		else {
			// The version code is put into the class-name pattern, and GtcLoader loads that
			// implementation; a failed load ends create with a GtcException.
			VersionInfo versionInfo = 
				GtcLoader.loadForCode(
					VersionInfo.class, "de.syrezo.dpdhl.mailopt.gtc%s.VersionInfoImpl", gtcVersion);
			ret.setSystemVersion(versionInfo.getVersion());
			ret.setBuildTimestamp(versionInfo.getBuildTimestamp());
		}
		return ret;
	}

	@XmlElement(required=true)
	public String getSystemName() {
		return systemName;
	}
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	@XmlElement(required=true)
	public String getSystemVersion() {
		return systemVersion;
	}
	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	@XmlElement(required=true)
	public Date getBuildTimestamp() {
		return de.syrezo.common.date.DateUtils.copy(buildTimestamp);
	}
	public void setBuildTimestamp(Date buildTimestamp) {
		this.buildTimestamp = de.syrezo.common.date.DateUtils.copy(buildTimestamp);
	}
}
