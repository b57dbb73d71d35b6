/*
 * A file project that is hidden on creation; its file name is its directory name with the .ipm
 * extension cut off.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.projects.tree.FileProject;

public class IpmFile extends FileProject {

	public static final String IPM_EXTENSION = ".ipm";

	public IpmFile(final ProjectTypes types) {
		super(types);
		setVisible(false);
	}

	/**
	 * Precondition: the directory name ends with .ipm. The last four characters are cut either
	 * way, so "plan.ipm" gives "plan".
	 */
	@Override
	public String getFileName() {
		return getDirectory().getName().substring(0, getDirectory().getName().length() - IPM_EXTENSION.length());
	}
}
