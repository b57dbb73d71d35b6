/*
 * Moves bytes between streams in 4096-byte chunks, with copy as the loop that the reading and text
 * methods build on. readString and readBytes collect into a ByteArrayOutputStream. None of the
 * methods closes the source or target it is given, so callers keep ownership. A null source in the
 * readers and a null text in toEncodedStream give null rather than an exception.
 */
package de.syrezo.common.streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

public class StreamUtils {

	// Utility class
	private StreamUtils() {
	}

	public static void copy(InputStream source, OutputStream target) throws IOException {
		Objects.requireNonNull(source);
		Objects.requireNonNull(target);
			
		byte[] buffer = new byte[4096];
		int length;

		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = source.read(buffer)) > 0) {
			target.write(buffer, 0, length);
		}

	}

	public static void copyEncodedText(String source, String encoding, OutputStream target) throws IOException {
		copy(StreamUtils.toEncodedStream(source, encoding), target);
	}

	public static String readString(InputStream source, String encoding) throws IOException {
		if (source == null ) {
			return null;
		}
		try (ByteArrayOutputStream result = new ByteArrayOutputStream()) {
			copy(source, result);
			return result.toString(encoding);
		}
	}
	
	public static byte[] readBytes(InputStream source) throws IOException {
		if (source == null ) {
			return null;
		}
		try (ByteArrayOutputStream result = new ByteArrayOutputStream()) {
			copy(source, result);
			return result.toByteArray();
		}
	}

	public static InputStream toEncodedStream(String text, String encoding) throws UnsupportedEncodingException {
		if (text == null) {
			return null;
		}
		return new ByteArrayInputStream(text.getBytes(encoding));
	}

}
