package de.syrezo.franking;

/**
 * Told when a new project has been created, so the project type can set its defaults.
 */
public interface MailingProjectListener {

	void projectCreated(MailingProject project);
}
