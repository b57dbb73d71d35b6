package de.syrezo.common.system;

import de.syrezo.common.file.FileUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class RuntimeEnvironment {

	private RuntimeEnvironment() {
		// no instances
	}

	/**
	 * Finds the path of a class from the java class path, if the class was packaged inside a jar.
	 * 
	 * Finds the first occurence of a part of the @jar object inside any class path entry and returns
	 * the parent directory path in this case.
	 * 
	 * @param jar class name with extension, only the class name is checked
	 * @return
	 */
	public static String findClassPathDirectory(final String jar) {
		// The first class path entry that contains the name after FileUtils.replaceExtension wins.
		// It is a substring test, so a short name can match a longer jar name.
		for (String system : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if (system.contains(FileUtils.replaceExtension(jar, ""))) {
				File parent = new File(system).getParentFile();
				// A bare file name has no parent, so it resolves to the working directory.
				if (parent == null)
					parent = new File(".");
				return parent.getAbsolutePath();
			}
		}
		// When no entry matches, the working directory is returned as well.
		return new File(".").getAbsolutePath();
	}

	/**
	 * @return true, wenn der kanonische Hostname des lokalen Rechners in der Domain des Firmennetzwerks liegt
	 */
	public static boolean isOnCompanyNetwork() {
		final String domain = "lan.corp.example";
		// Designated domain name of the work network
		try {
			// Suffix test on the canonical host name. If that name cannot be looked up, it is the
			// IP text and does not match. A local host that cannot be resolved gives false.
			return InetAddress.getLocalHost().getCanonicalHostName().endsWith(domain);
		} catch (UnknownHostException e) {
			return false;
		}
	}
	
	/**
	 * Determines the path to a folder with the same name as the package
	 * of the given class.
	 * @param clazz from the desired package folder
	 * @return the package path of the class
	 */
	public static String getPackagePath(Class<?> clazz) {
		// A package "a.b.c" becomes the parts a, b and c for FileUtils.join.
		String[] split = clazz.getPackage().getName().split("\\.");
		return FileUtils.join(split);
	}
	
	/**
	 * Byte counts for the running JVM's heap.
	 */
	public static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}
	
	public static long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}
	
	public static long getMaxMemory() {
		return Runtime.getRuntime().maxMemory();
	}
}
