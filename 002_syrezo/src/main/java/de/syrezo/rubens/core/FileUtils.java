package de.syrezo.rubens.core;

import java.awt.Component;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.ProgressMonitor;

/**
 * Static helpers for file paths, copying, deleting, temporary folders, text input and output, and
 * file dialogs.
 */
public class FileUtils {
	/** Das Trennzeichen zwischen Dateinamen und Dateierweiterung. */
	private static final char extensionSeparator = '.';

	/** Illegale Dateinamen-Zeichen. */
	private final static String illegalFileNameChars = "\\/:*?\"<>|\r\n\t\0\f";

	/** Dateierweiterung für PDF-Dateien. */
	public static final String pdfExtension = ".pdf";

	/**
	 * Registered as a shutdown hook. It deletes every folder recorded in tempFiles together with
	 * its contents.
	 */
	private static class TempFileCleaner implements Runnable {
		@Override
		public void run() {
			for (final File file : FileUtils.tempFiles) {
				FileUtils.deleteRecursively(file);
			}
		}
	}

	/** Liste temporärer Dateien, welche beim Herunterfahren des Systems gelöscht werden sollen. */
	private static List<File> tempFiles = new ArrayList<>();

	/** Pattern, um Datei-Kopien zu identifizieren. */
	private static final Pattern copyNumberPattern = Pattern.compile("(.*) \\((\\d+)\\)");

	/**
	 * Filter, der alle Elemente akzeptiert.
	 */
	public static final FileFilter acceptAllFilter = new FileFilter() {
		@Override
		public boolean accept(final File pathname) {
			return true;
		}
	};

	/**
	 * Filter, der alle Elemente abweist.
	 */
	public static final FileFilter rejectAllFilter = new FileFilter() {
		@Override
		public boolean accept(final File pathname) {
			return false;
		}
	};

	/**
	 * Gibt <code>true</code> zurück, falls es sich bei {@code file} um einen Nachfahren von {@code ancestor} handelt.
	 * 
	 * @param file
	 *            > Datei
	 * @param ancestor
	 *            > übergeordnete Datei
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean isDescendantOf(File file, final File ancestor) {
		// The check compares abstract paths with File.equals and does not canonicalize them. A
		// file counts as its own descendant. For a relative path, the walk ends at that path's
		// first element.
		do {
			if (file.equals(ancestor)) {
				return true;
			}
		} while ((file = file.getParentFile()) != null);
		return false;
	}

	/**
	 * Gibt alle Dateien und Unterordner des angegebenen Ordners zurück.
	 * 
	 * @param directory
	 *            Der Ordner.
	 * @return Alle Dateien und Unterordner.
	 */
	public static List<File> listAllFiles(final File directory) {
		return listAllFiles(directory, null);
	}

	/**
	 * Gibt alle Dateien und Unterordner des angegebenen Ordners zurück.
	 * 
	 * @param directory
	 *            Der Ordner.
	 * @param filter
	 *            Der Filter.
	 * @return Alle Dateien und Unterordner, welche den Filter passieren.
	 */
	public static List<File> listAllFiles(final File directory, final FileFilter filter) {
		// listFiles returns null for a non-directory or on an I/O error, so a plain file yields an
		// empty list. The filter applies at every level, so the contents of a rejected folder are
		// never visited.
		final File[] files = directory.listFiles(filter);
		if (files == null) {
			return Collections.emptyList();
		}
		final List<File> list = new ArrayList<>(files.length);
		// All direct children come before any of their contents, so every folder is listed before
		// its entries. copyDirectory and deleteRecursively rely on this order.
		list.addAll(Arrays.asList(files));
		for (final File file : files) {
			list.addAll(listAllFiles(file, filter));
		}
		return list;
	}

