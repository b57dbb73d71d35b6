package de.syrezo.rubens.core.projects.files;

import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.core.projects.ProjectReference;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * A project stored in one file of the project store. A project that was never saved has no file;
 * its data is kept in a temporary work file until it is saved.
 */
public class FileProject extends ProjectFolder implements Project {

    private boolean modified;

    private boolean readOnly;

    private File workFile;

    public FileProject(AbstractProjectManager manager) {
        super(manager);
    }

    /**
     * The file the project's data is read from and written to: its own file, or the work file
     * while it has none.
     */
    public File getTargetFile() throws IOException {
        if (getFile() != null) {
            return getFile();
        }
        if (workFile == null) {
            workFile = File.createTempFile("projekt", ".tmp");
            workFile.deleteOnExit();
            // an empty work file counts as no data yet
            workFile.delete();
        }
        return workFile;
    }

    /** Drops the work file of a project that was never saved. */
    protected void deleteWorkFile() {
        if (workFile != null) {
            workFile.delete();
            workFile = null;
        }
    }

    /**
     * Writes the project's data to its target file. The data of a plain file project is the file
     * itself, so there is nothing to write.
     */
    public void save() throws IOException {
    }

    /** The details shown in the project list; none for a plain file project. */
    public Object getDetails() {
        return null;
    }

    @Override
    public List<ProjectReference> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public String getFilePath() {
        return getFile() != null ? getFile().getAbsolutePath() : null;
    }

    @Override
    public String getTitle() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    @Override
    public String getFullName() {
        String path = getPath();
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') + 1 ? path.substring(0, dot) : path;
    }

    @Override
    public boolean isNew() {
        return getFile() == null;
    }

    @Override
    public boolean isSaved() {
        return !isNew() && !isModified();
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    /**
     * A change of the flag is reported to the manager's listeners, once the project has a file or
     * is the current one: a new project is still being set up (its kind is not chosen yet).
     */
    @Override
    public void setModified(boolean modified) {
        if (this.modified != modified) {
            this.modified = modified;
            if (!isNew() || manager.getCurrentProject() == this) {
                manager.fireProjectChanged(this);
            }
        }
    }

    @Override
    public boolean isDirty() {
        return isModified();
    }

    @Override
    public void setDirty(boolean dirty) {
        setModified(dirty);
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
