package de.syrezo.gtc.version;

import java.util.Date;

/**
 * Version data of the implementation for one GT&C version.
 */
public interface VersionInfo {

	String getVersion();

	Date getBuildTimestamp();
}
