package de.syrezo.rubens.base.table;

import ca.odell.glazedlists.GlazedLists;

import de.syrezo.rubens.app.project.Project;
import de.syrezo.rubens.base.TextComparator;
import de.syrezo.rubens.core.projects.ProjectMetadata;
import de.syrezo.rubens.core.projects.ProjectReference;
import de.syrezo.rubens.core.projects.ProjectTableSource;
import de.syrezo.rubens.core.projects.files.AbstractProjectManager;
import de.syrezo.rubens.core.projects.files.FileProject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The project list: name, type, description, date of change and status of each project or folder.
 * Subclasses add columns after these.
 */
public class BaseTableModel extends AbstractTableModel implements ProjectTableSource {

    private static final long serialVersionUID = 1L;

    private final List<ProjectReference> rows = new ArrayList<>();

    @Override
    public void setRows(List<? extends ProjectReference> entries) {
        rows.clear();
        rows.addAll(entries);
        fireTableDataChanged();
    }

    @Override
    public ProjectReference getRow(int row) {
        return rows.get(row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return BASE_COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return BASE_COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 3 ? Date.class : column == 0 ? Object.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return getValueAt((TableRow) rows.get(row), column);
    }

    /**
     * The name column holds the entry itself, so the renderer can show its icon. A folder shows
     * "Verzeichnis" as its type; a project what the manager's metadata tell, and whether it is
     * open or read-only.
     */
    public Object getValueAt(TableRow rowData, int column) {
        if (column == 0) {
            return rowData;
        }
        if (!(rowData instanceof Project)) {
            return column == 1 ? "Verzeichnis" : null;
        }
        Project project = (Project) rowData;
        AbstractProjectManager manager = AbstractProjectManager.getInstance();
        ProjectMetadata meta = manager.getMetadata(project);
        switch (column) {
            case 1:
                return meta != null ? meta.getType() : null;
            case 2:
                return meta != null ? meta.getDescription() : null;
            case 3:
                return meta != null ? meta.getLastModified() : null;
            case 4:
                if (manager.getCurrentProject() != null && project.getPath().equals(manager.getCurrentProject().getPath())) {
                    return "geöffnet";
                }
                return project.isReadOnly() ? "schreibgeschützt" : "";
            default:
                return null;
        }
    }

    /** The value the column is sorted and filtered by. */
    public Object getColumnValue(Object template, int column) {
        return getValueAt((TableRow) template, column);
    }

    public Comparator<?> getColumnComparator(int column) {
        return column == 3 ? GlazedLists.comparableComparator() : new TextComparator();
    }

    /** The details the project keeps for the list; null for projects without any. */
    protected Object getDetails(Project project) {
        return project instanceof FileProject ? ((FileProject) project).getDetails() : null;
    }
}
