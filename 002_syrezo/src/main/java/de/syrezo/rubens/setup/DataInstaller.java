/*
 * Fills a data directory from the bundled archive `system/data.zip`, resolved against the working
 * directory. An empty directory receives the whole archive. A non-empty one has its `angebot`
 * folder refreshed and the update files overwritten. Missing bank and certificate files are
 * restored silently, and other missing files only after the user agrees. `install` reports the
 * outcome as a boolean. The two missing-file lists are fields that `collectMissingFiles` rebuilds
 * on each call and `install` reads right afterwards.
 */
package de.syrezo.rubens.setup;

import de.syrezo.common.io.FileStreams;
import de.syrezo.common.zip.Zips;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.ZipUtils;
import de.syrezo.rubens.io.StreamUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;

public class DataInstaller {


	public static final String DATA_ZIP = "system/data.zip";

	/**
	 * Written again on every install into a non-empty directory, replacing any existing copy.
	 */
	private static final String[] UPDATE_FILES = new String[]{"dbupdate.dat"};
	/**
	 * Matched against the lowercased full entry name, so `BLZ.DAT` at the archive root matches
	 * while `sub/blz.dat` does not.
	 */
	private static final String[] REQUIRED_FILES = new String[] {"blz.dat", "blz.idx",
			"sepa.dat", "sepa.idx", "certs.jks"};
	/**
	 * Null until the first `collectMissingFiles` call, which replaces both lists.
	 */
	private List<File> missingBankFiles;
	private List<File> missingFiles;
	
	/**
	 * @return <code>true</code>, wenn erfolgreich installiert, anderenfalls <code>false</code>
	 */
	public boolean install(File targetDir) {
		// Null, missing or non-directory targets fail at once, before the archive is opened.
		if (targetDir == null || !targetDir.exists() || !targetDir.isDirectory()) {
			return false;
		}
		
		try (ZipFile zipFile = new ZipFile(DATA_ZIP)) {
			// An empty directory takes the full archive with no questions asked.
			if (FileUtils.isEmptyDirectory(targetDir)) {
				ZipUtils.extractEntries(zipFile, targetDir, false);
				return true;
			}
			
			copyDataFolder(Paths.get(DATA_ZIP), targetDir.toPath());
			extractUpdateFiles(zipFile, targetDir);
			collectMissingFiles(zipFile, targetDir);
			// Bank and certificate files are restored without asking the user.
			if (!missingBankFiles.isEmpty()) {
				extractEntries(zipFile, targetDir, missingBankFiles);
			}
			if (!missingFiles.isEmpty()) {
				// All missing paths are joined one per line, with no length limit.
				String text = StringUtils.joinAbbreviated(StringUtils.toStringList(missingFiles), "\n", Integer.MAX_VALUE);
				int item = Dialogs.askOption(ErrorAwareApplication.current().getHandler(),
						"Im von Ihnen angegebenen Datenverzeichnis fehlen die folgenden Dateien."
								+ ""
								+ "\n\n" + text 
								+ ""
								+ "\n\nSollen diese Dateien neu erstellt werden? Anderenfalls muss"
								+ " ein anderes Datenverzeichnis gewählt werden.", "Fehler",
						JOptionPane.YES_NO_OPTION, 0);
				// Any answer but yes returns false; files already written by the earlier steps
				// stay in place.
				if (item != JOptionPane.YES_OPTION) {
					return false;
				}
				extractEntries(zipFile, targetDir, missingFiles);
			}
			return true;
		} catch (IOException  e) {
			// I/O errors go to the application handler, and the method then falls through to
			// false.
			ErrorAwareApplication.current().getHandler().exceptionThrown(e);
		}
		return false;
	}
	
	/**
	 * Führt im "angebot" Verzeichnis ein Update durch
	 */
	private void copyDataFolder(Path source, Path targetDir) throws IOException {
		// Extracts only entries under `angebot`, deciding each file with the filter below.
		Zips.extract(source.toString(), targetDir.toString(), "angebot", true, new Zips.WriteFilter() {
			
			@Override
			public boolean shouldWrite(Path zipEntry, Path targetFile) throws IOException {
				// A missing target is always written. Otherwise the limit is 86,400,000 ms: a
				// target 2 hours newer than the entry is overwritten, one 25 hours newer is kept,
				// and an older target gives a negative difference and is overwritten.
				if (!Files.exists(targetFile)) {
					return true;
				}
				
				// nur überschreiben, wenn die Zieldatei nicht mehr als einen Tag neuer ist
				return Files.getLastModifiedTime(targetFile).toMillis() - Files.getLastModifiedTime(zipEntry).toMillis() < 86400 * 1000;
			}
		});
	}

	private void extractUpdateFiles(ZipFile zipFile, File targetDir)
			throws IOException {
		// Builds `File` objects the same way `extractEntries` does, so `contains` matches them by
		// path.
		List<File> updateFiles = new ArrayList<File>();
		for (String name : UPDATE_FILES) {
			updateFiles.add(new File(targetDir, name));
		}
		extractEntries(zipFile, targetDir, updateFiles);
	}
	
	/**
	 * Walks every archive entry and handles only those whose target path equals one in `entries`.
	 * Directories are created and files are overwritten. The output stream is closed before the
	 * input stream, each in its own `finally`.
	 */
	private void extractEntries(ZipFile zipFile, File targetDir, List<File> entries) throws IOException {
		Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
		while (zipEntries.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
			File target = new File(targetDir, zipEntry.getName());
			if (entries.contains(target)) {
				if (zipEntry.isDirectory()) {
					target.mkdirs();
				} else {
					InputStream is = null;
					try {
						is = zipFile.getInputStream(zipEntry);					
						OutputStream out = null;
						try {
							out = FileStreams.openOutputStream(target);
							StreamUtils.copy(is, out);
						} finally {
							if (out != null) {
								out.close();
							}
						}
					} finally {
						if (is != null) {
							is.close();
						}
					}
				}
			}
		}
	}

	/**
	 * Ermittelt die fehlenden Dateien zum Entpacken.
	 * Fehlende Bank- und Zertifikatsdateien werden getrennt von den übrigen
	 * fehlenden Dateien gesammelt.
	 */
	private void collectMissingFiles(ZipFile zipFile, File targetDir) throws IOException {
		missingBankFiles = new ArrayList<File>();
		missingFiles = new ArrayList<File>();
		List<String> requiredFiles = Arrays.asList(REQUIRED_FILES);
		Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
		List<File> entries = new ArrayList<File>();
		while (zipEntries.hasMoreElements()) {
			ZipEntry zipEntry = (ZipEntry) zipEntries.nextElement();
			File target = new File(targetDir, zipEntry.getName());
			// Only targets absent on disk count; directory entries are included too.
			if (!target.exists()) {
				if (requiredFiles.contains(zipEntry.getName().toLowerCase())) {
					missingBankFiles.add(target);
				} else {
					missingFiles.add(target);
				}
			}
		}
		extractEntries(zipFile, targetDir, entries);
	}



}
