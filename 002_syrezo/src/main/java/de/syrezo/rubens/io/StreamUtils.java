package de.syrezo.rubens.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hilfsmethoden für die Verarbeitung von Datenströmen.
 * 
 */
public final class StreamUtils {

    private static final int BUFFER_SIZE = 4096;

    private StreamUtils() {
        // Utility class
    }

    /**
     * Kopiert alle Daten eines {@link InputStream} an einen
     * {@link OutputStream}.
     * 
     * @param in
     *            Eingangsstrom
     * @param out
     *            Ausgangsstrom
     * @return Anzahl der kopierten Bytes
     * @throws IOException
     *             IOException
     */
    public static long copy(InputStream in, OutputStream out)
            throws IOException {
        long bytesCopied = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        int read = 0;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            bytesCopied = bytesCopied + read;
        }
        return bytesCopied;
    }
}
