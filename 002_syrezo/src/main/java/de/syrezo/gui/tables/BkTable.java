/*
 * A JTable whose cell and header tooltips can be supplied by subclasses through two hooks that
 * receive model indices. When the cell hook returns null and cell tooltips are turned on, a cell
 * whose rendered content is wider than its column shows its value as the tooltip.
 */
package de.syrezo.gui.tables;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class BkTable extends JTable {
	private static final long serialVersionUID = 351672652753492328L;

	private boolean showCellContentAsToolTip = true;
	
	public BkTable() {
		super();
	}
	
	public BkTable(TableModel dm) {
		super(dm);
	}
	
	
	@Override
	protected JTableHeader createDefaultTableHeader() {
	    // The header asks getHeaderToolTip with the model index of the column under the mouse, so
	    // moved columns still map to their own data.
	    return new JTableHeader(columnModel) {
			private static final long serialVersionUID = -4532680022037500608L;

			@Override
	        public String getToolTipText(MouseEvent e) {
	            Point p = e.getPoint();
	            int index = columnModel.getColumnIndexAtX(p.x);
	            int realIndex = convertColumnIndexToModel(index);
	            return getHeaderToolTip(realIndex);
	        }
	    };
	}
	
	
	@Override
	public String getToolTipText(MouseEvent e) {
	    if (!showCellContentAsToolTip) {
            return super.getToolTipText(e);
	    }
	    Point p = e.getPoint();
	    int colIndex = columnAtPoint(p);
	    int rowIndex = rowAtPoint(p);

	    // getToolTip gets model indices so sorting or moving columns does not change which data it
	    // sees, while rendering below keeps the view indices.
	    int realRowIndex = convertRowIndexToModel(rowIndex);
	    int realColIndex = convertColumnIndexToModel(colIndex);
	    String returnValue = getToolTip(realRowIndex, realColIndex);
	    if (returnValue != null) {
	    	return returnValue;
	    }

	    Component c = this.prepareRenderer(getCellRenderer(rowIndex, colIndex), rowIndex, colIndex);

        Rectangle cellRect = this.getCellRect(rowIndex, colIndex, false);

        // A null cell value makes toString throw; the catch then falls back to the default
        // tooltip.
        try {
            // Zelleninhalt als Tooltip, wenn die Spalte zu schmal ist
            if (c.getPreferredSize().width > cellRect.width && showCellContentAsToolTip) {
                return this.getValueAt(rowIndex, colIndex).toString();
            }
	    } catch (NullPointerException noTip) {
	    }
	    return super.getToolTipText(e);
	}

	
	
	/**
	 * Hook for subclasses; the default null means no custom tooltip, which allows the width check
	 * below.
	 */
	protected String getToolTip(int row, int col) {
	    return null;
	}

	protected String getHeaderToolTip(int realIndex) {
	    return null;
	}
	
	
	/**
	 * Passing false turns off both the getToolTip hook and the width-based tooltip, leaving only
	 * the default tooltip.
	 */
	public void setShowCellContentAsToolTipIfColumnTooSmall(boolean showCellContentAsToolTip) {
        this.showCellContentAsToolTip = showCellContentAsToolTip;
	}
}
