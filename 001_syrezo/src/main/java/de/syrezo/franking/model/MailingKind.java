package de.syrezo.franking.model;

import de.syrezo.rubens.project.ProjectKind;

/**
 * The kind of a mailing: the project kind it is made under.
 */
public class MailingKind {
	private final ProjectKind projectKind;

	public MailingKind(ProjectKind projectKind) {
		this.projectKind = projectKind;
	}

	public ProjectKind getProjectKind() {
		return projectKind;
	}

	@Override
	public String toString() {
		return projectKind.getName();
	}
}
