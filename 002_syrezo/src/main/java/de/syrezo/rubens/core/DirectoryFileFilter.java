package de.syrezo.rubens.core;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only, and leaves hidden directories out if asked to.
 */
public class DirectoryFileFilter implements FileFilter {

	private final boolean skipHidden;

	/**
	 * @param skipHidden <code>true</code> to reject hidden directories (and those whose name starts
	 *                   with a dot)
	 */
	public DirectoryFileFilter(final boolean skipHidden) {
		this.skipHidden = skipHidden;
	}

	@Override
	public boolean accept(final File file) {
		if (!file.isDirectory()) {
			return false;
		}
		return !skipHidden || !(file.isHidden() || file.getName().startsWith("."));
	}
}
