/*
 * Renders a string as a square DataMatrix barcode in PNG form using ZXing. The text is first
 * reduced to ISO-8859-1 and then encoded at the requested pixel size. A one-pixel blank border is
 * added around the bit matrix before it is written out as PNG bytes.
 */
package de.syrezo.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import de.syrezo.common.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Helper-Klasse für das Erzeugen von DataMatrix-Sequenzen.
 */
public class DataMatrixImages {

	private DataMatrixImages() {
		// utility class
	}
	
	/**
	 * Erzeugt DataMatrix-Grafiken.
	 * 
	 * @param input
	 *            der String, der im Code kodiert werden soll
	 * @param size
	 *            in px
	 */
	public static byte[] encodeDataMatrixPng(String input, int size) {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		// Forces a square symbol rather than a rectangular one.
		hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
		hints.put(EncodeHintType.CHARACTER_SET, "us-ascii");
		hints.put(EncodeHintType.MARGIN, 10);
		BitMatrix bitMatrix = new DataMatrixWriter().encode(toLatin1(input), BarcodeFormat.DATA_MATRIX, size, size, hints);
		bitMatrix = addQuietZone(bitMatrix);
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(bitMatrix, "png", os);
			return os.toByteArray();
		} catch (IOException e) {
			Logger2.getInstance().logException(DataMatrixImages.class, e);
			// The checked IOException is logged and rethrown as IllegalStateException, so callers
			// need no throws clause.
			throw new IllegalStateException(e);
		}
	}
	
	private static String toLatin1(String input) {
		if (input == null) {
			return null;
		}
		// Round-trips the text through ISO-8859-1 bytes, so each character outside that charset
		// becomes a question mark (a euro sign turns into ?) and all other characters stay as they
		// are.
		return new String(input.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1);
	}
	
	/**
	 * Adds an empty 1px border around the matrix.
	 */
	private static BitMatrix addQuietZone(BitMatrix orig) {
		int w = orig.getWidth();
		int h = orig.getHeight();
		// The new matrix is two modules wider and taller, and each set bit shifts by one in x and
		// y. This leaves the first and last rows and columns clear, so for example 20x20 becomes
		// 22x22.
		BitMatrix com = new BitMatrix(orig.getWidth() + 2, orig.getHeight() + 2);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				if (orig.get(x, y)) {
					com.set(x+1,y+1);
				}
			}
		}
		return com;
	}
	
}
