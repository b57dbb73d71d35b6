/*
 * Keeps one process-wide map from normalized product codes to their descriptions, filled once when
 * the class initializes. The constructor looks up the application configuration and reads
 * "ampcwl.dat" from its data directory. loadFile binds the whitelist XML document and stores each
 * code after PostalProduct.stripLeadingZeros. Both lookups apply the same normalization to the
 * queried code, so a query matches whenever both strings normalize alike. Files whose extension
 * matches ".xml" are read as they are; any other file is read through a decrypting stream.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.crypto.CipherUtils;
import de.syrezo.rubens.crypto.LiteralCodec;
import de.syrezo.xml.XmlBinder;

import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmWhitelist {

	@XmlRootElement(name = "whitelist")
	private static class WhitelistDocument {
		@XmlElement(name = "productnumber")
		private List<ProductEntry> productNumbers;
	}

	private static class ProductEntry {
		@XmlElement(name = "code")
		String code;

		@XmlElement(name = "description")
		String description;
	}

	/**
	 * Passed through LiteralCodec.decode before being used for decryption.
	 */
	private static final String DECRYPTION_KEY = "c19i\u00c0\u00e6RKjBsIC0AZ\u00d5GRlT\u00c2GENKG";

	/**
	 * Created eagerly at class initialization, so the whitelist reflects whatever configuration is
	 * registered at that moment. Without an AppConfig, or without the file, the map stays empty
	 * and every code is reported as not whitelisted.
	 */
	private static final AmWhitelist INSTANCE = new AmWhitelist();

	protected Map<String, String> whitelist = new HashMap<String, String>();

	private AmWhitelist() {
		super();
		loadWhitelist();
	}

	public static AmWhitelist getInstance() {
		return INSTANCE;
	}

	private void loadWhitelist() {
		whitelist.clear();
		AppConfig config = ServiceLocator.get(AppConfig.class);
		if (config != null) {
			File whitelistFile = new File(config.getDataDirectory(), "ampcwl.dat");
			if (!whitelistFile.exists()) {
				return;
			}
			loadFile(whitelistFile);
		}
	}

	public boolean isWhitelisted(String productCode) {
		return whitelist.containsKey(PostalProduct.stripLeadingZeros(productCode));
	}

	public String getDescription(String productCode) {
		return whitelist.get(PostalProduct.stripLeadingZeros(productCode));
	}

	protected void loadFile(File file) {
		whitelist.clear();
		// Any failure while opening, decrypting or binding is only logged. The map was cleared
		// first, so entries put before the failure stay in it.
		try (InputStream inputStream = openInputStream(file)) {
			WhitelistDocument doc = XmlBinder.readStream(WhitelistDocument.class, inputStream);

			for (ProductEntry i : doc.productNumbers) {
				whitelist.put(PostalProduct.stripLeadingZeros(i.code), i.description);
			}
		} catch (Exception e) {
			ServiceLocator.getLogger()
					.error(String.format("Fehler beim Einlesen der freigeschalteten Produktnummern (%s):\n", file), e);
		}
	}

	private InputStream openInputStream(File file) throws IOException, GeneralSecurityException {
		if (FileUtils.getExtension(file).equalsIgnoreCase(".xml")) {
			return new FileInputStream(file);
		} else {
			return CipherUtils.decryptingStream(new FileInputStream(file), LiteralCodec.decode(DECRYPTION_KEY));
		}
	}
}
