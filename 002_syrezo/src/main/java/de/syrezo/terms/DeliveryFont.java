/*
 * Loads a bundled TrueType font whose resource files are stored encrypted. openFontResource picks
 * one of four files by weight and slant, and openFontStream reads that file fully, decrypts it
 * with AES and returns an in-memory stream. The static initializer loads the bold, upright face
 * once into a shared Font, and deriveFont scales that shared face.
 */
package de.syrezo.terms;

import de.syrezo.common.crypto.AesCipher;
import de.syrezo.common.crypto.ByteCipher;
import de.syrezo.common.crypto.CryptoException;
import de.syrezo.common.streams.StreamUtils;
import de.syrezo.common.resources.ResourceLoader;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliveryFont {

	private static final Logger LOG = LoggerFactory.getLogger(DeliveryFont.class);

	/**
	 * The literal goes through LiteralCodec.decode before the AES cipher is built from it.
	 */
	private static final String encryptionKey = "c24{Zt5\u00c2_9\u00d5oXm\u00c3\u00f9\u00c7538\u00c0\u00d6E=sN\u00d6GEFKGE";

	private static final Font deliveryFont;

	static {
		Font font;
		try {
			// Type 0 is Font.TRUETYPE_FONT; only the bold, non-italic face is loaded here.
			font = Font.createFont(0, openFontStream(true, false));
		} catch (IOException | FontFormatException e) {
			LOG.error("Could not load Delivery font for DPDHL logo. Using default font.", e);
			// A missing or undecryptable resource still lets the class initialize, with the
			// standard label font, so deliveryFont is always assigned.
			font = new JLabel().getFont();
		}
		deliveryFont = font;
	}

	/**
	 * Returns a new Font of the shared face with the size narrowed to float, so 12.5 gives a 12.5
	 * pt font; the shared font itself stays as loaded.
	 */
	public static Font deriveFont(final double size) {
		return deliveryFont.deriveFont((float) size);
	}

	public static InputStream openFontStream(boolean bold, boolean italic) throws IOException {
		byte[] bytes;
		// try-with-resources closes the resource stream once its bytes are buffered, and decrypt
		// then works on the whole byte array.
		try (InputStream stream = openFontResource(bold, italic)) {
			bytes = StreamUtils.readBytes(stream);
		}

		// the font resources are stored encrypted
		ByteCipher cipher = new AesCipher(de.syrezo.rubens.crypto.LiteralCodec.decode(encryptionKey));
		try {
			return new ByteArrayInputStream(cipher.decrypt(bytes));
		} catch (CryptoException e) {
			// Decryption failures become IOException, so callers, the static initializer among
			// them, handle a single exception type.
			throw new IOException(e);
		}
	}

	/**
	 * Maps the two flags onto the four files: bold italic, bold, italic and regular.
	 */
	private static InputStream openFontResource(boolean bold, boolean italic) throws IOException {
		if (bold) {
			if (italic) {
				return ResourceLoader.openResource("fonts/delivery/Delivery_BdIt.ttf");
			} else {
				return ResourceLoader.openResource("fonts/delivery/Delivery_Bd.ttf");
			}
		} else {
			if (italic) {
				return ResourceLoader.openResource("fonts/delivery/Delivery_It.ttf");
			} else {
				return ResourceLoader.openResource("fonts/delivery/Delivery_Rg.ttf");
			}
		}
	}
}
