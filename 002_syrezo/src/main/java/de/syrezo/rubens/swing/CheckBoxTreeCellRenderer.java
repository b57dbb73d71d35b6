package de.syrezo.rubens.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * Renders a node of a {@link CheckBoxTree}: a check box with the state of an {@link ItemHolder}
 * node (DONT_CARE is shown checked but pressed, as for a partly chosen group), then the node's
 * text. Subclasses set the label's icon.
 */
public abstract class CheckBoxTreeCellRenderer extends JPanel implements TreeCellRenderer {

    private static final long serialVersionUID = 1L;

    protected final JCheckBox checkBox = new JCheckBox();
    protected final JLabel label = new JLabel();

    protected CheckBoxTreeCellRenderer() {
        super(new BorderLayout(2, 0));
        setOpaque(false);
        checkBox.setOpaque(false);
        label.setOpaque(true);
        add(checkBox, BorderLayout.WEST);
        add(label, BorderLayout.CENTER);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus) {
        label.setText(tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus));
        label.setIcon(UIManager.getIcon(leaf ? "Tree.leafIcon" : expanded ? "Tree.openIcon" : "Tree.closedIcon"));
        label.setFont(tree.getFont());
        label.setForeground(UIManager.getColor(sel ? "Tree.selectionForeground" : "Tree.textForeground"));
        label.setBackground(sel ? UIManager.getColor("Tree.selectionBackground") : tree.getBackground());
        boolean checkable = value instanceof ItemHolder && ((ItemHolder) value).getItem() != null
                && (!(tree instanceof CheckBoxTree) || ((CheckBoxTree) tree).isCheckable());
        checkBox.setVisible(checkable);
        if (checkable) {
            TriState state = ((ItemHolder) value).getItem();
            // Armed is cleared before pressed: releasing an armed toggle model would flip it.
            checkBox.getModel().setArmed(state == TriState.DONT_CARE);
            checkBox.getModel().setPressed(state == TriState.DONT_CARE);
            checkBox.setSelected(state.isSelected());
            checkBox.setEnabled(tree.isEnabled());
        }
        return this;
    }
}
