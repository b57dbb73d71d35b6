package de.syrezo.rubens.core.projects.files;

import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.core.projects.ProjectCollection;
import de.syrezo.rubens.core.projects.ProjectListener;
import de.syrezo.rubens.core.projects.ProjectMetadata;
import de.syrezo.rubens.core.projects.ProjectTableSource;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.project.ProjectHeader;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the projects as files and folders below a root directory, with one current project. The
 * listeners are told when a project is opening, opened, changed, saving, saved, closed or deleted,
 * and asked before the current project is closed. The subclass decides which file is which kind
 * of project and how a project is created, copied and loaded.
 */
public abstract class AbstractProjectManager {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractProjectManager.class);

    /** The manager of the program; set by the subclass when it is created. */
    protected static AbstractProjectManager instance;

    private final List<ProjectListener> listeners = new ArrayList<>();

    private FileProject current;

    protected AbstractProjectManager() throws NodeException {
    }

    @SuppressWarnings("unchecked")
    public static <T extends AbstractProjectManager> T getInstance() {
        return (T) instance;
    }

    public abstract ProjectFolder getRootDirectory() throws NodeException;

    /** The entry for the file of the given name in the given folder. */
    public abstract ProjectFolder createProject(ProjectFolder location, String alias);

    public abstract TreeCellRenderer getTreeCellRenderer();

    public abstract ProjectTableSource getTableSource();

    public abstract TableCellRenderer getTableCellRenderer();

    /** Renames the project's file; the name is given without extension. */
    public abstract void rename(Project project, String name) throws NodeException;

    public abstract boolean canOpen(Project project) throws NodeException;

    /** A name for the project that is not used yet in the given folder. */
    public abstract String suggestName(Project project, ProjectCollection location);

    /** A new project that has no file yet. */
    protected abstract FileProject newProject() throws NodeException;

    /** Gives the target the data of the source. */
    protected abstract void copy(FileProject target, FileProject source) throws NodeException;

    /** Asks for what the new project is to be; false when that was cancelled. */
    protected abstract boolean confirm(FileProject project, Object kind) throws NodeException;

    protected abstract String getTypeName(Project project);

    /** The file a project of the given name is saved to in the given folder. */
    protected abstract File fileFor(ProjectFolder parent, String name);

    /** Reads the project's data before it becomes the current project. */
    protected abstract void prepareProject(FileProject project) throws NodeException;

    /** Called after a project was closed, to free its data. */
    protected void onProjectClosed(Project project) {
    }

    public void addListener(ProjectListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ProjectListener listener) {
        listeners.remove(listener);
    }

    // a copy, so a listener may add or remove listeners while it is told
    private List<ProjectListener> listeners() {
        return new ArrayList<>(listeners);
    }

    void fireProjectChanged(Project project) {
        for (ProjectListener l : listeners()) {
            l.projectChanged(project);
        }
    }

    /**
     * The root folder; without a project directory an empty folder, so nothing is found in it.
     */
    public ProjectCollection getProjects() {
        try {
            ProjectFolder root = getRootDirectory();
            return root != null ? root : new ProjectFolder(this);
        } catch (NodeException e) {
            LOG.error(e.getMessage(), e);
            return new ProjectFolder(this);
        }
    }

    /** True when the project directory is there; a directory that can't be had is reported. */
    public boolean isConnected() throws NodeException {
        return getRootDirectory() != null;
    }

    public Project getCurrentProject() {
        return current;
    }

    /** True when there is a current project that has a file. */
    public boolean isSaved() {
        return current != null && !current.isNew();
    }

    /**
     * A new project of the given kind, not yet current; null when the choice of its kind was
     * cancelled.
     */
    public Project open(Object kind) throws NodeException {
        FileProject project = newProject();
        if (!confirm(project, kind)) {
            return null;
        }
        return project;
    }

    /**
     * Makes the project the current one: the current project is closed first (unless that is
     * refused), then the project is loaded and the listeners are told. A listener that refuses the
     * opening leaves no project current.
     */
    public void save(Project project) throws NodeException {
        if (project == current) {
            return;
        }
        if (!closeProjects()) {
            return;
        }
        FileProject fp = (FileProject) project;
        if (!canOpen(fp)) {
            throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" kann nicht geöffnet werden.", project.getName()));
        }
        prepareProject(fp);
        for (ProjectListener l : listeners()) {
            if (!l.projectOpening(project)) {
                onProjectClosed(project);
                return;
            }
        }
        current = fp;
        for (ProjectListener l : listeners()) {
            l.projectOpened(project);
        }
    }

    /**
     * Closes the current project once every listener agreed; false when one refused.
     */
    public boolean closeProjects() throws NodeException {
        if (current == null) {
            return true;
        }
        for (ProjectListener l : listeners()) {
            if (!l.confirmClose(current)) {
                return false;
            }
        }
        closeProject(current);
        return true;
    }

    /** Closes the project without asking; its changes are dropped. */
    public void closeProject(Project project) {
        onProjectClosed(project);
        if (project == current) {
            current = null;
            for (ProjectListener l : listeners()) {
                l.projectClosed(project);
            }
        }
    }

    /**
     * Saves the current project to its file; a project that has none is saved in the root folder
     * under a suggested name.
     */
    public void saveCurrent() throws NodeException {
        if (current == null) {
            throw new NodeException("Es ist zur Zeit kein Projekt geöffnet.");
        }
        if (current.isNew()) {
            ProjectFolder root = getRootDirectory();
            saveAs(current, root, suggestName(current, root));
            return;
        }
        for (ProjectListener l : listeners()) {
            l.projectSaving(current);
        }
        write(current);
        current.setModified(false);
        for (ProjectListener l : listeners()) {
            l.projectSaved(current);
        }
    }

    /**
     * Saves the project under the given name (without extension) in the given folder; an existing
     * other project of that name is not overwritten.
     */
    public void saveAs(Project project, ProjectCollection location, String name) throws NodeException {
        FileProject fp = (FileProject) project;
        ProjectFolder folder = (ProjectFolder) location;
        File file = fileFor(folder, name);
        if (file.exists() && !file.equals(fp.getFile())) {
            throw new NodeException(MessageFormat.format(
                    "Es existiert bereits ein Projekt mit dem Namen \"{0}\" im Verzeichnis \"{1}\".", name, folder.getName()));
        }
        for (ProjectListener l : listeners()) {
            l.projectSaving(project);
        }
        fp.setParent(folder);
        fp.setFile(file);
        write(fp);
        fp.deleteWorkFile();
        fp.setModified(false);
        for (ProjectListener l : listeners()) {
            l.projectSaved(project);
        }
    }

    private void write(FileProject project) throws NodeException {
        try {
            project.save();
        } catch (IOException e) {
            throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" konnte nicht gespeichert werden.", project.getName()), e);
        }
    }

    /** A new project with the data of the given one; it has no file until it is saved. */
    public Project duplicate(Project source) throws NodeException {
        FileProject target = newProject();
        copy(target, (FileProject) source);
        return target;
    }

    /** Deletes the project's file; the current project cannot be deleted. */
    public void delete(Project project) throws NodeException {
        if (project == current) {
            throw new NodeException(MessageFormat.format(
                    "Das Projekt \"{0}\" kann nicht gelöscht werden, da es noch geöffnet ist.", project.getName()));
        }
        FileProject fp = (FileProject) project;
        if (fp.getFile() == null || !fp.getFile().delete()) {
            throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" konnte nicht gelöscht werden.", project.getName()));
        }
        for (ProjectListener l : listeners()) {
            l.projectDeleted(project);
        }
    }

    /** Moves the project's file into the target folder under the given file name. */
    public void move(Project project, ProjectCollection target, String name) throws NodeException {
        FileProject fp = (FileProject) project;
        ProjectFolder folder = (ProjectFolder) target;
        File file = new File(folder.getFile(), name);
        if (file.exists()) {
            throw new NodeException(MessageFormat.format(
                    "Es existiert bereits ein Projekt mit dem Namen \"{0}\" im Verzeichnis \"{1}\".", name, folder.getName()));
        }
        if (fp.getFile() == null || !fp.getFile().renameTo(file)) {
            throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" konnte nicht verschoben werden.", project.getName()));
        }
        fp.setFile(file);
        fp.setParent(folder);
    }

    /** Type, name, Bezeichnung and date of change of the project's file. */
    public ProjectMetadata getMetadata(Project project) {
        ProjectMetadata meta = new ProjectMetadata();
        meta.setType(getTypeName(project));
        meta.setName(project.getTitle());
        Object details = project instanceof FileProject ? ((FileProject) project).getDetails() : null;
        if (details instanceof ProjectHeader) {
            meta.setDescription(((ProjectHeader) details).getDescription());
        }
        if (project.getFile() != null) {
            meta.setLastModified(new Date(project.getFile().lastModified()));
        }
        return meta;
    }

    /** The columns of the project list: those of the model named in the base columns. */
    public TableColumn[] getColumns(AbstractTableModel model) {
        List<TableColumn> columns = new ArrayList<>();
        List<String> names = Arrays.asList(ProjectTableSource.BASE_COLUMNS);
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (names.contains(model.getColumnName(i))) {
                TableColumn column = new TableColumn(i, i == 0 ? 200 : 100);
                column.setHeaderValue(model.getColumnName(i));
                columns.add(column);
            }
        }
        return columns.toArray(new TableColumn[0]);
    }
}
