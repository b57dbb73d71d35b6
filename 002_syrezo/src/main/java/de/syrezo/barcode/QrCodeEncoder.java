package de.syrezo.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Erzeugt QR-Codes als PNG-Grafik.
 */
public class QrCodeEncoder {

	private QrCodeEncoder() {
		// utility class
	}

	/**
	 * @param input
	 *            der String, der im Code kodiert werden soll (UTF-8)
	 * @param size
	 *            Breite und Höhe in px; 0 gibt die kleinste Größe, ein Pixel je Modul
	 */
	public static byte[] encode(String input, int size) throws IOException {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix bitMatrix = new QRCodeWriter().encode(input, BarcodeFormat.QR_CODE, size, size, hints);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(bitMatrix, "png", os);
			return os.toByteArray();
		} catch (WriterException e) {
			throw new IOException("QR-Code kann nicht erzeugt werden.", e);
		}
	}
}
