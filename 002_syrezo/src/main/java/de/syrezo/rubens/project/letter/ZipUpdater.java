/*
 * Lets the user pick a zip archive and unpacks it into a directory. Subclasses decide through
 * isValidArchive whether an archive is usable and through isEntryAccepted which entries get
 * written. chooseArchive shows a file dialog that remembers the last folder under its own key and
 * validates the choice. extract then walks the entries in stream order and writes each accepted
 * one below the target directory.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.common.file.FileUtils;
import de.syrezo.common.streams.StreamUtils;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.fileselect.FileSelectDialog;
import de.syrezo.gui.fileselect.FileSelectDialogFactory;
import de.syrezo.gui.fileselect.FileSelectFilter;
import de.syrezo.gui.fileselect.FileSelectFilterBuilder;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipUpdater {

    private static final String LAST_PATH_KEY = "zipUpdaterLastPath";

    protected abstract boolean isEntryAccepted(ZipEntry entry);

    protected abstract boolean isValidArchive(File file);

    public File chooseArchive(Window parent, String startPath) throws IOException {
	if (parent == null) {
	    parent = SwingUtils.getFocusedWindow();
	}
	FileSelectFilter filter = new FileSelectFilterBuilder("Zip-Dateien").addExtensions("*.zip").build();
	FileSelectDialog fileSelectDialog = FileSelectDialogFactory.createRememberingLastPath(LAST_PATH_KEY, parent, startPath,
		FileSelectDialog.Mode.LOAD, false, filter);
	fileSelectDialog.show();
	String path = fileSelectDialog.getPath();
	// A cancelled or empty choice yields null, not an exception, so callers must check for it
	// before extracting.
	if ((path == null) || fileSelectDialog.isCanceled()) {
	    return null;
	}
	File newArchive = new File(path);
	if (!this.isValidArchive(newArchive)) {
	    throw new IOException("Der Inhalt der Zip-Datei ist ungültig. Das Update wurde nicht nicht eingespielt.");
	}
	return newArchive;
    }

    public void extract(File archive, File targetDir) throws IOException {
	try (ZipInputStream zis = new ZipInputStream(new FileInputStream(archive))) {
	    ZipEntry ze = zis.getNextEntry();
	    // An archive with no entry at all is reported as unreadable.
	    if (null == ze) {
		throw new IOException("Zip-Datei konnte nicht gelesen werden.");
	    }
	    while (null != ze) {
		if (this.isEntryAccepted(ze)) {
		    this.extractEntry(zis, ze, targetDir);
		    ze = zis.getNextEntry();
		} else {
		    ze = zis.getNextEntry();
		}
	    }
	}
    }

    private void extractEntry(ZipInputStream zis, ZipEntry ze, File targetDir) throws FileNotFoundException, IOException {
	String fileName = ze.getName();
	File newFile = new File(targetDir.getAbsolutePath(), fileName);
	// entries must not point outside the target directory
	String targetPath = targetDir.getCanonicalPath();
	String entryPath = newFile.getCanonicalPath();
	// For target /t, the entry ../x.pdf resolves to /x.pdf and is refused; the separator suffix
	// also refuses a sibling path such as /tx.
	if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
	    throw new IOException("Ungültiger Pfad in der Zip-Datei: " + fileName);
	}
	FileUtils.createDirectory(newFile.getParent());
	// A directory entry whose path is held by a plain file removes that file. Directory entries,
	// and paths that are already directories, write nothing.
	if (newFile.isFile() && fileName.endsWith("/")) {
	    newFile.delete();
	}
	if (newFile.isDirectory() || fileName.endsWith("/")) {
	    return;
	}
	// The copy reads the stream only up to the end of the current entry.
	try (FileOutputStream fos = FileUtils.openOutputStream(newFile)) {
	    StreamUtils.copy(zis, fos);
	}
    }
}
