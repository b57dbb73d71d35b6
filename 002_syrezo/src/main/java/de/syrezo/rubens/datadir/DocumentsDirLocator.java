package de.syrezo.rubens.datadir;

import de.syrezo.rubens.desktop.NamedResource;

/**
 * Diese Klasse sucht innerhalb der Windows-Registry nach dem öffentlichen
 * Dokumentenverzeichnis.
 */
public class DocumentsDirLocator implements NamedResource {

	/** Registry-Wert mit dem Pfad zum öffentlichen Dokumentenverzeichnis. */
	private static final String COMMON_DOCUMENTS_VALUE = "Common Documents";
	private static final String SHELL_FOLDERS_KEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";

	@Override
	public String getName() {
		// The key already starts with SOFTWARE, so this uses the plain HKEY_LOCAL_MACHINE read
		// without the SOFTWARE prefix or the WOW6432Node fallback.
		String value = RegistryReader.readLocalMachineString(SHELL_FOLDERS_KEY,
				COMMON_DOCUMENTS_VALUE);
		// A missing value or a failed read becomes an empty string, which DataDirWarning treats as
		// "no path known".
		if(value == null){
			return "";
		}
		return value;
	}

}
