/*
 * Resolves where the customer database lives on disk, from the configured access mode and the
 * application data directory.
 */
package de.syrezo.rubens.customer;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;

import java.io.File;

public final class DatabaseLocation {
	public static final String customerFileName = "kunde";
	
	private DatabaseLocation() { }
	
	public static File getCustomerFile() throws DatabaseException {
		return new File(getDataDirectory(), customerFileName);
	}
	
	public static File getDataDirectory() {
		AccessMode mode = Application.getComponent(
				CustomerSettings.class).getConfig();
		return new File(getDirectoryForMode(mode));
	}
	
	/**
	 * EXKLUSIV uses the application data directory, GEMEINSAM uses the directory held in the
	 * CustomerSettings label, and SQL yields an empty path.
	 */
	private static String getDirectoryForMode(AccessMode mode) {
		String directory = null;
		switch (mode) {
		case EXKLUSIV:
			directory = getExclusiveDirectory();
			break;
		case GEMEINSAM:
			directory = Application.getComponent(
					CustomerSettings.class).getLabel();
			break;
		case SQL:
			directory = "";
		}
		return directory;
	}
	
	public static String getExclusiveDirectory() {
		return Application.getComponent(
				SettingsStore.class).getDataDir().getAbsolutePath();
	}
}
