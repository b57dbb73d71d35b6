/*
 * Manages file-based projects on top of AbstractProjectManager: it finds the root project folder
 * from the preferences, turns file names into project nodes, and supplies the renderers, table
 * source and column layout for the project browser. The project kind is chosen by file suffix when
 * a node is created (createProject) and by runtime type everywhere else (extensionFor,
 * getMetadata, getTypeName, canOpen), so the .srv/.ipm/.ppm suffixes and the
 * PostProject/IpmProject/PpmProject classes must stay paired. Only PostProject instances can be
 * opened, loaded, released on close and updated in the project index after delete and move.
 * IpmProject and PpmProject only get metadata built from their file.
 */
package de.syrezo.rubens.project;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.ProjectRegistry;
import de.syrezo.rubens.core.FileUtils;
import de.syrezo.rubens.core.ServiceLocator;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.config.AppConfig;
import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.core.projects.ProjectCollection;
import de.syrezo.rubens.nodes.NodeException;
import de.syrezo.rubens.core.projects.ProjectMetadata;
import de.syrezo.rubens.core.projects.ProjectTableSource;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.FileProject;
import de.syrezo.rubens.core.projects.files.ProjectFolder;
import de.syrezo.rubens.common.ui.AppContext;
import de.syrezo.rubens.project.payment.ProjectInfo;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeCellRenderer;

public class ProjectManager extends AbstractProjectManager
{

    /**
     * Returned by getTypeName for PostProject; IPM_TYPE and MPD_TYPE are returned for IpmProject
     * and PpmProject and are also written into the metadata built for them.
     */
    public static final String APP_NAME = "Rubens";
    public static final String IPM_TYPE = "IPM";
    public static final String MPD_TYPE = "MPD";
    /**
     * Serves both as the preference default and as a marker: when the stored preference equals
     * this literal, getRootDirectory resolves it under the data directory.
     */
    private static final String PROJECTS_DIR = "projects";
    private static final String PROJECT_DIR_KEY = "projectdir";
    /**
     * Kept in step with PostProject files by delete and move, which update it after the superclass
     * has finished.
     */
    private final ProjectIndex index;

    public ProjectManager() throws NodeException
    {
        super();
        // Publishes this object through the inherited instance field right after the superclass
        // constructor returns, before index is assigned.
        instance = this;
        index = new ProjectIndex();
    }

    @Override
    public ProjectFolder getRootDirectory() throws NodeException
    {
        AppConfig cfg = ServiceLocator.get(AppConfig.class);
        String path = cfg.getPreferences().get(PROJECT_DIR_KEY, PROJECTS_DIR);
        ProjectFolder directory;
        // Only the literal default is placed under the application data directory. Any other
        // value, including a different relative path, goes to File as given, so a relative custom
        // path resolves against the process working directory.
        if (PROJECTS_DIR.equals(path))
        {
            directory = new ProjectFolder(this, new File(cfg.getDataDirectory(), path).getAbsoluteFile());
        }
        else
        {
            directory = new ProjectFolder(this, new File(path));
        }

        // Only existence is checked and nothing is created here, so a missing folder reaches the
        // caller as a NodeException that names the absolute path.
        if (!directory.getFile().exists())
        {
            throw new NodeException(MessageFormat.format("Das Projektverzeichnis \"{0}\" existiert nicht.",
                    directory.getFile().getAbsolutePath()));
        }
        return directory;
    }

    @Override
    public ProjectFolder createProject(final ProjectFolder location, final String alias)
    {
        ProjectFolder project = null;
        // The suffix test ignores case, so "Mai.SRV" becomes a PostProject. A name with no known
        // suffix becomes a plain ProjectFolder, which acts as a subfolder.
        if (alias.toLowerCase().endsWith(".ipm"))
        {
            project = new IpmProject(this);
        }
        else if (alias.toLowerCase().endsWith(".ppm"))
        {
            project = new PpmProject(this);
        }
        else if (alias.toLowerCase().endsWith(".srv"))
        {
            project = new PostProject(this);
        }
        else
        {
            project = new ProjectFolder(this);
        }
        // location must be non-null. The file is its folder plus the alias, which keeps the
        // suffix, for example <root>/Mai.srv.
        project.setParent(location);
        project.setFile(new File(location.getFile(), alias));
        return project;
    }

    /**
     * Expects the name to end in a four-character extension and strips it, so "Kunde.ppm" gives
     * "Kunde". The last-modified date comes from the file timestamp, and File.lastModified gives 0
     * for a missing file, which yields the epoch date. Expiry is always null.
     */
    private ProjectMetadata buildMpdMetadata(final Project project)
    {
        final FileProject fp = (FileProject) project;
        final ProjectMetadata meta = new ProjectMetadata();
        meta.setType(MPD_TYPE);
        meta.setName(project.getName().substring(0, project.getName().length() - 4));
        meta.setDescription("Altes MPD Projekt");
        meta.setOwner("<unbekannt>");
        meta.setLastModified(new Date(fp.getFile().lastModified()));
        meta.setExpiry((Date) null);
        return meta;
    }

