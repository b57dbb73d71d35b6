/*
 * Checks that a text carries a matching checkhash element. The bytes are read as ISO-8859-1 and
 * the first checkhash content is taken. That element and one following line break are removed, for
 * NEWS the first checksum element as well. The rest, with a fixed suffix from LiteralCodec.decode
 * appended, is hashed and compared.
 */
package de.syrezo.rubens.updates;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.syrezo.common.crypto.Digests;
import de.syrezo.rubens.crypto.LiteralCodec;

public class ChecksumVerifier {

	/**
	 * Art des Updates
	 */
	public enum UpdateKind {

		/** News */
		NEWS,

		/** Updates */
		UPDATES
	}

	private UpdateKind kind;

	public ChecksumVerifier(UpdateKind kind) {
		this.kind = kind;
	}

	public boolean verify(byte[] bytes) {
		String checkhash = "";
		String textString = new String(bytes, StandardCharsets.ISO_8859_1);
		Matcher m = Pattern.compile("(?:<checkhash>)(.*)(?:</checkhash>)").matcher(textString);
		if (m.find()) {
			checkhash = m.group(1);
			String text = stripChecksums(textString);
			String compHash = computeHash(text);
			return checkhash.equals(compHash);
		} else {
			// Text without a checkhash element never verifies.
			return false;
		}
	}

	/** Bildet den Hash über den Text, ergänzt um einen festen Schlüssel. */
	protected String computeHash(String text) {
		return Digests.hashString(text
				+ LiteralCodec.decode("c32HcMs\\zU+\u00ca\u00f99Q0.\u00c0j!\u00d2_5X+@\u00ed_a\u00c6;|Mw\u00c6GEMKGBNK"));
	}

	protected String stripChecksums(String text) {
		String ret = text.replaceFirst("<checkhash>(.*)</checkhash>\\r?\\n?", "");
		if (UpdateKind.NEWS.equals(kind)) {
			ret = ret.replaceFirst("<checksum>(.*)</checksum>\\r?\\n?", "");
		}
		return ret;
	}
}
