/*
 * Extends the formatted cell renderer with column alignment and alternating row backgrounds.
 * Column 0 is left-aligned and all others right-aligned. Even rows get one theme colour and odd
 * rows another.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.rubens.theme.ColorScheme;
import de.syrezo.rubens.swing.FormattedCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class StripedCellRenderer extends FormattedCellRenderer {
    private static final long serialVersionUID = 1L;

    public StripedCellRenderer() {
        super(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        // The superclass sets value and selection state first. The stripe colour set below
        // replaces whatever background it chose, for selected rows too.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        switch (column) {
            case 0:
                setHorizontalAlignment(SwingConstants.LEFT);
                break;
            default:
                // all other columns are right-aligned
                setHorizontalAlignment(SwingConstants.RIGHT);
                break;
        }

        // The table passes the view row, so stripes follow display order: rows 0, 2 and 4 get the
        // even colour and rows 1 and 3 the odd colour.
        if ((row % 2) == 0) {
            setBackground(ColorScheme.EVEN_ROW_BACKGROUND);
        } else {
            setBackground(ColorScheme.ODD_ROW_BACKGROUND);
        }

        return this;
    }

}
