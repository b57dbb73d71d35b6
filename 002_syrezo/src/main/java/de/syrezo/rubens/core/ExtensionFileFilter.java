/*
 * Filters files by a case-insensitive name ending. One accept method serves both the Swing file
 * chooser and java.io file listings, because the class extends the Swing filter and implements the
 * java.io interface. The static factories build ready-made filters for common types with German
 * descriptions.
 */
package de.syrezo.rubens.core;

import java.io.File;
import java.text.MessageFormat;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter implements java.io.FileFilter {
    private final String description;
    private final String extension;

    /**
     * Constructor
     *
     * @param extension the filename ending, null for all files
     * @param description description
     */
    public ExtensionFileFilter(final String extension, final String description) {
        this.extension = extension;
        this.description = description;
    }

    /**
     * Check if a file should be shown in the file chooser
     *
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(final File file) {
        // Directories always pass, so a file chooser can still navigate into them whatever the
        // extension.
        if (file.isDirectory()) {
            return true;
        }
        // A null extension accepts every file. Otherwise the lowercased absolute path must end
        // with the lowercased extension, so "/tmp/REPORT.PDF" passes ".pdf".
        return (null == extension)
                || file.getAbsolutePath().toLowerCase()
                .endsWith(extension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return description;
    }

    public static FileFilter allFilesFilter() {
        // MessageFormat fills the placeholder, so "Alle {0}" with "Dateien" plus the suffix gives
        // "Alle Dateien (*.*)".
        return new ExtensionFileFilter(null, MessageFormat.format("Alle {0}", "Dateien") + " (*.*)");
    }

    public static FileFilter pdfFilter() {
        return new ExtensionFileFilter(".pdf", MessageFormat.format("PDF-{0}", "Dateien") + " (*.pdf)");
    }

    public static FileFilter xmlFilter() {
        return new ExtensionFileFilter(".xml", MessageFormat.format("XML-{0}", "Dateien") + " (*.xml)");
    }

    public static FileFilter txtFilter() {
        return new ExtensionFileFilter(".txt", MessageFormat.format("Text{0}", "dateien") + " (*.txt)");
    }

    public static FileFilter zipFilter() {
        return new ExtensionFileFilter(".zip", MessageFormat.format("ZIP-{0}", "Dateien") + " (*.zip)");
    }

    public static FileFilter datFilter() {
        return new ExtensionFileFilter(".dat", MessageFormat.format("DAT-{0}", "Dateien") + " (*.dat)");
    }

    public String getExtension() {
        return extension;
    }
}
