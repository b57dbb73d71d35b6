package de.syrezo.rubens.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Subclass of {@link DefaultTableCellRenderer} that's specifically designed to be able
 * to render either plain text or HTML.
 * <p>
 * The constructor sets the client property {@code "html.disable"} depending on the given
 * flag; the default constructor configures plain text rendering.
 * 
 * <pre>
 * FormattedCellRenderer renderer = new FormattedCellRenderer();
 * table.setDefaultRenderer(String.class, renderer);
 * </pre>
 * 
 * <p>
 * This renderer also has a formatter to preformat the output text if you need to do so.
 * </p>
 */
public class FormattedCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private Color customForeground;
    private Color customBackground;

    private CellTextFormatter formatter;

    /**
     * Instantiates this renderer configured for plain text.
     */
    public FormattedCellRenderer() {
        this(false);
    }

    /**
     * Instantiates this renderer configured for HTML or plain text.
     * 
     * @param htmlEnabled
     *            if HTML rendering should be enabled
     */
    public FormattedCellRenderer(boolean htmlEnabled) {
        // Swing's html.disable client property makes the label show text starting with <html>
        // literally. For example, htmlEnabled false stores true.
        this.putClientProperty("html.disable", !htmlEnabled);
    }


    @Override
    public void setForeground(Color c) {
        // The color is remembered so it outlasts the per-cell recoloring below, which calls super
        // directly to leave these fields untouched.
        super.setForeground(c);
        customForeground = c;
    }

    @Override
    public void setBackground(Color c) {
        super.setBackground(c);
        customBackground = c;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component r = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Selection colors take precedence over custom colors; without custom colors, unselected
        // cells use the table's colors.
        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground(customForeground != null ? customForeground : table.getForeground());
            super.setBackground(customBackground != null ? customBackground : table.getBackground());
        }

        // Focus overrides both branches above. Editable cells get the look-and-feel focus colors;
        // read-only cells get button-style colors.
        if (hasFocus) {
            if (table.isCellEditable(row, column)) {
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
            } else {
                super.setBackground(UIManager.getColor("Button.background"));
                super.setForeground(UIManager.getColor("Button.disabledForeground"));
            }
        }

        // Runs last so the formatter sees the text that setValue produced.
        applyFormatter(row, column);
        return r;
    }

    @Override
    protected void setValue(Object value) {
        super.setValue(value);

        // The tooltip repeats the full value so truncated cells stay readable; null values get no
        // tooltip.
        if (value == null) {
            setToolTipText(null);
        } else {
            setToolTipText(value.toString());
        }
    }

    /**
     * Specifies a formatter to use to format output cells.
     * 
     * @param formatter
     *            the formatter to use
     */
    public void setFormatter(CellTextFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Calls the formatter currently assigned to this renderer to pre-process the output
     * string.
     * 
     * @see #setFormatter(CellTextFormatter)
     * @see CellTextFormatter#format(String, int, int)
     */
    protected void applyFormatter(int row, int column) {
        // Without a formatter the text stays unchanged.
        if (formatter != null) {
            setText(formatter.format(getText(), row, column));
        }
    }

    /**
     * Receives the current cell text and the row and column the table passed to the renderer; the
     * return value becomes the cell text.
     */
    public interface CellTextFormatter {

        public String format(String text, int row, int column);
    }
}
