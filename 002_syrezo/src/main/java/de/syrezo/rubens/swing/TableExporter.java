/*
 * Writes the contents of a table or tree table as tab-separated text, with HTML in headers and
 * cells turned into plain text. Every row, the header included, ends with a tab before the
 * newline, and null cells stay empty.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.TextUtil;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.treetable.TreeTableModel;

public final class TableExporter {

    private static final String COLUMN_SEPARATOR = "\t";
    private static final String ROW_SEPARATOR = "\n";

    private TableExporter() {
    }

    private static void appendNode(TreeTableModel model, Object node, StringBuilder builder) {
        if (null == node) {
            return;
        }

        // The header is written only for the root node, so it appears once at the top of a tree
        // export.
        if (node == model.getRoot()) {
            for (int i = 0; i < model.getColumnCount(); i++) {
                builder.append(TextUtil.htmlToPlainText(model.getColumnName(i))).append(COLUMN_SEPARATOR);
            }
            builder.append(ROW_SEPARATOR);
        }

        for (int i = 0; i < model.getColumnCount(); i++) {
            Object val = model.getValueAt(node, i);
            if (val != null) {
                builder.append(TextUtil.htmlToPlainText(val.toString()));
            }
            builder.append(COLUMN_SEPARATOR);
        }
        builder.append(ROW_SEPARATOR);

        // Children follow their parent depth-first in model order, with nothing marking their
        // level.
        for (int i = 0; i < model.getChildCount(node); i++) {
            appendNode(model, model.getChild(node, i), builder);
        }
    }

    public static void appendTree(TreeTableModel model, StringBuilder builder) {
        appendNode(model, model.getRoot(), builder);
    }

    /**
     * For example, a model with headers A and B and one row of x and null gives "A\tB\t\nx\t\t\n".
     */
    public static void appendTable(TableModel model, StringBuilder builder) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            builder.append(TextUtil.htmlToPlainText(model.getColumnName(i))).append(COLUMN_SEPARATOR);
        }
        builder.append(ROW_SEPARATOR);

        for (int i = 0; i < model.getRowCount(); i++) {
            for (int j = 0; j < model.getColumnCount(); j++) {
                Object val = model.getValueAt(i, j);
                if (val != null) {
                    builder.append(TextUtil.htmlToPlainText(val.toString()));
                }
                builder.append(COLUMN_SEPARATOR);
            }
            builder.append(ROW_SEPARATOR);
        }
    }
}