	/**
	 * Kopiert alle Unterelemente von <code>src</code> in <code>dst</code> unter Beachtung des Dateifilters
	 * <code>filter</code>.
	 * 
	 * @param src
	 *            Quellverzeichnis.
	 * @param dst
	 *            Zielverzeichnis.
	 * @param filter
	 *            Dateifilter. Muss erfüllt sein, damit die Datei kopiert wird.
	 * @throws IOException
	 */
	public static void copyChildren(final File src, final File dst, final FileFilter filter) throws IOException {
		if (!src.isDirectory()) {
			throw new IOException(MessageFormat.format("\"{0}\" ist kein Verzeichnis.", src));
		}
		if (!dst.isDirectory()) {
			throw new IOException(MessageFormat.format("\"{0}\" ist kein Verzeichnis.", dst));
		}
		// Each accepted child is copied into dst under its own name, with the same filter applied
		// below it.
		for (final File f : src.listFiles(filter == null ? acceptAllFilter : filter)) {
			copyDirectory(f, dst, filter, null);
		}
	}

	/**
	 * Kopiert alle Unterelemente von <code>src</code> in <code>dst</code>.
	 * 
	 * @param src
	 *            Quellverzeichnis.
	 * @param dst
	 *            Zielverzeichnis.
	 * @throws IOException
	 */
	public static void copyChildren(final File src, final File dst) throws IOException {
		if (!src.isDirectory()) {
			throw new IOException(MessageFormat.format("\"{0}\" ist kein Verzeichnis.", src));
		}
		if (!dst.isDirectory()) {
			throw new IOException(MessageFormat.format("\"{0}\" ist kein Verzeichnis.", dst));
		}
		for (final File f : src.listFiles()) {
			copyDirectory(f, dst, null);
		}
	}

	/**
	 * Kopiert das Verzeichnis <code>src</code> in das Verzeichnis <code>dst</code>.
	 * 
	 * @param src
	 *            Quellverzeichnis.
	 * @param dst
	 *            Zielverzeichnis.
	 * @throws IOException
	 */
	public static void copyDirectory(final File src, final File dst) throws IOException {
		copyDirectory(src, dst, (ProgressMonitor)null);
	}

	/**
	 * Kopiert das Verzeichnis <code>src</code> in das Verzeichnis <code>dst</code> mit Fortschrittsanzeige.
	 * 
	 * @param src
	 *            Quellverzeichnis.
	 * @param dst
	 *            Zielverzeichnis.
	 * @param monitor
	 *            Der Monitor zur Anzeige des Fortschritts.
	 * @throws IOException
	 */
	public static void copyDirectory(final File src, final File dst, final ProgressMonitor monitor) throws IOException {
		copyDirectory(src, dst, null, monitor);
	}

	/**
	 * Kopiert das Verzeichnis <code>src</code> in das Verzeichnis <code>dst</code> unter Beachtung des Dateifilters
	 * <code>filter</code>.
	 * 
	 * @param src
	 *            Quellverzeichnis.
	 * @param dst
	 *            Zielverzeichnis.
	 * @param filter
	 *            Dateifilter, der alle Elemente zurückweisen muss, die nicht kopiert werden sollen.
	 * @param monitor
	 *            Der Monitor zur Anzeige des Fortschritts.
	 * @throws IOException
	 */
	public static void copyDirectory(final File src, final File dst, FileFilter filter, final ProgressMonitor monitor)
			throws IOException {
		if (monitor != null) {
			monitor.setNote(MessageFormat.format("Erstelle {0}...", "Dateiliste"));
		}
		if (filter == null) {
			filter = acceptAllFilter;
		}
		// src itself goes first so that dst receives a folder named after src.
		List<File> listAllFiles = new LinkedList<>();
		listAllFiles.add(src);
		listAllFiles.addAll(listAllFiles(src, filter));
		if (monitor != null) {
			monitor.setMinimum(0);
			monitor.setMaximum(listAllFiles.size());
			monitor.setNote(MessageFormat.format("Kopiere {0}...", "Dateien"));
		}
		for (int i = 0; i < listAllFiles.size(); i++) {
			final File f = listAllFiles.get(i);
			// Konstruiere den Zielpfad mit der gleichen Hierarchie unterhalb des Quellverzeichnisses.
			final String subPath = src.getName() + File.separator
					+ f.getCanonicalPath().substring(src.getCanonicalPath().length());
			// Example: src "/a/data", f "/a/data/x/y.txt" gives "data" + "/" + "/x/y.txt". File
			// normalizes the doubled separator, so the result is dst/data/x/y.txt. This relies on
			// each entry's canonical path starting with src's canonical path.
			final File dstFile = new File(dst, subPath);
			if (f.isDirectory()) {
				// Folders precede their contents in the list, so the parent folder exists before
				// any file inside it is copied.
				dstFile.mkdirs();
			} else {
				copyFile(f, dstFile);
			}
			if (monitor != null) {
				monitor.setProgress(i);
			}
		}
	}

