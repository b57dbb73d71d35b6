package de.syrezo.rubens.core;

import de.syrezo.rubens.swing.BusyIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Methoden zum Komprimieren und Dekomprimieren von Zip-Dateien.
 */
public final class ZipUtils {

  private static final int BUFFER_SIZE = 1024;

  /**
   * Komprimiert eine Liste von Dateien in eine Zip-Datei.
   *
   * @param zipFile Die Ausgabe-ZIP-Datei
   * @param files   Die Liste der Dateien, die komprimiert werden
   * @throws IOException Bei Kompressionsproblemen
   */
  public static void zipFiles(final File zipFile, final List<File> files) throws IOException {
    // Entries are named by file name only. Two files with the same name from different folders
    // collide, and putNextEntry then throws a ZipException.
    try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zipFile));) {
      for (File file : files) {
        ZipEntry zipEntry = new ZipEntry(file.getName());
        zipEntry.setTime(file.lastModified());
        zipStream.putNextEntry(zipEntry);
        try (FileInputStream stream = new FileInputStream(file)) {
          byte buf[] = new byte[BUFFER_SIZE];
          int len;
          while ((len = stream.read(buf)) > 0) {
            zipStream.write(buf, 0, len);
          }
        }
      }
    }
  }

  /**
   * Entpackt eine ZIP-Datei.
   *
   * @param zipFile     Die ZIP-Datei
   * @param destDir     Das Zielverzeichnis
   * @param overwriteExtractedFiles {@code true}, wenn entpackte Dateien ggf. überschrieben werden sollen, ansonsten {@code false}.
   * @throws ZipException Bei fehlerhafter Zip-Datei
   * @throws IOException  Ausnahme bei der Übertragung der Dateien
   */
  public static void unzipFile(final File zipFile, final File destDir, boolean overwriteExtractedFiles) throws ZipException, IOException {

    try (ZipFile zip = new ZipFile(zipFile)) {
      extractEntries(zip, destDir, overwriteExtractedFiles);
    }
  }

  public static void extractEntries(ZipFile zipFile, File destDir, boolean overwriteExtractedFiles) throws ZipException, IOException {
    // This pass only counts entries to set the progress range, and the entries are enumerated
    // again for extraction.
    Enumeration<?> entries = zipFile.entries();
    int entryCount = 0;
    while (entries.hasMoreElements()) {
      entries.nextElement();
      entryCount++;
    }
    BusyIndicator.setProgressRange(0, entryCount);
    File canonicalDestDir = destDir.getCanonicalFile();
    entries = zipFile.entries();
    int i = 0;
    while (entries.hasMoreElements()) {
      BusyIndicator.setProgress(i++);
      ZipEntry entry = (ZipEntry) entries.nextElement();
      File f = new File(destDir, entry.getName());
      // Einträge, die aus dem Zielverzeichnis herausführen, werden abgewiesen
      if (!f.getCanonicalFile().toPath().startsWith(canonicalDestDir.toPath())) {
        throw new IOException(MessageFormat.format("Der Eintrag \"{0}\" liegt außerhalb des Zielverzeichnisses.", entry.getName()));
      }

      if (entry.isDirectory()) {
        if (f.exists() == false) {
          if (f.mkdirs() == false) {
            throw new IOException(MessageFormat.format("Das Verzeichnis \"{0}\" konnte nicht angelegt werden.", f.getAbsolutePath()));
          }
        }
      }
      else {
        // When not overwriting, an existing file keeps both its content and its timestamp.
        if (f.exists() && !overwriteExtractedFiles) {
          continue;
        }

        File parentDir = f.getParentFile();
        if (!parentDir.exists()) {
          parentDir.mkdirs();
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(f); InputStream inputStream = zipFile.getInputStream(entry)) {
          final int size = BUFFER_SIZE;
          byte[] buffer = new byte[size];
          int bytes_read = 0;

          // read returns -1 only at the end, and a zero-length read writes nothing.
          while ((bytes_read = inputStream.read(buffer, 0, size)) > -1) {
            fileOutputStream.write(buffer, 0, bytes_read);
          }
        }

        // The time is set after the stream is closed, so the write cannot change it again. A value
        // of -1 means the entry carries no time.
        if (entry.getTime() != -1) {
          f.setLastModified(entry.getTime());
        }
      }

    }
  }

}
