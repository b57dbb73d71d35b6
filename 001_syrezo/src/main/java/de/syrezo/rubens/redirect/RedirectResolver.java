package de.syrezo.rubens.redirect;

import de.syrezo.common.file.FileUtils;
import de.syrezo.common.streams.StreamUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.links.ProxyAwareUrlInputStream;
import de.syrezo.rubens.core.config.AppConfig;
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
 * Dieser Service löst Redirect-Informationen auf.
 */
public final class RedirectResolver {
	static private final String LANGUAGE = "de";
	static private final String GET_URL_ACTION = "geturl";
	static private final String GET_VALUE_ACTION = "getvalue";

	/** Antwort für einen nicht definierten Schlüssel. */
	static private final String UNDEFINED_MARKER = "~~undefined~~";

	private static final Logger LOG = LoggerFactory.getLogger(RedirectResolver.class);

	/** Name der lokalen Redirect-Datei. */
	private static final String REDIRECT_FILE_NAME = "redirecturls.dat";
	private static RedirectResolver instance;

	private String productId;
	private final Properties properties = new Properties();

	/** Schlüssel für die Updates-XML. */
	public static final String UPDATES_XML_KEY = "updatesxml";
	/** Schlüssel für die News */
	public static final String NEWS_XML_KEY = "newsxml";
	public static final String MAIN_KEY = "main";
	public static final String AMUSE_PREVIOUS_PRODUCT_CODES_KEY = "amusepreviousproductcodes";
	@SuppressWarnings("ucd")
	public static final String SERVICE_TRIP_KEY = "serviceFahrt";

	public static final String POSTCARD_LIMIT_KEY = "postcardlimit";
	public static final String CURRENT_SOFTWARE_VERSION_KEY = "currentsoftwareversion";
	/** Remote Key */
	public static final String SEASON_BEGIN_KEY = "saisonbegin";
	/** Remote Key */
	public static final String SEASON_END_KEY = "saisonend";

	/**
	 * The local file is redirecturls.dat in the configured data directory.
	 */
	private RedirectResolver() {
		String fileName = "";

		AppConfig appPathProvider = ServiceLocator.getService(AppConfig.class);
		if (appPathProvider != null && appPathProvider.getDataDirectory() != null)
			fileName = FileUtils.join(appPathProvider.getDataDirectory().getAbsolutePath(), REDIRECT_FILE_NAME);

		this.loadRedirects(VersionInfo.getInstance().getApplicationName(), fileName);
	}

	/**
	 * Read errors are only logged at debug level. Entries loaded before the failure stay in the
	 * properties, and every other key is resolved remotely.
	 */
	protected void loadRedirects(String productId, String fileName) {
		this.productId = productId;

		// Gibt es eine Redirectdatei?
		if (FileUtils.exists(fileName))
			try (
					InputStream fis = new FileInputStream(fileName);) {
				properties.load(fis);
			} catch (IOException ioEx) {
				// Redirect-Datei nicht lesbar.
				LOG.debug(ioEx.getMessage(), ioEx); //NON-NLS
			} catch (IllegalArgumentException iEx) {
				// Redirect-Datei enthält unlesbaren Inhalt.
				LOG.debug(iEx.getMessage(), iEx); //NON-NLS
			}
	}


	static public RedirectResolver getInstance() {
		if (instance == null) {
			instance = new RedirectResolver();
		}
		return instance;
	}

	/**
	 * Fragt die URL zu den gegebenen Schlüssel ab.
	 *
	 * @param key String Schlüssel zum zu findenden Inhalt.
	 * @return String URL.
	 * @throws IOException wenn keine URL zu finden war.
	 */
	public String getUrl(String key) throws IOException {
		// The marker can come from the local file or from the server response. Either way it
		// becomes an IOException here.
		String result = lookup(key, GET_URL_ACTION);

		if (UNDEFINED_MARKER.equals(result))
			throw new IOException(MessageFormat.format("Die URL zu \"{0}\" konnte nicht ermittelt werden.", key)); //NON-NLS

		return result;
	}

	/**
	 * Fragt den Wert zu den gegebenen Schlüssel ab.
	 *
	 * @param key Schlüssel zum zu findenden Inhalt.
	 * @return Der Inhalt oder <code>null</code> wenn er nicht definiert ist.
	 * @throws IOException bei Fehlern beim Abruf.
	 */
	public String getValue(String key) throws IOException {
		// Unlike getUrl, an undefined key yields null instead of an exception.
		String result = lookup(key, GET_VALUE_ACTION);

		if (UNDEFINED_MARKER.equals(result))
			return null;

		return result;
	}

	/**
	 * Remote results are not written back into the properties. Every miss therefore asks the
	 * server again.
	 */
	private String lookup(String key, String action) throws IOException {
		String result = getCached(key);

		// Nicht im Cache enthalten, dann zu Internet...
		if (result == null)
			result = fetchRemote(key, action);

		return result;
	}

	private String fetchRemote(String key, String action) throws IOException {
		URL url = new URL(buildRedirectUrl(key, action));
		try (InputStream input = new ProxyAwareUrlInputStream(url, true);) {
			// The server response is decoded as ISO-8859-1.
			return StreamUtils.readString(input, StandardCharsets.ISO_8859_1.name());
		}
	}

	private String getCached(String key) {
		// The lookup key has the form key-productId-language. For example, "newsxml" with product
		// id "4711" gives "newsxml-4711-de".
		return properties.getProperty(String.format("%s-%s-%s", key, productId, LANGUAGE)); //NON-NLS
	}

	private String buildRedirectUrl(String key, String action) {
		StringBuilder buffer = new StringBuilder();
		buffer.append(System.getProperty("REDIRECT_URL", "https://software.example/go")); //NON-NLS
		// This appends /action/key/productId/language, for example /geturl/newsxml/4711/de.
		buffer.append('/' + action);
		buffer.append('/' + key);
		buffer.append('/' + productId);
		buffer.append('/' + LANGUAGE);
		return buffer.toString();

	}
}
