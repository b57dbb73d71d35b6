package de.syrezo.rubens.project;

import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.FileProject;

/**
 * A project file of an earlier version (".ppm"); it is listed but can't be opened.
 */
public class PpmProject extends FileProject {

    public PpmProject(AbstractProjectManager manager) {
        super(manager);
    }
}
