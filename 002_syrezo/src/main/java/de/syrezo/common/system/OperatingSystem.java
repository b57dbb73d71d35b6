package de.syrezo.common.system;

/**
 * Diese Klasse repr&auml;sentiert das Betriebssystem, in dem die Java Virtual Machine l&auml;uft.
 * <p>
 */
public abstract class OperatingSystem {

	/**
	 * Read once at class initialisation; later changes to system properties are not seen.
	 */
	private static String JAVA_VERSION = System.getProperty("java.version");

	/**
	 * getOsName reads os.name afresh, but this lowercased copy is taken only once.
	 */
	private static String OS_NAME_LOWER = getOsName().toLowerCase();

	/**
	 * Defaults to "unknown" when os.arch is unset, so every architecture check then returns false.
	 */
	private static String OS_ARCH = System.getProperty("os.arch", "unknown");

	private OperatingSystem() {
		// prevent instantiation
	}

	/**
	 * <p>
	 * Pr&uuml;ft, ob die Architektur amd64 oder x86_64 ist.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isX64() {
		// Exact, case-sensitive match on os.arch.
		return getOsArch().equals("amd64") || getOsArch().equals("x86_64");
	}

	/**
	 * Es wird nur der Anfang der Java-Versions-Kennung verglichen, sodass bsp. JDK 1.4.2_8 trotzdem gewertet wird.
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isJava14() {
		return getJavaVersion().startsWith("1.4");
	}

	/**
	 * Es wird nur der Anfang der Java-Versions-Kennung verglichen, sodass bsp. JDK 1.5.2_8 trotzdem gewertet wird.
	 * 
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isJava5() {
		return getJavaVersion().startsWith("5") || getJavaVersion().startsWith("1.5");
	}

	/**
	 * Es wird nur der Anfang der Java-Versions-Kennung verglichen, sodass bsp. JDK 1.6.0_51 trotzdem gewertet wird.
	 * 
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isJava6() {
		return getJavaVersion().startsWith("6") || getJavaVersion().startsWith("1.6");
	}

	/**
	 * Es wird nur der Anfang der Java-Versions-Kennung verglichen, sodass bsp. JDK 1.7.0_51 trotzdem gewertet wird.
	 * 
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isJava7() {
		return getJavaVersion().startsWith("7") || getJavaVersion().startsWith("1.7");
	}
	
	/**
	 * NUR Linux oder Mac OS X
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isUnix() {
		// Other Unix-like system names return false.
		return isLinux() || isMac();
	}

	/**
	 * <p>
	 * isLinux.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isLinux() {
		// All name checks here are substring tests on the lowercased os.name.
		return OS_NAME_LOWER.indexOf("linux") >= 0;
	}

	/**
	 * <p>
	 * isMac.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isMac() {
		return OS_NAME_LOWER.indexOf("mac os") >= 0;
	}

	/**
	 * <p>
	 * Mac Intel</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isMacIntel() {
		return isMac() && getOsArch().equals("i386");
	}

	/**
	 * <p>
	 * Mac PPC</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isMacPpc() {
		return isMac() && getOsArch().equals("ppc");
	}

	/**
	 * <p>
	 * isWindows9x.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isWindows9x() {
		return isWindows() && (OS_NAME_LOWER.indexOf("windows 95") >= 0 || OS_NAME_LOWER.indexOf("windows 98") >= 0 || OS_NAME_LOWER.indexOf("windows me") >= 0);
	}
	
	public static boolean isWindows2000() {
		return isWindows() && (OS_NAME_LOWER.indexOf("windows 2000") >= 0);
	}
	
	public static boolean isWindowsXp() {
		return isWindows() && (OS_NAME_LOWER.indexOf("windows xp") >= 0);
	}
	
	public static boolean isWindowsVista() {
		// The name "windows nt (unknown)" also counts here.
		return isWindows() && (OS_NAME_LOWER.indexOf("windows vista") >= 0  || OS_NAME_LOWER.indexOf("windows nt (unknown)") >= 0);
	}
	
	public static boolean isWindows7() {
		return isWindows() && (OS_NAME_LOWER.indexOf("windows 7") >= 0);
	}
	
	public static boolean isWindows10() {
		return isWindows() && (OS_NAME_LOWER.indexOf("windows 10") >= 0);
	}
	
	/**
	 * <p>
	 * isWindows.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isWindows() {
		return OS_NAME_LOWER.indexOf("windows") >= 0;
	}

	/**
	 * <p>
	 * Windows, aber nicht 9x, 2000 oder XP.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isWindowsNewer() {
		// Any Windows name not matched by the 9x, 2000 or XP checks counts, including names no
		// check knows.
		return isWindows() && !isWindows9x() && !isWindows2000() && !isWindowsXp();
	}

	/**
	 * <p>
	 * isWindowsAfter7.</p>
	 * 
	 * @return <code>boolean</code>
	 */
	public static boolean isWindowsAfter7() {
		return isWindowsNewer() && !isWindows7();
	}

	public static String getJavaVersion() {
		return JAVA_VERSION;
	}

	/**
	 * Unlike the other values, this is not cached.
	 */
	public static String getOsName() {
		return System.getProperty("os.name");
	}
	
	public static String getOsArch() {
		return OS_ARCH;
	}
}