    /**
     * Same construction as buildMpdMetadata, but typed IPM_TYPE with its own description.
     */
    private ProjectMetadata buildIpmMetadata(final Project project)
    {
        final FileProject fp = (FileProject) project;
        final ProjectMetadata meta = new ProjectMetadata();
        meta.setType(IPM_TYPE);
        meta.setName(project.getName().substring(0, project.getName().length() - 4));
        meta.setDescription("Altes IPM Projekt");
        meta.setOwner("<unbekannt>");
        meta.setLastModified(new Date(fp.getFile().lastModified()));
        meta.setExpiry((Date) null);
        return meta;
    }

    @Override
    public TreeCellRenderer getTreeCellRenderer()
    {
        return new ProjectTreeCellRenderer();
    }

    @Override
    public ProjectTableSource getTableSource()
    {
        return new ShipmentTableModel();
    }

    @Override
    public TableCellRenderer getTableCellRenderer()
    {
        return new ClipboardAwareCellRenderer(true);
    }

    @Override
    public void rename(final Project project, final String name) throws NodeException
    {
        final FileProject fprj = (FileProject) project;
        final ProjectFolder parent = (ProjectFolder) project.getParent();

        if (parent != null)
        {
            final String alias = name + extensionFor(project);
            // The duplicate check uses the full alias with its extension, so "Mai.srv" and
            // "Mai.ipm" can coexist in one folder.
            if (parent.findByName(alias) == null)
            {
                final File f = new File(parent.getFile(), alias);
                // File.renameTo reports failure by returning false rather than throwing. The node
                // keeps its old file unless the disk rename succeeded, so the in-memory node and
                // the disk stay consistent.
                if (fprj.getFile().renameTo(f))
                {
                    fprj.setFile(f);
                }
                else
                {
                    throw new NodeException(MessageFormat
                            .format("Das Projekt \"{0}\" konnte nicht in \"{1}\" umbenannt werden.", project.getName(), name));
                }
            }
            else
            {
                throw new NodeException(MessageFormat
                        .format("Es existiert bereits ein Projekt mit dem Namen \"{0}\" im Verzeichnis \"{1}\".", name, parent.getName()));
            }
        }
        else
        {
            // Reached for a project with no parent folder.
            throw new NodeException("Es wurde kein Verzeichnis angegeben, in dem das Projekt erstellt wird.");
        }
    }

    /**
     * PostProject is tested first. The empty result for anything else lets plain folders be
     * renamed without a suffix.
     */
    private String extensionFor(final Project project)
    {
        if (project instanceof PostProject)
        {
            return ".srv";
        }
        if (project instanceof IpmProject)
        {
            return ".ipm";
        }
        if (project instanceof PpmProject)
        {
            return ".ppm";
        }
        return "";
    }

    @Override
    public boolean canOpen(final Project project) throws NodeException
    {
        if (project instanceof PostProject)
        {
            final PostProject pp = (PostProject) project;
            Object data = null;
            try
            {
                data = pp.getData();
            }
            catch (final IOException e)
            {
                throw new NodeException("Fehler beim Lesen der Projektdaten.", e);
            }
            return data != null;
        }
        throw new NodeException(MessageFormat.format("Das Projekt \"{0}\" kann nicht bearbeitet werden.", project.toString()));
    }

    @Override
    public ProjectMetadata getMetadata(final Project project)
    {
        if (project instanceof PostProject)
        {
            return super.getMetadata(project);
        }
        if (project instanceof PpmProject)
        {
            return buildMpdMetadata(project);
        }
        if (project instanceof IpmProject)
        {
            return buildIpmMetadata(project);
        }
        return null;
    }

    @Override
    public TableColumn[] getColumns(final AbstractTableModel model)
    {
        // findColumn returns -1 when the model has no "Bereich" column, and then the superclass
        // layout is returned unchanged.
        final TableColumn[] cols = super.getColumns(model);
        final int co = model.findColumn("Bereich");
        if (co != -1)
        {
            for (int n = 0; n < cols.length; n++)
            {
                // the status column is replaced by the area column
                if (cols[n].getHeaderValue().equals("Status"))
                {
                    // TableColumn(modelIndex, width) binds the new column to the model's "Bereich"
                    // index with preferred width 60. Its header is copied from the model so it
                    // matches the model's own name.
                    cols[n] = new TableColumn(co, 60);
                    cols[n].setHeaderValue(model.getColumnName(co));
                }
            }
        }
        return cols;
    }

