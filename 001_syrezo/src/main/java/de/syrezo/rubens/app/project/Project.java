package de.syrezo.rubens.app.project;

import de.syrezo.rubens.core.projects.ProjectReference;

import java.io.File;

/**
 * A project of the project store, that can be opened, changed and saved.
 */
public interface Project extends ProjectReference {

    /** The project file; null while the project was never saved. */
    File getFile();

    /** The absolute path of the project file; null while the project was never saved. */
    String getFilePath();

    /** The name without extension. */
    String getTitle();

    /** The path below the root without the extension, e.g. "Kunden/Mailing". */
    String getFullName();

    /** True while the project was never saved to a file. */
    boolean isNew();

    /** True when the project has a file and no unsaved changes. */
    boolean isSaved();

    boolean isModified();

    void setModified(boolean modified);

    /** The same flag as {@link #isModified()}. */
    boolean isDirty();

    void setDirty(boolean dirty);

    boolean isReadOnly();

    void setReadOnly(boolean readOnly);
}
