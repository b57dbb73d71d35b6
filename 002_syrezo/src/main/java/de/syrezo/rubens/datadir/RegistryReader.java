package de.syrezo.rubens.datadir;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinReg;

import de.syrezo.common.strings.StringUtils;
import de.syrezo.common.system.OperatingSystem;

/**
 * Diese Klasse implementiert den nativen Zugriff auf die Registry unter
 * Windows. Hierzu wird JNA verwendet.
 */
public class RegistryReader {

	/** Lokaler Schlüssel der Applikationseigenschaften */
	private static final String SOFTWARE_KEY = "SOFTWARE";

	/** Bekannter Schlüssel der Applikationseigenschaften auf x64 Windows. */
	private static final String WOW6432_KEY = SOFTWARE_KEY + "\\WOW6432Node";

	/**
	 * Liefert den String-Wert der gewünschten Eigenschaft im
	 * <code>HKEY_CURRENT_USER</code>-Zweig der Registry. Ist der als
	 * Elternschlüssel verwendete Ast nicht vorhanden, wird kein Wert geliefert.
	 * 
	 * @param key
	 *            Elternschlüssel der gesuchten Eigenschaft
	 * @param valueName
	 *            Bezeichner der gesuchten Eigenschaft
	 * @return Stringwert der gesuchten Eigenschaft oder <code>null</code>,
	 *         wenn dieser nicht gesetzt ist oder ein Fehler auftrat.
	 */
	public static String readCurrentUserString(String key, String valueName) {
		// On other systems this returns null before any JNA call is made.
		if (!OperatingSystem.isWindows()) {
			return null;
		}
		try {
			return Advapi32Util.registryGetStringValue(
					WinReg.HKEY_CURRENT_USER, key, valueName);
		} catch (Win32Exception e) {
			// Only Win32Exception is caught here, for example a missing key or value, and it
			// becomes null. Any other exception reaches the caller.
			return null;
		}
	}

	/**
	 * Diese Methode sucht zuerst nach den Werten in
	 * <code>HKEY_CURRENT_USER\SOFTWARE</code> und dem übergebenen
	 * <code>key</code> nach dem gesuchten <code>valueName</code>. Wird
	 * kein Wert gefunden, wird bei 64-Bit-Windows zusätzlich
	 * <code>HKEY_CURRENT_USER\SOFTWARE\WOW6432Node</code> nach dem
	 * Schlüssel gesucht.
	 * 
	 * @param key
	 *            Elternschlüssel der gesuchten Eigenschaft
	 * @param valueName
	 *            Bezeichner der gesuchten Eigenschaft
	 * @return Stringwert der gesuchten Eigenschaft oder <code>null</code>
	 */
	public static String readCurrentUserStringWithFallback(String key,
			String valueName) {
		// The key is looked up below SOFTWARE first.
		String value = readCurrentUserString(
				StringUtils.joinWithGlue(SOFTWARE_KEY, key, "\\"), valueName);
		// The WOW6432Node branch is tried only when the first lookup gave null on 64-bit Windows.
		// A value found under SOFTWARE, even an empty string, wins.
		if (value == null && OperatingSystem.isX64()) {
			value = readCurrentUserString(
					StringUtils.joinWithGlue(WOW6432_KEY, key, "\\"), valueName);
		}
		return value;
	}

	/**
	 * Liefert den String-Wert der gewünschten Eigenschaft im
	 * <code>HKEY_LOCAL_MACHINE</code>-Zweig der Registry. Ist der als
	 * Elternschlüssel verwendete Ast nicht vorhanden, wird kein Wert geliefert.
	 * <p>
	 * Die Methode
	 * {@link #readLocalMachineStringWithFallback(String, String)} ergänzt den
	 * Parent-Key und sucht unter 64-Bit-Windows zusätzlich unter
	 * <tt>SOFTWARE\\WOW6432Node</tt>.
	 * 
	 * @param key
	 *            Elternschlüssel der gesuchten Eigenschaft
	 * @param valueName
	 *            Bezeichner der gesuchten Eigenschaft
	 * @return Stringwert der gesuchten Eigenschaft oder <code>null</code>,
	 *         wenn dieser nicht gesetzt ist oder ein Fehler auftrat.
	 */
	public static String readLocalMachineString(String key, String valueName) {
		// On other systems this returns null before any JNA call is made.
		if (!OperatingSystem.isWindows()) {
			return null;
		}
		try {
			return Advapi32Util.registryGetStringValue(
					WinReg.HKEY_LOCAL_MACHINE, key, valueName);
		} catch (Win32Exception e) {
			// Only Win32Exception becomes null. Other exceptions reach the caller.
			return null;
		}
	}

	/**
	 * Diese Methode sucht zuerst nach den Werten in
	 * <code>HKEY_LOCAL_MACHINE\SOFTWARE</code> und dem übergebenen
	 * <code>key</code> nach dem gesuchten <code>valueName</code>. Wird
	 * kein Wert gefunden, wird bei 64-Bit-Windows zusätzlich
	 * <code>HKEY_LOCAL_MACHINE\SOFTWARE\WOW6432Node</code> nach dem
	 * Schlüssel gesucht.
	 * 
	 * @param key
	 *            Elternschlüssel der gesuchten Eigenschaft
	 * @param valueName
	 *            Bezeichner der gesuchten Eigenschaft
	 * @return Stringwert der gesuchten Eigenschaft oder <code>null</code>
	 */
	public static String readLocalMachineStringWithFallback(String key,
			String valueName) {
		String value = readLocalMachineString(
				StringUtils.joinWithGlue(SOFTWARE_KEY, key, "\\"), valueName);
		// This is the same precedence as the current-user variant: WOW6432Node is consulted only
		// after a null result, and only on 64-bit Windows.
		if (value == null && OperatingSystem.isX64()) {
			value = readLocalMachineString(
					StringUtils.joinWithGlue(WOW6432_KEY, key, "\\"), valueName);
		}
		return value;
	}

}
