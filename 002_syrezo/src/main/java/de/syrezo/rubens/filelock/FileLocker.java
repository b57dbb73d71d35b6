package de.syrezo.rubens.filelock;

import de.syrezo.common.thread.Threads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.MessageFormat;

/**
 * Klasse zum exklusiven Sperren einer Datei.
 * 
 */
public class FileLocker {

    private static final int BUFFER_SIZE = 4096;

    private final File file;
    private FileLock lock;
    private FileOutputStream stream;

    /**
     * Konstruktor.
     * 
     * @param file
     *            zu sperrende Datei
     */
    public FileLocker(File file) {
        if (file == null) {
            throw new IllegalArgumentException();
        }
        this.file = file;
    }

    /**
     * Erstellt eine exklusive Dateisperre auf die Datei
     * 
     * @param owner
     *            optionaler Name oder Bezeichnung des Eigentümers der Sperre,
     *            kann beim lesenden Zugriff auf die Datei die für die Sperre
     *            verantwortliche Instanz identifizieren
     * @throws LockException
     *             wenn die Dateisperre nicht angelegt oder in die Datei
     *             geschrieben werden konnte
     * @throws LockOwnedException
     *             wenn auf die Datei schon eine Sperre besteht
     */
    public void acquire(String owner) throws LockException {
        if (owner == null) {
            owner = "";
        }
        if (lock != null) {
            // Bereits gesperrt
            return;
        }
        try {
            if (!file.exists()) {
                createFile(9);
            }

            stream = new FileOutputStream(file, true);
            FileChannel channel = stream.getChannel();
            try {
                lock = channel.tryLock(Integer.MAX_VALUE - 1,
                        Integer.MAX_VALUE, false);
            } catch (OverlappingFileLockException ex) {
                lock = null;
                stream.close();
                // Datei bereits gesperrt
                readOwner();
            }
            if (lock != null) {
                writeOwner(channel, owner);
            } else {
                stream.close();
                readOwner();
            }
        } catch (IOException ex) {
            throw new LockException(MessageFormat.format(
                    "Fehler beim Erstellen einer Dateisperre auf \"{0}\".",
                    file.getAbsolutePath()), ex);
        }
    }

    /**
     * Prüft, ob eine Dateisperre von dieser Instanz gesetzt wurde.
     * 
     * @return <code>true</code>, wenn eine aktive Dateisperre durch
     *         {@link #acquire(String)} besteht, <code>false</code> wenn keine
     *         Dateisperre besteht oder die Sperre durch eine externe
     *         Applikation geschaffen wurde
     */
    public boolean isLocked() {
        return lock != null;
    }

    /**
     * Entfernt eine bestehende Dateisperre.
     * 
     * @throws LockException
     *             wenn die Dateisperre nicht freigegeben werden konnte
     */
    public void release() throws LockException {
        if (!isLocked()) {
            return;
        }
        try {
            lock.release();
            lock.channel().close();
            stream.close();
            file.delete();
        } catch (IOException ex) {
            throw new LockException(MessageFormat.format(
                    "Fehler beim Freigeben einer Dateisperre von \"{0}\".",
                    file.getAbsolutePath()), ex);
        }
        lock = null;
    }

    private void createFile(int tries) throws IOException {
        try {
            file.createNewFile();
        } catch (IOException ex) {
            if (tries > 0) {
                Threads.sleep(500L);
                createFile(tries - 1);
            }
        }
    }

    private void writeOwner(FileChannel channel, String owner)
            throws LockException, IOException {
        String user = System.getProperty("user.name");
        if (user == null) {
            user = "<unbekannt>";
        }
        if ((user.length() + owner.length() + 2) * Character.SIZE
                / Byte.SIZE > FileLocker.BUFFER_SIZE) {
            throw new LockException(
                    "Der für die Daten benötigte Puffer überschreitet das Maximum.");
        }
        ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
        CharBuffer characters = buffer.asCharBuffer();
        characters.put((char) user.length());
        characters.put(user);
        characters.put((char) owner.length());
        characters.put(owner);
        characters.flip();
        channel.truncate(0L);
        channel.write(buffer);
        channel.force(false);
    }

    private void readOwner() throws FileNotFoundException, IOException,
            LockOwnedException {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            FileChannel channel = stream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            channel.read(buffer);
            buffer.flip();

            CharBuffer characters = buffer.asCharBuffer();
            char[] user;
            char[] owner;
            try {
                user = new char[characters.get()];
                characters.get(user);

                owner = new char[characters.get()];
                characters.get(owner);
            } catch (BufferUnderflowException ex) {
                throw new LockOwnedException("", "");
            }
            throw new LockOwnedException(new String(user), new String(owner));
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
