/*
 * A file project that is hidden on creation; its file name is its directory name with the .ppm
 * extension cut off.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.projects.tree.FileProject;

public class PpmFile extends FileProject {

	public static final String PPM_EXTENSION = ".ppm";

	public PpmFile(final ProjectTypes types) {
		super(types);
		setVisible(false);
	}

	/**
	 * Precondition: the directory name ends with .ppm. The last four characters are cut either
	 * way, so "plan.ppm" gives "plan".
	 */
	@Override
	public String getFileName() {
		return getDirectory().getName().substring(0, getDirectory().getName().length() - PPM_EXTENSION.length());
	}
}
