package de.syrezo.rubens.app.project;

/**
 * Told when a project opened through a {@link ProjectLoader} is opened and closed.
 */
public interface ProjectCallback {

    void onProjectOpened(Project project);

    void onProjectClosed(Project project);
}
