/*
 * Shows a list of JCheckBox elements whose renderer paints each element itself, restyled with the
 * list's colours, font and focus border. A mouse press inside a cell and the space key on the
 * selected row both lead to toggle, which flips an enabled box and repaints its cell. The checked
 * states live in the model's JCheckBox objects, not in the list.
 */
package de.syrezo.rubens.swing;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * A list of check boxes. A click on an entry, or the space key on the selected entry, checks or
 * unchecks it.
 */
public class CheckBoxList extends JList<JCheckBox> {

    private static final long serialVersionUID = 1L;

    public CheckBoxList() {
        setCellRenderer(new CheckBoxRenderer());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                // locationToIndex gives the nearest row even for a point below the last one, so
                // the bounds check keeps a click on empty space from toggling the last box.
                if (index >= 0 && getCellBounds(index, index).contains(e.getPoint())) {
                    toggle(index);
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_SPACE && getSelectedIndex() >= 0) {
                    toggle(getSelectedIndex());
                }
            }
        });
    }

    private void toggle(int index) {
        JCheckBox box = getModel().getElementAt(index);
        // A disabled box keeps its state.
        if (box.isEnabled()) {
            box.setSelected(!box.isSelected());
            // The model fires no event when a box changes, so the cell is repainted here or it
            // would show the old state.
            repaint(getCellBounds(index, index));
        }
    }

    private static class CheckBoxRenderer implements ListCellRenderer<JCheckBox> {

        @Override
        public Component getListCellRendererComponent(JList<? extends JCheckBox> list, JCheckBox box, int index,
                boolean isSelected, boolean cellHasFocus) {
            // The same box object is returned on every paint, so its colours are reset each time
            // to follow selection changes.
            box.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            box.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            box.setFont(list.getFont());
            box.setFocusPainted(false);
            box.setBorderPainted(true);
            box.setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder")
                    : javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            return box;
        }
    }
}
