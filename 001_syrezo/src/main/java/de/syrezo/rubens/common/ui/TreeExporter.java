package de.syrezo.rubens.common.ui;

import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * Writes a tree table as tab-separated text, e.g. for the clipboard: a line of the column names,
 * then a line per node below the root, depth first, its first cell indented by two spaces per
 * level.
 */
public final class TreeExporter {

	private TreeExporter() {
	}

	public static void export(TreeTableModel model, StringBuilder out) {
		for (int column = 0; column < model.getColumnCount(); column++) {
			if (column > 0) {
				out.append('\t');
			}
			out.append(model.getColumnName(column));
		}
		out.append('\n');
		Object root = model.getRoot();
		if (root != null) {
			exportChildren(model, root, 0, out);
		}
	}

	private static void exportChildren(TreeTableModel model, Object parent, int depth, StringBuilder out) {
		for (int i = 0; i < model.getChildCount(parent); i++) {
			Object node = model.getChild(parent, i);
			for (int column = 0; column < model.getColumnCount(); column++) {
				if (column > 0) {
					out.append('\t');
				} else {
					for (int d = 0; d < depth; d++) {
						out.append("  ");
					}
				}
				Object value = model.getValueAt(node, column);
				out.append(value != null ? value.toString().replace('\t', ' ').replace('\n', ' ') : "");
			}
			out.append('\n');
			exportChildren(model, node, depth + 1, out);
		}
	}
}
