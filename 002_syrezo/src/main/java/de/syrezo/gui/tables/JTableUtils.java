package de.syrezo.gui.tables;

import de.syrezo.common.image.ImageIoUtils;
import de.syrezo.common.logging.Logger2;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultRowSorter;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("unchecked")
public class JTableUtils {
	/**
	 * Only a DefaultRowSorter is supported; no sorter, or any other kind, throws. The new key
	 * replaces all earlier sort keys, so the table sorts by this one column only.
	 */
	@SuppressWarnings("rawtypes")
	public static void sort(JTable table, int columnIndex, SortOrder order) {
		if (table.getRowSorter() == null) {
			throw new UnsupportedOperationException("Row sorter is null.");
		}
		if (!(table.getRowSorter() instanceof DefaultRowSorter)) {
			throw new UnsupportedOperationException("Row sorter has wrong class type.");
		}
		DefaultRowSorter defaultRowSorter = (DefaultRowSorter) table.getRowSorter();
		defaultRowSorter.setSortKeys(Arrays.asList(new RowSorter.SortKey(columnIndex, order)));
		defaultRowSorter.sort();
	}


	/**
	 * Zeigt als Zelleninhalt statt "false" und "true" Icons an
	 */
	public static void renderBooleanCellAsIcons(JTable table, Class<?> clazz, String nameIconChecked, String nameIconUnchecked) {
		// If either icon fails to load, the error is logged and the table keeps its default
		// Boolean renderer and editor.
		ImageIcon iconChecked = null;
		ImageIcon iconUnchecked = null;
		try {
			iconChecked = ImageIoUtils.loadIcon(clazz, nameIconChecked);
			iconUnchecked = ImageIoUtils.loadIcon(clazz, nameIconUnchecked);
		} catch (IOException e) {
			Logger2.getInstance().logException(JTableUtils.class, e);
			return;
		}

		// One checkbox paints every Boolean cell, so colours and selection are set again on each
		// call.
		final CheckBoxIcons checkBoxForRenderer = new CheckBoxIcons(iconChecked, iconUnchecked);
		table.setDefaultRenderer(Boolean.class, new TableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
				if (isSelected) {
					checkBoxForRenderer.setForeground(table.getSelectionForeground());
					checkBoxForRenderer.setBackground(table.getSelectionBackground());
				} else {
					checkBoxForRenderer.setForeground(table.getForeground());
					checkBoxForRenderer.setBackground(table.getBackground());
				}

				// A null value is shown as unchecked.
				boolean isSel = false;
				if (value != null) {
					isSel = (Boolean) value;
				}

				checkBoxForRenderer.setSelected(isSel);

				return checkBoxForRenderer;
			}
		});

		// The editor gets its own checkbox, so painting other cells does not change the component
		// being edited.
		CheckBoxIcons checkBoxForEditor = new CheckBoxIcons(iconChecked, iconUnchecked);
		DefaultCellEditor checkboxCellEditor = new DefaultCellEditor(checkBoxForEditor);
		table.setDefaultEditor(Boolean.class, checkboxCellEditor);
	}	

	
	
	/**
	 * Verschiebt den Viewport der Tabelle so, dass die angegebene Zelle sichtbar ist.
	 */
	public static void ensureCellIsVisible(JTable table, int row, int col) {
		// Without a viewport parent, for example outside a scroll pane, nothing is scrolled.
		if (!(table.getParent() instanceof JViewport)) {
			return;
		}
		JViewport viewport = (JViewport) table.getParent();

		// This rectangle is relative to the table where the
		// northwest corner of cell (0,0) is always (0,0).
		Rectangle rect = table.getCellRect(row, col, true);

		// The location of the viewport relative to the table
		Rectangle viewRect = viewport.getViewRect();

		// Example: viewport x=0, width=100; cell x=150, width=40. Since 150 > 0+100-40=60, x
		// becomes 150-100+40=90, which puts the cell's right edge at the viewport's right edge.
		int x = viewRect.x, y = viewRect.y;

		// Left side of viewport is further right than left side of cell
		if (rect.x < viewRect.x) {
			x = rect.x;
		}
		// Right side of viewport is further left than right side of cell
		else if (rect.x > viewRect.x + viewRect.width - rect.width) {
			x = rect.x - viewRect.width + rect.width;
		}
		// Top side of viewport is below top of cell
		if (rect.y < viewRect.y) {
			y = rect.y;
		}
		// Bottom of viewport is above bottom of cell
		else if (rect.y > viewRect.y + viewRect.height - rect.height) {
			y = rect.y - viewRect.height + rect.height;
		}

		viewport.setViewPosition(new Point(x, y));
	}


	private static class CheckBoxIcons extends JCheckBox {
		private static final long serialVersionUID = -8048435223444882116L;

		private final ImageIcon selectedIcon;
		private final ImageIcon unselectedIcon;

		private CheckBoxIcons(ImageIcon selectedIcon, ImageIcon unselectedIcon) {
			this.selectedIcon = selectedIcon;
			this.unselectedIcon = unselectedIcon;
			this.setHorizontalAlignment(JCheckBox.CENTER);
		}

		@Override
		public void setSelected(boolean b) {
			// Swapping the icon here makes the checkbox show the supplied images for both states.
			super.setSelected(b);
			if (b) {
				this.setIcon(selectedIcon);
			} else {
				this.setIcon(unselectedIcon);
			}
		}
	}
}
