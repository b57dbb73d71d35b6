/*
 * Chooses the icon of a form tree row after the check box renderer has done its default work. Rows
 * whose user object is a FormWriter get formIcon, and FormField rows get formIconAlt. The root row
 * falls back to the look and feel's Tree.openIcon.
 */
package de.syrezo.rubens.forms;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import de.syrezo.rubens.pdf.FormField;
import de.syrezo.rubens.pdf.FormWriter;
import de.syrezo.rubens.swing.CheckBoxTreeCellRenderer;
import de.syrezo.rubens.swing.IconUtil;

public class FormularTreeCellRenderer extends CheckBoxTreeCellRenderer {

    private static final Icon formIcon = IconUtil.loadIcon("images/x16/formular.png");
    private static final Icon formIconAlt = IconUtil.loadIcon("images/x16/formular.png");

    private static final long serialVersionUID = 1L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The super call must come first so that the label is prepared; any icon set below then
        // replaces whatever the base renderer chose.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof DefaultMutableTreeNode) {
            final Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            if (userObject instanceof FormWriter) {
                this.label.setIcon(formIcon);
            } else if (userObject instanceof FormField) {
                this.label.setIcon(formIconAlt);
            } else if (row == 0) {
                this.label.setIcon(UIManager.getIcon("Tree.openIcon"));
            }
        }

        return this;
    }
}
