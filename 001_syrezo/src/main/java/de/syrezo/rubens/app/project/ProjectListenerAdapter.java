package de.syrezo.rubens.app.project;

import de.syrezo.rubens.core.projects.ProjectListener;

/**
 * A project listener that lets every opening and closing happen and ignores the other events;
 * subclasses override what they need.
 */
public abstract class ProjectListenerAdapter implements ProjectListener {

    @Override
    public boolean projectOpening(Project project) {
        return true;
    }

    @Override
    public void projectOpened(Project project) {
    }

    @Override
    public void projectChanged(Project project) {
    }

    @Override
    public void projectSaving(Project project) {
    }

    @Override
    public void projectSaved(Project project) {
    }

    @Override
    public void projectClosed(Project project) {
    }

    @Override
    public void projectDeleted(Project project) {
    }

    @Override
    public boolean confirmClose(Project project) {
        return true;
    }
}
