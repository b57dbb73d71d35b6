package de.syrezo.rubens.core.projects;

import java.util.List;

import javax.swing.table.TableModel;

/**
 * The table model of a project list: one row per project or folder.
 */
public interface ProjectTableSource extends TableModel {

    /** The names of the columns every project list shows, in this order. */
    String[] BASE_COLUMNS = { "Name", "Typ", "Beschreibung", "Geändert", "Status" };

    /** Shows the given entries, one per row. */
    void setRows(List<? extends ProjectReference> rows);

    /** The entry shown in the given row. */
    ProjectReference getRow(int row);
}