    @Override
    protected void onProjectClosed(final Project project)
    {
        if (project instanceof PostProject)
        {
            final PostProject pp = (PostProject) project;
            pp.release();
        }
    }

    @Override
    protected FileProject newProject() throws NodeException
    {
        final PostProject project = new PostProject(this);
        try
        {
            project.setTemplate(PostProject.defaultTemplate());
        }
        catch (final IOException e)
        {
            throw new NodeException("Fehler beim Anlegen des neuen Projekts.", e);
        }
        project.setModified(true);
        return project;
    }

    @Override
    protected void copy(final FileProject target, final FileProject source) throws NodeException
    {
        target.setModified(true);
        if (source == null)
        {
            return;
        }
        try
        {
            // The file is written to getTargetFile() of the target. On failure the IOException is
            // replaced by a NodeException with a fixed message.
            FileUtils.copyFile(source.getFile(), target.getTargetFile());
        }
        catch (final IOException e)
        {
            throw new NodeException("Die Projektdaten der Vorlage konnten nicht kopiert werden.");
        }
        // Settings are carried over only when both sides are PostProjects; other kinds get the
        // file copy alone.
        if (target instanceof PostProject && source instanceof PostProject)
        {
            final PostProject t = (PostProject) target;
            final PostProject s = (PostProject) source;
            t.setSettings(s.getSettings());
        }
    }

    @Override
    protected boolean confirm(final FileProject project, Object k) throws NodeException
    {
        boolean confirmed = true;
        if (!(k instanceof ProjectKind))
        {
            final ProjectDialog dlg = new ProjectDialog(AppContext.getInstance().getMainFrame());
            dlg.setModal(true);
            // A modal dialog blocks inside setVisible until it is closed, so isConfirmed and
            // getSelection are read only after the user has answered.
            dlg.setVisible(true);
            if (dlg.isConfirmed())
            {
                k = dlg.getSelection();
            }
            else
            {
                confirmed = false;
            }
        }

        if (confirmed)
        {
            if (k instanceof ProjectKind && project instanceof PostProject)
            {
                ((PostProject) project).setKind((ProjectKind) k);
            }
            project.setModified(true);
        }
        return confirmed;
    }

    @Override
    protected String getTypeName(final Project project)
    {
        if (project instanceof PostProject)
        {
            return APP_NAME;
        }
        if (project instanceof PpmProject)
        {
            return MPD_TYPE;
        }
        if (project instanceof IpmProject)
        {
            return IPM_TYPE;
        }
        return null;
    }

    @Override
    protected File fileFor(final ProjectFolder parent, final String name)
    {
        // New project files from this path always get the PostProject suffix: parent <root> and
        // name "Mai" give <root>/Mai.srv.
        return new File(parent.getFile(), name + ".srv");
    }

    @Override
    protected void prepareProject(final FileProject project) throws NodeException
    {
        if (project instanceof PostProject)
        {
            ((PostProject) project).load();
        }
    }

    @Override
    public String suggestName(final Project project, final ProjectCollection location)
    {
        final String defaultName = "Neues Projekt";
        String suggestion = defaultName;
        if (project instanceof PostProject)
        {
            final PostProject prj = (PostProject) project;
            MailingProject mp = prj.getMailingProject();
            final ProjectInfo info = ProjectRegistry.findInfo(mp.getArea());
            if (info != null)
            {
                suggestion = info.describe(mp).getDisplayName();
            }
            if (StringUtils.isBlank(suggestion) && !StringUtils.isBlank(project.getName()))
            {
                suggestion = project.getName();
            }
            if (StringUtils.isBlank(suggestion))
            {
                suggestion = defaultName;
            }
            suggestion = FileUtils.sanitizeFileName(suggestion);
        }

        // Collisions are resolved by numbering the base name: if "Mai" and "Mai (1)" exist, the
        // loop tries "Mai (1)" and then returns "Mai (2)". Each attempt appends to the original
        // suggestion, not to the previous attempt.
        if (location.findByName(suggestion) != null)
        {
            String test = suggestion;
            int i = 1;
            while (location.findByName(test) != null)
            {
                test = suggestion + " (" + String.valueOf(i) + ")";
                i++;
            }
            return test;
        }
        return suggestion;
    }

    @Override
    public void delete(final Project project) throws NodeException
    {
        // The index is updated only after the superclass succeeds, so a failed delete leaves the
        // index as it was.
        super.delete(project);
        if (project instanceof PostProject)
        {
            index.update((PostProject) project);
        }
    }

    @Override
    public void move(final Project project, final ProjectCollection target, final String name) throws NodeException
    {
        // As in delete, the index sees the project's state after the move; a move that throws
        // leaves the index untouched.
        super.move(project, target, name);
        if (project instanceof PostProject)
        {
            index.update((PostProject) project);
        }

    }
}