	/**
	 * Kopiert eine Datei.
	 * 
	 * @param src
	 *            Quelldatei.
	 * @param dst
	 *            Zieldatei.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void copyFile(final File src, final File dst) throws FileNotFoundException, IOException {
		// dst is created or truncated. Both streams are closed even when reading or writing fails.
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst);) {
			final byte[] buffer = new byte[4096];
			int length;
			// copy the file content in bytes
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	/**
	 * Erzeugt einen temporären Dateiordner, der beim Beenden des Programms gelöscht wird.
	 * 
	 * @return Ein temporärer Dateiordner.
	 * @throws IOException
	 *             Wenn keine temporäre Datei erstellt werden konnte.
	 */
	public static File createTempDirectory() throws IOException {
		// Erzeuge eine leere temp-Datei und lösche diese wieder, erzeuge stattdessen ein Verzeichnis mit dem selben
		// Namen
		final File temp = File.createTempFile(Integer.toString(new SecureRandom().nextInt()), "temp");
		// Lösche temp-Datei.
		temp.delete();
		// Erzeuge temporäres Verzeichnis.
		if (!temp.mkdir()) {
			throw new IOException(MessageFormat.format("\"{0}\" konnte nicht erstellt werden.", temp));
		}
		// Löschen des temporären Ordners, wenn das Programm beendet wird.
		if (tempFiles.isEmpty()) {
			// Entries are never removed from tempFiles, so the list is empty only on the first
			// call and the hook is registered once.
			final Thread cleaner = new Thread(new TempFileCleaner());
			Runtime.getRuntime().addShutdownHook(cleaner);
		}
		tempFiles.add(temp);
		return temp;
	}

	/**
	 * Löscht den gegebenen Ordner mit allen Unterelementen.
	 * 
	 * @param directory
	 *            Zu löschender Ordner.
	 * @return <code>true</code>, wenn der Ordner gelöscht wurde.
	 */
	public static boolean deleteRecursively(final File directory) {
		return deleteRecursively(directory, null);
	}

	/**
	 * Löscht den gegebenen Ordner mit allen Unterelementen.
	 * 
	 * @param directory
	 *            Zu löschender Ordner.
	 * @param monitor
	 *            Der Monitor zur Anzeige des Fortschritts.
	 * @return <code>true</code>, wenn der Ordner gelöscht wurde.
	 */
	public static boolean deleteRecursively(final File directory, final ProgressMonitor monitor) {
		boolean deleted = true;
		if (monitor != null) {
			monitor.setNote(MessageFormat.format("Erstelle {0}...", "Dateiliste"));
		}
		final List<File> listAllFiles = new LinkedList<>();
		listAllFiles.add(directory);
		listAllFiles.addAll(listAllFiles(directory));
		// Reversing the list puts contents before their folders and the given folder last, so each
		// folder is already empty when it is deleted. A plain file is deleted on its own.
		Collections.reverse(listAllFiles);
		if (monitor != null) {
			monitor.setMinimum(0);
			monitor.setMaximum(listAllFiles.size());
			monitor.setNote(MessageFormat.format("Lösche {0}...", "Dateien"));
		}
		// Deletion stops at the first entry that cannot be deleted, and the remaining entries stay
		// in place.
		for (int i = 0; i < listAllFiles.size() && deleted; i++) {
			deleted &= listAllFiles.get(i).delete();
			if (monitor != null) {
				monitor.setProgress(i);
			}
		}
		return deleted;
	}

