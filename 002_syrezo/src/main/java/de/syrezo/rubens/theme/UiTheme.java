/*
 * Static helpers for the look of the Swing interface. They cover a button border that darkens
 * while pressed, a table renderer that styles a header row, a bold first column and striped data
 * rows, a gradient panel and a logo panel. They also include a length and character check for
 * free-text labels with its matching message, and two methods that set or clear white backgrounds
 * for seven component types in UIManager. All colors come from ColorScheme, and nothing here holds
 * state apart from the constants.
 */
package de.syrezo.rubens.theme;

import de.syrezo.banking.FreeText;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.swing.FormattedCellRenderer;
import de.syrezo.rubens.swing.IconUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.text.MessageFormat;
import java.util.EnumSet;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class UiTheme {
    
    /**
     * Throwing here means even a reflective call cannot create an instance; only the static
     * members are meant for use.
     */
    private UiTheme() {
        throw new UnsupportedOperationException("do not instantiate");
    }

    public static class ButtonBorder extends AbstractBorder {

        private static final long serialVersionUID = 1L;

        @Override
        public Insets getBorderInsets(Component c) {
            // Gives four pixels on the left and one on the other sides.
            return new Insets(1, 4, 1, 1);
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            // Returns a new Insets with the same values and leaves the passed object untouched.
            return new Insets(1, 4, 1, 1);
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            boolean isPressed = false;
            if (c instanceof AbstractButton) {
                AbstractButton button = (AbstractButton)c;
                // A button counts as pressed only when it is enabled and armed; any other
                // component is always drawn white.
                isPressed = c.isEnabled() && button.getModel().isArmed();
            }
            g.setColor(isPressed ? Color.DARK_GRAY : Color.WHITE);
            // drawRect covers width+1 by height+1 pixels, so subtracting one keeps the outline
            // inside the component.
            g.drawRect(x, y, width-1, height-1);
        }
    }
    
    public static final class TableRowRenderer extends FormattedCellRenderer {

        private static final long serialVersionUID = 1L;

        public enum RowOption {
            NOHEADER,
        }

        EnumSet<RowOption> options = EnumSet.noneOf(RowOption.class);

        /**
         * Styles every cell as a header, whatever its row.
         */
        public static FormattedCellRenderer createHeaderRenderer() {
            return new FormattedCellRenderer() {

                private static final long serialVersionUID = 1L;

                @Override
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                    // Passing false for selection and focus keeps those states from changing the
                    // look.
                    Component result = super.getTableCellRendererComponent(table, value, false, false, row, column);
                    styleAsHeader(this);
                    return result;
                }
            };
        }

        public TableRowRenderer(RowOption... options) {
            for (RowOption option : options) {
                this.options.add(option);
            }
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component result = super.getTableCellRendererComponent(table, value, false, false, row, column);
            // Order of cases: the header row first, then column 0, then the other cells by row
            // parity. With no options, row 0 is the header, a row-3 cell in column 0 is MIST and
            // bold, and in column 2 row 1 is PALE_BLUE and row 2 is ICE_WHITE.
            if (isHeaderRow(row)) {
                styleAsHeader(this);
            }
            else if (column == 0) {
                setBackground(ColorScheme.MIST);
                setFont(getFont().deriveFont(Font.BOLD));
            }
            else {
                if (row % 2 == 0) {
                    setBackground(ColorScheme.ICE_WHITE);
                }
                else {
                    setBackground(ColorScheme.PALE_BLUE);
                }
                setFont(getFont().deriveFont(Font.PLAIN));
            }
            return result;
        }

        private static void styleAsHeader(FormattedCellRenderer cell) {
            cell.setBackground(ColorScheme.MIST);
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            cell.setHorizontalAlignment(FormattedCellRenderer.CENTER);
        }

        private boolean isHeaderRow(int row) {
            // With NOHEADER no row is a header; otherwise only row 0 is.
            return options.contains(RowOption.NOHEADER) ? false : row == 0;
        }
    }

    /**
     * Used both by the message and by isValidText, so the two always state the same limit.
     */
    private static final int MAX_LENGTH = 50;
    
    public static String describeAllowedCharacters() {
        return MessageFormat.format("Die Bezeichnung darf max. {0} Zeichen lang sein und nur die folgenden Zeichen enthalten: {1}", MAX_LENGTH, FreeText.getAllowedCharacters());
    }

    public static boolean isValidText(String name) {
        // Null counts as valid. A name longer than MAX_LENGTH, such as one of 51 characters, fails
        // before the character check runs.
        return name == null ? true : name.length() <= MAX_LENGTH && FreeText.isValidFreeText(name);
    }

    public static final Font DEFAULT_FONT = new Font("Tahoma", Font.BOLD, 11);
    public static final ButtonBorder BUTTON_BORDER = new ButtonBorder();
    
    public static void resetBackgrounds() {
        // Putting null removes the override for the seven keys set by applyWhiteBackgrounds, so
        // calling this undoes it for components created afterwards.
        UIManager.put("SplitPane.background", null);
        UIManager.put("Button.background", null);
        UIManager.put("RadioButton.background", null);
        UIManager.put("CheckBox.background", null);
        UIManager.put("Panel.background", null);
        UIManager.put("ScrollPane.background", null);
        UIManager.put("Viewport.background", null);
    }
    
    public static void applyWhiteBackgrounds() {
        UIManager.put("SplitPane.background", Color.WHITE);
        UIManager.put("Button.background", Color.WHITE);
        UIManager.put("RadioButton.background", Color.WHITE);
        UIManager.put("CheckBox.background", Color.WHITE);
        UIManager.put("Panel.background", Color.WHITE);
        UIManager.put("ScrollPane.background", Color.WHITE);
        UIManager.put("Viewport.background", Color.WHITE);
    }
    
    /**
     * Creates a non-opaque panel painted with a vertical yellow gradient.
     */
    public static JPanel createGradientPanel() {
        JPanel panel = new JPanel() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2d = (Graphics2D) g;
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // The gradient ends at the current height and is rebuilt on each paint, so it
                // always spans the whole panel.
                g2d.setPaint(new GradientPaint(0.0f, 0.0f, ColorScheme.PALE_YELLOW, 0.0f, getHeight(), ColorScheme.YELLOW));
                g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
                // super paints after the gradient, so its output lies on top of it.
                super.paintComponent(g);
            }
        };
        // Non-opaque, so super.paintComponent does not fill the background over the gradient.
        panel.setOpaque(false);
        return panel;
    }
    
    public static JPanel createLogoPanel(boolean small) {
        JLabel label = new JLabel();
        // small chooses between two logo images, and the label is then placed in a margin-free,
        // transparent layout.
        label.setIcon(small ? IconUtil.loadIcon("images/logodpdhlsmall.png") : IconUtil.loadIcon("images/logodpdhl.png"));
        return GuiTableLayoutBuilder.createWithoutMargins()
                            .add(label)
                            .letCurrentColumnGrow()
                            .letCurrentRowGrow()
                            .layoutTransparent();
    }
}
