package de.syrezo.rubens.core.projects;

import de.syrezo.rubens.common.clipboard.ClipboardItem;

/**
 * An entry of the project store: a project or a folder of projects.
 */
public interface ProjectReference extends ClipboardItem {

    /** The file name of the entry, with its extension. */
    String getName();

    /** The folder holding the entry; null for the root. */
    ProjectReference getParent();

    /** The path below the root, the names joined by "/"; empty for the root. */
    String getPath();
}