	/**
	 * Erstellt eine Datei innerhalb eines temporären Verzeichnisses.
	 * 
	 * @param fileName
	 *            Der Name der zu erstellenden Datei.
	 * @return <code>true</code>, wenn die Datei erstellt werden konnte.
	 */
	public static boolean createFileInTempDirectory(final String fileName) {
		// Each call creates a new temporary folder, which is deleted on shutdown.
		if (fileName == null || "".equals(fileName)) {
			return false;
		}
		try {
			final File tempDir = createTempDirectory();
			final File file = new File(tempDir, fileName);
			file.createNewFile();
			return true;
		} catch (final IOException e) {
			return false;
		}
	}

	/**
	 * Bereinigt einen Dateinamen von Dateisystem-spezifischen Sonderzeichen.
	 * 
	 * @param fileName
	 *            Der betroffene Dateinamen.
	 * @return Der Dateiname ohne Sonderzeichen.
	 */
	public static String sanitizeFileName(final String fileName) {
		// Null or empty input returns null, not "". Example: "a:b  c" becomes "a_b c", because
		// every illegal character turns into '_' and runs of spaces collapse to one. Leading and
		// trailing spaces are kept.
		if (fileName == null || "".equals(fileName)) {
			return null;
		}
		String replaced = fileName;
		for (int i = 0; i < illegalFileNameChars.length(); i++) {
			replaced = replaced.replace(illegalFileNameChars.charAt(i), '_');
		}
		return replaced.replaceAll(" {2,}", " ");
	}

	public static String toSafeFileName(final String fileName) {
		return sanitizeFileName(fileName);
	}

	public static String toFileName(final String fileName) {
		return sanitizeFileName(fileName);
	}

	/**
	 * Liefert die Dateierweiterung einschließlich Trennzeichen.
	 * 
	 * @param f
	 *            > Datei
	 * @return Dateierweiterung
	 */
	public static String getExtension(final File f) {
		if (f == null)
			return null;
		String ext = "";
		final String s = f.getName();
		if (s.equals("")) {
			return ext;
		}
		// The result starts at the last '.' and includes it. Examples: "x.tar.gz" gives ".gz",
		// "name." gives ".", ".profile" gives ".profile", and "name" gives "".
		final int i = s.lastIndexOf(extensionSeparator);
		return s.substring(i > -1 ? i : s.length());
	}

	/**
	 * Gibt <code>true</code> zurück, wenn {@code f} eine Dateierweiterung enthält.
	 * 
	 * @param f
	 *            > Datei
	 * @return <code>true</code> oder <code>false</code>
	 */
	public static boolean hasExtension(final File f) {
		if (f == null)
			return false;
		// A trailing dot, as in "name.", counts as an extension.
		return !getExtension(f).equals("");
	}

	/**
	 * Bekommt wenn nötig eine neue Dateierweiterung. <code>ext</code> muss inklusive Punkt angegeben werden.
	 * 
	 * @param f
	 *            > Dateiobjekt
	 * @param ext
	 *            > neue Dateierweiterung
	 * @return Datei mit neuer Dateierweiterung.
	 */
	public static File replaceExtension(final File f, final String ext) {
		// The result is always absolute. Examples: "/x/a.txt" with ".pdf" gives "/x/a.pdf", and
		// "/x/a" gives "/x/a.pdf". The path stays as it is when it already ends in ext, compared
		// case-sensitively.
		if (f == null || ext == null)
			return null;
		String path = f.getAbsolutePath();
		if (!getExtension(f).equals(ext)) {
			// The name contains a dot, so the last dot of the absolute path lies inside the name.
			if (f.getName().lastIndexOf(extensionSeparator) > -1) {
				path = f.getAbsolutePath().substring(0, f.getAbsolutePath().lastIndexOf(extensionSeparator)) + ext;
			} else {
				path = f.getAbsolutePath() + ext;
			}
		}
		return new File(path);
	}

