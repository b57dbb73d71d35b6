package de.syrezo.rubens.version;

import de.syrezo.rubens.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Version data of the running program: names, version, build number and the publisher's and
 * producer's data. It is read once from the version properties that ship with the program
 * ({@link AppConstants#VERSION_FILE_NAME} beside this class).
 */
public final class VersionInfo {

	private static VersionInfo instance;

	private final Properties properties = new Properties();

	private VersionInfo() {
		try (InputStream in = VersionInfo.class.getResourceAsStream(AppConstants.VERSION_FILE_NAME)) {
			if (in == null) {
				throw new IllegalStateException("Die Versionsdaten " + AppConstants.VERSION_FILE_NAME + " fehlen.");
			}
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Die Versionsdaten konnten nicht gelesen werden.", e);
		}
	}

	public static synchronized VersionInfo getInstance() {
		if (instance == null) {
			instance = new VersionInfo();
		}
		return instance;
	}

	private String get(String key) {
		return properties.getProperty(key, "").trim();
	}

	/** The full version, e.g. 1.0.0. */
	public String getVersion() {
		return get("version");
	}

	/** The first two parts of the version (major.minor), e.g. 1.0 for 1.0.0. */
	public String getBaseVersion() {
		String[] parts = getVersion().split("\\.");
		return parts.length < 2 ? getVersion() : parts[0] + "." + parts[1];
	}

	public int getBuildNumber() {
		return Integer.parseInt(get("build.number"));
	}

	public String getProgramName() {
		return get("program.name");
	}

	/** The short name the program identifies itself with to the redirect service. */
	public String getApplicationName() {
		return get("application.name");
	}

	public String getProductName() {
		return get("product.name");
	}

	/** The version as shown to the user. */
	public String getDisplayVersion() {
		return getVersion();
	}

	/** Version and build, e.g. "Version 1.0.0 (Build 1)". */
	public String getBuildInfo() {
		return "Version " + getDisplayVersion() + " (Build " + getBuildNumber() + ")";
	}

	/** Product name and version, e.g. for window and form titles. */
	public String getFullDisplayName() {
		return getProductName() + " " + getDisplayVersion();
	}

	public String getCompanyName() {
		return get("company.name");
	}

	public String getCopyrightYear() {
		return get("copyright.year");
	}

	public String getInternet() {
		return get("internet");
	}

	public String getProducerName() {
		return get("producer.name");
	}

	public String getProducerInternet() {
		return get("producer.internet");
	}
}
