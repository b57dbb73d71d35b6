/*
 * Resolves named URLs and values for the running application. It looks first in a properties file
 * in the data directory and otherwise asks a redirect service over HTTP. A single lazily created
 * instance reads the file once and keeps its entries for all later lookups. getUrl and getValue
 * share resolve and differ only in the request kind they send and in how they treat the undefined
 * marker.
 */
package de.syrezo.rubens.links;

import de.syrezo.common.file.FileUtils;
import de.syrezo.common.streams.StreamUtils;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.version.VersionInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liefert URLs und Werte aus einer lokalen Weiterleitungsdatei oder vom Weiterleitungsserver
 */
public final class RedirectUrls {

	private static final String countryCode = "de";

	private static final String getUrlKey = "geturl";
	private static final String getValueKey = "getvalue";
	private static final String undefinedMarker = "~~undefined~~";

	private static final Logger log = LoggerFactory.getLogger(RedirectUrls.class);

	private static final String redirectFileName = "redirecturls.dat";
	private static RedirectUrls instance = null;

	public static final String updatesXmlKey = "updatesxml";
	public static final String newsXmlKey = "newsxml";
	public static final String mainKey = "main";
	public static final String amusePreviousProductCodesKey = "amusepreviousproductcodes";
	public static final String serviceFahrtKey = "serviceFahrt";
	public static final String postcardLimitKey = "postcardlimit";
	public static final String currentSoftwareVersionKey = "currentsoftwareversion";

	private final Properties redirectProperties = new Properties();
	private String clientId;

	/**
	 * With no SettingsStore or no data directory, no file path is built. The application name from
	 * VersionInfo becomes the client id used in every key.
	 */
	private RedirectUrls() {
		String redirectFile = "";
		SettingsStore store = Application.getComponent(SettingsStore.class);
		if (store != null && store.getDataDir() != null) {
			redirectFile = FileUtils.join(store.getDataDir().getAbsolutePath(), redirectFileName);
		}

		loadRedirects(VersionInfo.getInstance().getApplicationName(), redirectFile);
	}

	/**
	 * Read errors and malformed escapes are only logged at debug level, and keys that did not load
	 * are then resolved remotely.
	 */
	protected void loadRedirects(String clientId, String path) {
		this.clientId = clientId;
		if (FileUtils.exists(path)) {
			try (InputStream is = new FileInputStream(path)) {
				redirectProperties.load(is);
			} catch (IOException | IllegalArgumentException e) {
				log.debug(e.getMessage(), e);
			}
		}
	}

	public static RedirectUrls getInstance() {
		if (instance == null) {
			instance = new RedirectUrls();
		}

		return instance;
	}

	/**
	 * Throws IOException when the resolved text equals the undefined marker, where getValue
	 * returns null instead.
	 */
	public String getUrl(String key) throws IOException {
		String url = resolve(key, getUrlKey);
		if (undefinedMarker.equals(url)) {
			throw new IOException(MessageFormat.format("Die URL zu \"{0}\" konnte nicht ermittelt werden.", key));
		}
		return url;
	}

	public String getValue(String key) throws IOException {
		String ret = resolve(key, getValueKey);
		if (undefinedMarker.equals(ret)) {
			return null;
		}
		return ret;
	}

	/**
	 * A local entry wins, so the service is asked only for keys that are missing from the file.
	 */
	private String resolve(String key, String method) throws IOException {
		String url = getLocalProperty(key);
		if (url == null) {
			url = fetchRemote(key, method);
		}
		return url;
	}

	/**
	 * The whole response body is decoded as ISO-8859-1 and returned untrimmed.
	 */
	private String fetchRemote(String key, String method) throws IOException {
		final URL getUrl = new URL(buildUrl(key, method));
		try (InputStream in = new ProxyAwareUrlInputStream(getUrl, true)) {
			return StreamUtils.readString(in, StandardCharsets.ISO_8859_1.name());
		}
	}

	private String getLocalProperty(String key) {
		// Key pattern is key-clientId-de, e.g. newsxml with client id A looks up newsxml-A-de.
		return redirectProperties.getProperty(String.format("%s-%s-%s", key, clientId, countryCode));
	}

	/**
	 * Result is <base>/<method>/<key>/<clientId>/de, e.g. <base>/geturl/main/A/de for
	 * getUrl("main").
	 */
	private String buildUrl(String key, String method) {
		final StringBuilder sb = new StringBuilder();
		// The system property REDIRECT_URL points the program at another redirect service (a local stand-in).
		sb.append(System.getProperty("REDIRECT_URL", "https://software.example/go"));
		sb.append('/' + method);
		sb.append('/' + key);
		sb.append('/' + clientId);
		sb.append('/' + countryCode);
		return sb.toString();
	}
}