	/**
	 * Entfernt die Dateierweiterung von der Datei.
	 * 
	 * @param f
	 *            > zu ändernde Datei
	 * @return Datei ohne Dateierweiterung.
	 */
	public static File stripExtension(final File f) {
		if (f == null)
			return null;
		if (f.getName().lastIndexOf(extensionSeparator) > -1) {
			// Only the last extension is removed, so "a.tar.gz" gives "a.tar". The parent is kept.
			return new File(f.getParentFile(), f.getName().substring(0, f.getName().lastIndexOf(extensionSeparator)));
		} else {
			return f;
		}
	}

	/**
	 * The extension is appended, not replaced: "a.txt" with ".pdf" gives "a.txt.pdf". The path is
	 * unchanged if it already ends in ext.
	 */
	public static File appendExtension(final File f, final String ext) {
		if (f == null || ext == null)
			return null;
		String path = f.getAbsolutePath();
		if (!getExtension(f).equals(ext)) {
			path = path + ext;
		}
		return new File(path);
	}

	public static File appendExtension(final String fileName, final String extension) {
		return appendExtension(new File(fileName), extension);
	}

	/**
	 * Zeigt einen Datei öffnen- bzw. Speichern-Dialog an.
	 * 
	 * @param parentComponent
	 *            Das GUI-Element, welches den Dialog aufruft.
	 * @param selectedFile
	 *            Die bereits ausgewählte Datei.
	 * @param filters
	 *            Ein Array von verfügbaren Dateifiltern. Der Filter an Position 0 wird der Standard-Filter.
	 * @param saveDialog
	 *            <code>true</code>, um einen Speichern-Dialog zu öffnen, <code>false</code> für ein Öffnen-Dialog.
	 * 
	 * @return <code>null</code>, wenn der Benutzer die Auswahl abgebrochen hat. Andernfalls die ausgewählte Datei (im
	 *         Speichern-Dialog wird eine evtl. fehlende Datei-Erweiterung durch die Erweiterung des verwendeten
	 *         Datei-Filters ersetzt).
	 */
	public static File showFileDialog(final Component parentComponent, final File selectedFile,
			final javax.swing.filechooser.FileFilter[] filters, final boolean saveDialog, final String title) {

		File file = null;
		final JFileChooser dlg = new JFileChooser();
		dlg.setSelectedFile(selectedFile);
		if (!TextUtil.isEmpty(title)) {
			dlg.setDialogTitle(title);
		}
		// filters must be null or non-empty, because filters[0] becomes the default. When filters
		// are given, the accept-all filter is removed.
		if (filters != null) {
			for (final javax.swing.filechooser.FileFilter filter : filters) {
				dlg.addChoosableFileFilter(filter);
				dlg.setAcceptAllFileFilterUsed(false);
			}
			dlg.setFileFilter(filters[0]);
		} else {
			dlg.setAcceptAllFileFilterUsed(true);
		}
		int result;
		if (saveDialog) {
			result = dlg.showSaveDialog(parentComponent);
		} else {
			result = dlg.showOpenDialog(parentComponent);
		}

		// Cancel or an error leaves file null.
		if (JFileChooser.APPROVE_OPTION == result) {
			file = dlg.getSelectedFile();
			// This applies only in the save dialog. A name rejected by the filter that has no dot,
			// such as "report", gets the filter's extension. A name like "v1.2" is left unchanged.
			if (dlg.getFileFilter() instanceof ExtensionFileFilter && saveDialog) {
				final ExtensionFileFilter filter = (ExtensionFileFilter)dlg.getFileFilter();
				if (!dlg.getFileFilter().accept(file) && !hasExtension(file)) {
					// Der Speichern-Dialog ergänzt keine fehlende Erweiterung, daher füge die gewünschte manuell
					// hinzu.
					file = replaceExtension(file, filter.getExtension());
				}
			}
		}
		return file;
	}

