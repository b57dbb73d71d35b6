/*
 * Writes a ConfigResult to a file or stream and reads one back, putting a character layer with a
 * fixed encoding in front of the backend. Each call wraps the stream in a Writer or Reader, zipped
 * or plain depending on the zipped flag, asks the backend for a context named after the root,
 * transfers the whole object through configValue, calls the backend's finish method, and then
 * closes the wrapper. Errors come out as ReadException, and IOExceptions are wrapped with a German
 * message. Reading can hand a VersionUpdater to the backend; writing cannot.
 */
package de.syrezo.rubens.storage.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class StreamStorage {

    /**
     * Name of the single entry written in zipped mode; reading does not check it.
     */
    private static final String FILE_NAME = "Objectstore.xml";
    private static final String ENCODING = "UTF-8";

    /**
     * Read by both createWriter and createReader, so a file must be read with the same setting it
     * was written with; otherwise the backend receives raw zip bytes instead of text, or the
     * reverse.
     */
    private boolean zipped;
    /**
     * Every pass goes through this one backend; subclasses can replace it because it is protected.
     */
    protected Storage backend = new XmlStorage();

    private OutputStream createOutputFile(File file) throws ReadException {
        try {
            // A new file is created first, and an existing one is handed to backend.clearFile
            // before it is opened for output.
            if (!file.exists()) {
                file.createNewFile();
            }
            else {
                backend.clearFile(file);
            }
            return new FileOutputStream(file);
        }
        catch (IOException e) {
            throw new ReadException("Fehler beim Erstellen der Zieldatei.", e);
        }
    }

    public void write(ConfigResult object, String name, File file) throws ReadException {
        write(object, name, createOutputFile(file));
    }

    public <T extends ConfigResult> void write(T object, String name, OutputStream stream) throws ReadException {
        try {
            Writer writer = createWriter(stream);
            try {
                // The root name is used both to open the context and as the name part, and the
                // object's runtime class is passed as its type.
                backend.openWriteContext(name, writer).configValue(object, name, (Class<T>) object.getClass());
                // finishWrite runs while the writer is still open, before the finally block closes
                // it.
                backend.finishWrite();
            }
            finally {
                // Closing the writer also closes the caller's stream, and in zipped mode this
                // close is what finishes the archive.
                writer.close();
            }
        }
        catch (IOException e) {
            // The message names the object through its toString.
            throw new ReadException(MessageFormat.format("Das Objekt \"{0}\" konnte nicht geschrieben werden.", object.toString()), e);
        }
    }

    protected Writer createWriter(OutputStream stream) throws ReadException, IOException {
        if (zipped) {
            ZipOutputStream zipStream = new ZipOutputStream(stream);
            // The entry must be started before any character is written to the zip stream.
            zipStream.putNextEntry(new ZipEntry(FILE_NAME));
            return new OutputStreamWriter(zipStream, ENCODING);
        }
        return new OutputStreamWriter(stream, ENCODING);
    }

    private InputStream openInputFile(File file) throws ReadException {
        try {
            return new FileInputStream(file);
        }
        catch (IOException e) {
            throw new ReadException("Fehler beim Öffnen der Quelldatei.", e);
        }
    }

    public void read(ConfigResult object, String name, File file) throws ReadException {
        // Passes null as the updater to the backend.
        read(object, name, file, null);
    }

    public void read(ConfigResult object, String name, File file, VersionUpdater updates) throws ReadException {
        read(object, name, openInputFile(file), updates);
    }

    public <T extends ConfigResult> void read(T object, String name, InputStream stream) throws ReadException {
        
        read(object, name, stream, null);
    }

    public <T extends ConfigResult> void read(T object, String name, InputStream stream, VersionUpdater updates) throws ReadException {
        try {
            Reader reader = createReader(stream);
            try {
                // Fills the given object in place through configValue; its runtime class is passed
                // as its type.
                backend.openReadContext(name, reader, updates).configValue(object, name, (Class<T>) object.getClass());
                backend.finishRead();
            }
            finally {
                // Closes the given stream too, including the file stream that read with a File
                // argument opens.
                reader.close();
            }
        }
        catch (IOException e) {
            throw new ReadException("Fehler beim Lesen eines Objekts.", e);
        }
    }

    protected Reader createReader(InputStream stream) throws IOException, ReadException {
        if (zipped) {
            ZipInputStream zipStream = new ZipInputStream(stream);
            // Only the first entry of the archive is read, whatever its name.
            zipStream.getNextEntry();
            return new InputStreamReader(zipStream, ENCODING);
        }
        return new InputStreamReader(stream, ENCODING);
    }

    public boolean isZipped() {
        return zipped;
    }

    /**
     * If true, the read/write functions will open/write a single-entry named Objectstore.xml zip file.
     */
    public void setZipped(boolean zipped) {
        this.zipped = zipped;
    }
}
