package de.syrezo.gtc;

import de.syrezo.common.crypto.Digests;
import de.syrezo.common.file.FileUtils;
import de.syrezo.common.function.ThrowingConsumer;
import de.syrezo.common.streams.StreamUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a data entry from a ZIP file, verifies it against the contained checksum and
 * passes it to a reader.
 */
public class GtcZipReader
{
    private static final Logger log = LoggerFactory.getLogger(GtcZipReader.class);
    /**
     * One lock is shared by both entry points, so only one archive is read at a time across all
     * threads.
     */
    private final static Object lock = new Object();

    /**
     * Reads and verifies the data entry of the ZIP file at the given path.
     *
     * @throws IOException if the ZIP file cannot be read or its content is invalid
     */
    public static void readFile(String filePath, String crcPath, byte[] crcInit, ThrowingConsumer<BufferedReader, IOException> reader) throws IOException
    {
        synchronized(lock)
        {
            try (InputStream is = new FileInputStream(filePath))
            {
                readEntries(is, crcPath, crcInit, reader);
            }
        }
    }

    /**
     * Reads and verifies the data entry of the ZIP data in the given stream.
     *
     * @throws IOException if the ZIP data cannot be read or its content is invalid
     */
    public static void readStream(InputStream is, String crcPath, byte[] crcInit, ThrowingConsumer<BufferedReader, IOException> reader) throws IOException
    {
        // Unlike readFile, this leaves closing the stream to the caller.
        synchronized(lock)
        {
            readEntries(is, crcPath, crcInit, reader);
        }
    }

    private static void readEntries(InputStream is, String crcPath, byte[] crcInit, ThrowingConsumer<BufferedReader, IOException> reader) throws IOException
    {
        log.info("Start loading [{}]", FileUtils.replaceExtension(crcPath, ""));
        byte[] array = null;
        String crc = null;
        ZipInputStream zis = new ZipInputStream(is);

        ZipEntry ze = null;
        // Every entry must be either the data entry or "crc.dat". Any other name aborts the read.
        // The data name is matched ignoring case, the checksum name exactly. A repeated entry
        // replaces the earlier one.
        while ((ze = zis.getNextEntry()) != null)
        {
            String entryName = ze.getName();

             if (entryName.equalsIgnoreCase(crcPath))
             {
                 array = StreamUtils.readBytes(zis);
             }
             else
             if (entryName.equals("crc.dat"))
             {
                 crc = StreamUtils.readString(zis, "utf-8");
             }
            else
            {
                throw new IOException("Unexpected data ZIP format.");
            }
        }
        // Both entries must be present, whatever their order in the archive.
        if (array == null || crc == null)
        {
            throw new IOException("Unexpected data ZIP format.");
        }

        // The checksum covers the initial bytes followed by the data entry
        byte[] ary = new byte[array.length + crcInit.length];
        System.arraycopy(crcInit, 0, ary, 0, crcInit.length);
        System.arraycopy(array, 0, ary, crcInit.length, array.length);

        // The digest must equal the text of crc.dat exactly, so any extra whitespace or a case
        // difference fails.
        String crcAry = Digests.hashBytes(ary);
        if (!crcAry.equals(crc))
        {
            throw new IOException("Unexpected data ZIP format.");
        }

        // The reader only ever sees bytes whose checksum matched, decoded as UTF-8.
        BufferedReader reader2 = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(array), StandardCharsets.UTF_8));
        reader.accept(reader2);
    }

}