	public static String readText(final File file, final String encoding) throws IOException {
		// Charset.forName throws an unchecked exception for an unknown or null encoding name.
		final Charset charset = Charset.forName(encoding);
		final Reader reader = new InputStreamReader(new FileInputStream(file), charset);
		final StringWriter writer = new StringWriter();
		try {
			final CharBuffer buffer = CharBuffer.allocate(4096);
			while (reader.read(buffer) > 0) {
				// flip makes the chars just read available to append. clear then makes the whole
				// buffer writable again.
				buffer.flip();
				writer.append(buffer);
				buffer.clear();
			}
		} finally {
			reader.close();
			writer.close();
		}
		// Closing a StringWriter has no effect, so its buffer is still readable here.
		return writer.getBuffer().toString();
	}

	public static String readText(final File file) throws IOException {
		return readText(file, "UTF-8");
	}

	public static void writeText(final String text, final File outFile, final String encoding) throws IOException {

		final Reader reader = new StringReader(text);
		// outFile is created or truncated. Closing the writer flushes the encoded bytes.
		final Charset charset = Charset.forName(encoding);
		final Writer writer = new OutputStreamWriter(new FileOutputStream(outFile), charset);
		try {
			final CharBuffer buffer = CharBuffer.allocate(4096);
			while (reader.read(buffer) > 0) {
				buffer.flip();
				writer.append(buffer);
				buffer.clear();
			}
		} finally {
			reader.close();
			writer.close();
		}
	}

	public static void writeText(final String text, final File file) throws IOException {
		writeText(text, file, "UTF-8");
	}

	/**
	 * Overload (standard) for {@code showFileDialog}.
	 */
	public static File showFileDialog(final Component parentComponent, final File selectedFile,
			final javax.swing.filechooser.FileFilter[] filters, final boolean saveDialog) {
		final String dialogTitle;
		if (saveDialog) {
			dialogTitle = "Speichern unter";
		} else {
			dialogTitle = "Öffnen";
		}

		return showFileDialog(parentComponent, selectedFile, filters, saveDialog, dialogTitle);
	}

	/**
	 * Erzeugt einen eindeutigen Dateinamen.
	 * 
	 * @param file
	 *            Die Datei, die ggf. umbenannt werden muss.
	 * @return the unique file
	 */
	public static File uniqueFile(final File file) {
		File out;

		// The name is checked for existence only; nothing is created. Example: "a.txt" becomes "a
		// (2).txt". If that exists, "a (3).txt" is tried, and so on. "a" becomes "a (2)".
		if (file.exists()) {
			// Suche nach einer eventuell existierenden Kopier-Nummer.
			final Matcher matcher = copyNumberPattern.matcher(file.getName());
			if (matcher.find()) {
				// find matches the first " (n)" pattern after the greedy group 1, which is the
				// last number in the name. For "x (3) y (4).txt" the number is 4.
				final BigInteger copyNumber = new BigInteger(matcher.group(2));
				final String extension = file.getName().substring(matcher.end());
				out = uniqueFile(new File(file.getParentFile(),
						matcher.group(1) + " (" + copyNumber.add(BigInteger.ONE) + ")" + extension));
			} else {
				out = uniqueFile(replaceExtension(file, " (2)" + getExtension(file)));
			}
		} else {
			out = file;
		}
		return out;
	}

	public static boolean isEmptyDirectory(final File folder) {
		if (folder.exists() && folder.isDirectory()) {
			final String[] entries = folder.list();
			// A missing folder, a non-directory or an unreadable folder gives false.
			return null != entries && entries.length == 0;
		}
		return false;
	}

	/**
	 * Liefert den Pfad des übergeordneten Ordners oder einen leeren String.
	 * 
	 * @param path
	 *            Der Pfad.
	 * @return Der übergeordnete Pfad.
	 */
	@Deprecated
	public static String parentPath(final String path) {
		final String parentPath = new File(path).getParent();
		// A path without a parent, such as "a.txt", gives "" instead of null.
		return null != parentPath ? parentPath : "";
	}

