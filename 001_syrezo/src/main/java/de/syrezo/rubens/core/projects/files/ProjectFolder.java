/*
 * Stands for a directory of the project store without keeping a list of its own: each call to
 * getChildren lists the directory again and has the manager's createProject turn each name into an
 * entry, and findByName builds on that list. The parent link is set from outside and is what
 * getPath follows. A folder made without a file has no name, no children and finds nothing.
 */
package de.syrezo.rubens.core.projects.files;

import de.syrezo.rubens.base.table.TableRow;
import de.syrezo.rubens.core.projects.ProjectCollection;
import de.syrezo.rubens.core.projects.ProjectReference;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A folder of the project store on disk. Its entries are read from the directory on every call,
 * and the manager decides per file name which kind of entry it is.
 */
public class ProjectFolder implements ProjectCollection, TableRow {

    protected final AbstractProjectManager manager;

    private File file;

    private ProjectFolder parent;

    public ProjectFolder(AbstractProjectManager manager) {
        this(manager, null);
    }

    public ProjectFolder(AbstractProjectManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setParent(ProjectFolder parent) {
        this.parent = parent;
    }

    @Override
    public ProjectReference getParent() {
        return parent;
    }

    @Override
    public String getName() {
        // A folder without a file, as getProjects makes when there is no project directory, has
        // the empty name.
        return file != null ? file.getName() : "";
    }

    @Override
    public String getPath() {
        // The root has no parent and an empty path, so its own name never appears; a file "a.xyz"
        // in folder "x" under the root gets the path "x/a.xyz".
        if (parent == null) {
            return "";
        }
        String parentPath = parent.getPath();
        return parentPath.isEmpty() ? getName() : parentPath + "/" + getName();
    }

    /**
     * Sub-folders and the files the manager takes for projects, sorted by name; hidden files and
     * other files are left out.
     */
    @Override
    public List<ProjectReference> getChildren() {
        List<ProjectReference> children = new ArrayList<>();
        // listFiles gives null when the file is no directory or can't be read; both cases yield an
        // empty list.
        File[] files = file != null ? file.listFiles() : null;
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isHidden() || f.getName().startsWith(".")) {
                    continue;
                }
                // An entry is made for every visible name; a directory is kept whatever the
                // manager returns, while a plain file is kept only when the manager made it a
                // FileProject.
                ProjectFolder child = manager.createProject(this, f.getName());
                if (f.isDirectory() || child instanceof FileProject) {
                    children.add(child);
                }
            }
        }
        return children;
    }

    @Override
    public ProjectReference findByName(String name) {
        for (ProjectReference child : getChildren()) {
            // Matches on the full file name or, for a project, on the title without extension; the
            // first match in the sorted children is returned.
            if (child.getName().equalsIgnoreCase(name)
                    || child instanceof FileProject && ((FileProject) child).getTitle().equalsIgnoreCase(name)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public ProjectReference findProject(String filePath) {
        if (filePath == null || file == null) {
            return null;
        }
        // A relative path is resolved against the working directory, not against this folder.
        File target = new File(filePath).getAbsoluteFile();
        if (!target.exists()) {
            return null;
        }
        // the names from this folder down to the file
        List<String> names = new ArrayList<>();
        File f = target;
        File root = file.getAbsoluteFile();
        // Walks up from the target, putting each name in front, until it reaches this folder; with
        // this folder at /p and the target /p/a/b.xyz the names are [a, b.xyz].
        while (f != null && !f.equals(root)) {
            names.add(0, f.getName());
            f = f.getParentFile();
        }
        // f is null when the walk passed the top of the file system without meeting this folder,
        // so the target lies outside it; an empty list means the target is this folder itself.
        if (f == null || names.isEmpty()) {
            return null;
        }
        ProjectReference current = this;
        for (String name : names) {
            if (!(current instanceof ProjectCollection)) {
                return null;
            }
            ProjectFolder folder = (ProjectFolder) current;
            // Each step has the manager make the entry for the next name inside the entry reached
            // so far; the last entry is the result.
            ProjectFolder child = manager.createProject(folder, name);
            current = child;
        }
        return current;
    }

    @Override
    public String toString() {
        return getName();
    }
}
