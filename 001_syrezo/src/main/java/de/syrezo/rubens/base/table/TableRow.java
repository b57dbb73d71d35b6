package de.syrezo.rubens.base.table;

/**
 * A row of a {@link BaseTableModel}: a project or a folder of projects.
 */
public interface TableRow {

    String getName();
}