	/**
	 * Liefert den absoluten Pfad von {@code filename} innerhalb von {@code path}.
	 * 
	 * @param path
	 *            Der Ordnerpfad.
	 * @param filename
	 *            Der Dateiname.
	 * @return Der absolute Pfad.
	 */
	@Deprecated
	public static String resolvePath(final String path, final String filename) {
		// A relative path is resolved against the working directory.
		final File resolved = new File(path, filename);
		return resolved.getAbsolutePath();
	}

	/**
	 * Löscht alle Dateien, die in den Pfad-Daten übergeben wurden.
	 * 
	 * @param filePaths
	 */
	public static void deleteAll(final List<File> filePaths) {
		for (final File file : filePaths) {
			if (file.exists()) {
				// Delete results are ignored. File.delete does not remove a non-empty folder.
				file.delete();
			}
		}
	}

	/**
	 * Liefert {@code path} relativ zu {@code parent} ohne führende Trennzeichen, sonst {@code path} unverändert.
	 * 
	 * @param parent
	 *            Der übergeordnete Pfad.
	 * @param path
	 *            Der Pfad.
	 * @return Der relative Pfad.
	 */
	public static String relativePath(final String parent, final String path) {
		// The prefix test is textual. Example: parent "/a" and path "/a/b/c" give "b/c". Leading
		// '/', '\' and '|' characters are stripped. If the path does not start with parent, or
		// either argument is null, path is returned unchanged.
		if (null != path && null != parent && path.startsWith(parent)) {
			return path.substring(parent.length()).replaceFirst("^[/|\\\\]*", "");
		}
		return path;
	}


	public static boolean exists(final String path) {
		return path != null && new File(path).exists();
	}

	public static boolean exists(final File file) {
		return file != null && file.exists();
	}

	public static boolean deleteDirectory(final File directory) {
		return deleteRecursively(directory);
	}

	/**
	 * The name of the file without its folder and its extension: "/x/Projekt 1.xml" gives
	 * "Projekt 1"; null stays null.
	 */
	public static String getBaseName(final String path) {
		if (path == null)
			return null;
		return stripExtension(new File(path)).getName();
	}

	public static String baseName(final String path) {
		return getBaseName(path);
	}

	public static String toDisplayName(final String path) {
		return getBaseName(path);
	}

	/**
	 * Joins the parts with the platform's file separator.
	 */
	public static String buildPath(final String[] parts) {
		return String.join(File.separator, parts);
	}

	/**
	 * The path of the file given by its parts; see {@link #buildPath(String[])}.
	 */
	public static String readFile(final String[] parts) {
		return buildPath(parts);
	}

	public static InputStream openStream(final File file) throws IOException {
		return new FileInputStream(file);
	}

	public static InputStream openStream(final String path) throws IOException {
		return new FileInputStream(path);
	}

	public static byte[] readBytes(final File file) throws IOException {
		return java.nio.file.Files.readAllBytes(file.toPath());
	}

	/**
	 * The file with the extension ext appended unless it already ends with it.
	 */
	public static File ensureExtension(final File file, final String ext) {
		return appendExtension(file, ext);
	}

	/**
	 * The file with its extension replaced by ext (or ext added if it has none).
	 */
	public static File withExtension(final File file, final String ext) {
		return replaceExtension(file, ext);
	}

	/**
	 * The folder for temporary files; an IOException when it isn't there.
	 */
	public static File getTempDirectory() throws IOException {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		if (!dir.isDirectory()) {
			throw new IOException("Das Verzeichnis f\u00fcr tempor\u00e4re Dateien fehlt: " + dir);
		}
		return dir;
	}

	public static File chooseSaveFile(final Component parentComponent, final File selectedFile,
			final javax.swing.filechooser.FileFilter[] filters, final boolean saveDialog) {
		return showFileDialog(parentComponent, selectedFile, filters, saveDialog);
	}

	public static File showSaveDialog(final Component parentComponent, final File selectedFile,
			final javax.swing.filechooser.FileFilter[] filters, final boolean saveDialog) {
		return showFileDialog(parentComponent, selectedFile, filters, saveDialog);
	}
}
