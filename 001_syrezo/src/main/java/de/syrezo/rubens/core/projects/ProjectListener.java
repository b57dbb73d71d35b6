package de.syrezo.rubens.core.projects;

import de.syrezo.rubens.app.project.Project;

/**
 * Told of what happens to the projects of a project manager.
 */
public interface ProjectListener {

    /** Before a project becomes the current one; false refuses it. */
    boolean projectOpening(Project project);

    void projectOpened(Project project);

    /** The current project was changed, or its changes were saved or dropped. */
    void projectChanged(Project project);

    void projectSaving(Project project);

    void projectSaved(Project project);

    void projectClosed(Project project);

    void projectDeleted(Project project);

    /** Before the current project is closed; false keeps it open. */
    boolean confirmClose(Project project);
}
