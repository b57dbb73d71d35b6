package de.syrezo.rubens.project;

import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.FileProject;

/**
 * A project file of an earlier version (".ipm"); it is listed but can't be opened.
 */
public class IpmProject extends FileProject {

    public IpmProject(AbstractProjectManager manager) {
        super(manager);
    }
}
