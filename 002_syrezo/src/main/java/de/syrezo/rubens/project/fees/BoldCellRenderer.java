/*
 * Renders table cells as highlighted labels with black text on the theme's highlight background.
 * Each render call left-aligns the first column and right-aligns all the others, and on systems
 * other than Mac it switches the font to bold. The preferred size never reports a height below the
 * row minimum, so a table that sizes rows from it keeps them at least that tall.
 */
package de.syrezo.rubens.project.fees;

import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.theme.ColorScheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class BoldCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Minimum preferred height in pixels. A label that would want 16 pixels reports 20, and one
     * that wants 24 keeps 24.
     */
    private static final int MIN_ROW_HEIGHT = 20;

    public BoldCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setForeground(Color.BLACK);
        setBackground(ColorScheme.HIGHLIGHT_BACKGROUND);

    }

    @Override
    public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        preferredSize.height = preferredSize.height > MIN_ROW_HEIGHT
                ? preferredSize.height : MIN_ROW_HEIGHT;
        return preferredSize;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {

        // Lets the default renderer apply the value, selection colours, focus border and table
        // font first, so alignment and font are changed on top of that.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        switch (column) {
            case 0:
                setHorizontalAlignment(SwingConstants.LEFT);
                break;
            default:
                setHorizontalAlignment(SwingConstants.RIGHT);
                break;
        }

        // Bold is derived from the font the superclass just took from the table, so it does not
        // pile up across calls. On Mac the plain table font stays.
        if (!OperatingSystem.isMac()) {
            this.setFont(this.getFont().deriveFont(Font.BOLD));
        }
        return this;
    }

}
