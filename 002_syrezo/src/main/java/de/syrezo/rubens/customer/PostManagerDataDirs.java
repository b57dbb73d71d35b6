/*
 * Looks up data-directory paths in the Windows registry under the settings paths held by the
 * constants. For each key it checks the current user first and the local machine second.
 * findDataDir prefers the Dialogpost path over the Infopost path, getPresseDataDir reads the press
 * distribution path, and needsDataDirSetup combines both. On any other operating system every
 * lookup yields null.
 */
package de.syrezo.rubens.customer;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.datadir.RegistryReader;

/**
 * Reads default data-directory paths configured for Deutsche Post Manager software.
 */
public final class PostManagerDataDirs
{
	private static final String INFOPOST_SETTINGS_PATH= "Deutsche Post AG\\Infopost-Manager\\Settings";
	private static final String DIALOGPOST_SETTINGS_PATH= "Deutsche Post AG\\Dialogpost-Manager\\Settings";
	private static final String DATA_DIR_KEY= "DataDir";

	private static final String PRESSE_SETTINGS_PATH = "Deutsche Post AG\\Manager Presse Distribution\\Settings";
	private static final String PRESS_DATA_DIR_KEY = "DataDir";

	private PostManagerDataDirs()
	{
	}

	public static String findDataDir()
	{
		// Prefer the Dialogpost-Manager path, fall back to the Infopost-Manager path.
		String dialogDataDir= readRegistryValue(DIALOGPOST_SETTINGS_PATH, DATA_DIR_KEY);
		if(dialogDataDir != null)
		{
			return dialogDataDir;
		}

		return readRegistryValue(INFOPOST_SETTINGS_PATH, DATA_DIR_KEY);
	}

	public static String getPresseDataDir()
	{
		return readRegistryValue(PRESSE_SETTINGS_PATH, PRESS_DATA_DIR_KEY);
	}

	/**
	 * Returns false on non-Windows systems and on 64-bit ones. Otherwise it returns true as soon
	 * as either lookup gives a non-empty string. For example, on 32-bit Windows with only the
	 * press key set, findDataDir gives null but getPresseDataDir gives a path, so the result is
	 * true.
	 */
	public static boolean needsDataDirSetup()
	{
		if(!OperatingSystem.isWindows() || OperatingSystem.isX64())
		{
			return false;
		}

		if(!StringUtils.isEmpty(findDataDir()))
		{
			return true;
		}

		if(!StringUtils.isEmpty(getPresseDataDir()))
		{
			return true;
		}

		return false;
	}

	/**
	 * A current-user value wins over a local-machine one. The result is null only if neither hive
	 * yields a value.
	 */
	private static String readRegistryValue(String path, String key)
	{
		if(!OperatingSystem.isWindows())
		{
			return null;
		}

		String value= RegistryReader.readCurrentUserStringWithFallback(path, key);
		if(value == null)
		{
			value= RegistryReader.readLocalMachineStringWithFallback(path, key);
		}

		return value;
	}
}
