package de.syrezo.rubens.core.projects;

import java.util.List;

/**
 * A folder of projects and further folders.
 */
public interface ProjectCollection extends ProjectReference {

    /** The projects and folders directly in this folder. */
    List<ProjectReference> getChildren();

    /**
     * The entry directly in this folder whose name, or name without extension, equals the given
     * one (case ignored); null if there is none.
     */
    ProjectReference findByName(String name);

    /**
     * The entry stored at the given file path below this folder; null if the file does not exist
     * or lies outside this folder.
     */
    ProjectReference findProject(String filePath);
}
