package de.syrezo.rubens.datadir;

import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.desktop.NamedResource;
import de.syrezo.rubens.desktop.Platform;
import de.syrezo.rubens.swing.Dialogs;

import java.io.File;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Diese Hilfsklasse zeigt eine Warnmeldung an, wenn sich das
 * Datenverzeichnis unter Windows in einem Systemordner befindet.
 */
public class DataDirWarning {

	/**
	 * Liefert, ob die Prüfung auf Systemordner erfolgen soll. Dies ist
	 * plattformabhängig und kann in den Einstellungen abgeschaltet sein.
	 * 
	 * @return <code>true</code> die Warnung für Systemordner ist sinnvoll.
	 */
	private static boolean shouldCheckSystemFolder() {
		SettingsStore settingsStore = Application
				.getComponent(SettingsStore.class);
		return Platform.isModernWindows() && !settingsStore.isIgnoreVista();
	}

	/**
	 * Hier wird die Warnmeldung angezeigt, wenn das Datenverzeichnis in einem
	 * Systemordner liegt.
	 * 
	 * @param frame
	 *            übergeordnetes Fenster der Meldung
	 */
	public static void showDataDirWarning(JFrame frame) {
		SettingsStore settingsStore = Application
				.getComponent(SettingsStore.class);
		File dataDir = settingsStore.getDataDir();
		// Three conditions must hold: the platform is Windows, the check is wanted (modern Windows
		// and the ignore setting off), and the directory lies below a system folder.
		if (Platform.isWindows() && shouldCheckSystemFolder()
				&& isInSystemFolder(dataDir)) {
			String commonPath = getCommonDocumentsPath();
			String message;
			// getCommonDocumentsPath returns an empty string rather than null when no path is
			// known, so the message then leaves out the example path.
			if (!StringUtils.isEmpty(commonPath)) {
				message = MessageFormat
						.format("Auf Ihrem Rechner befindet sich das Datenverzeichnis in einem\n"
								+ "Systemordner ({0}).\n"
								+ "Für ein reibungsloses Arbeiten der Applikation wird empfohlen, das Datenverzeichnis in einem benutzerübergreifenden\n"
								+ "Ordner wie beispielsweise dem öffentlichen Dokumentenverzeichnis\n"
								+ "({1}) abzulegen.",
								settingsStore.getDataDir(), commonPath);
			} else {
				message = MessageFormat
						.format("Auf Ihrem Rechner befindet sich das Datenverzeichnis in einem\n"
								+ "Systemordner ({0}).\n"
								+ "Für ein reibungsloses Arbeiten der Applikation wird empfohlen, das Datenverzeichnis in einem benutzerübergreifenden\n"
								+ "Ordner wie beispielsweise dem öffentlichen Dokumentenverzeichnis\n"
								+ " abzulegen.", settingsStore.getDataDir());
			}
			Dialogs.showMessage(frame, message, "Hinweis",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Liefert den Pfad des öffentlichen Dokumentenverzeichnisses, wenn er
	 * ermittelt werden kann.
	 * 
	 * @return Pfad des öffentlichen Dokumentenverzeichnisses oder ein leerer
	 *         String.
	 */
	public static String getCommonDocumentsPath() {
		// The empty string at the end is returned when the platform is not Windows or no native
		// service exists. This method never returns null.
		if (Platform.isWindows()) {
			NamedResource nativeService = Platform.getNativeService();
			if (nativeService != null) {
				return nativeService.getName();
			}
		}
		return "";
	}

	/**
	 * Prüft, ob das übergebene Datenverzeichnis innerhalb des Programm- oder
	 * Systemverzeichnisses liegt.
	 * 
	 * @param dataDir
	 *            das zu prüfende Datenverzeichnis
	 * @return <code>true</code>, wenn der übergebene Pfad innerhalb eines
	 *         Programm- oder Systemverzeichnisses liegt.
	 */
	public static boolean isInSystemFolder(File dataDir) {
		// This repeats the platform test so the method gives false when called on its own on older
		// Windows or other systems.
		if (!Platform.isModernWindows()) {
			return false;
		}
		try {
			Map<String, String> env = System.getenv();
			String programFiles = env.get("ProgramFiles");
			String systemRoot = env.get("SystemRoot");
			// This is a plain, case-insensitive string prefix test. For example, "C:\Program Files"
			// also matches "C:\Program Files (x86)\Daten". If ProgramFiles is unset,
			// the test throws, the catch turns that into false, and the SystemRoot test is
			// skipped.
			String path = dataDir.getAbsolutePath();
			if (path.regionMatches(true, 0, programFiles, 0, programFiles.length())) {
				return true;
			}
			if (path.regionMatches(true, 0, systemRoot, 0, systemRoot.length())) {
				return true;
			}
		} catch (Throwable t) {
			return false;
		}
		return false;
	}

}
