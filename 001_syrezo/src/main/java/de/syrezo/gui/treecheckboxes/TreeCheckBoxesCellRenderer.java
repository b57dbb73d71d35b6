/*
 * Draws each tree node whose user object is a TreeCheckBoxesItem as that item's own component
 * instead of the default text label. Nodes without such an item keep the default rendering. The
 * item's enabled state and the tree's selection colors are copied onto the component before it is
 * returned.
 */
package de.syrezo.gui.treecheckboxes;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree cell renderer which shows the component of a {@link TreeCheckBoxesItem} directly instead of using the object
 * toString.
 *
 */
public class TreeCheckBoxesCellRenderer extends DefaultTreeCellRenderer {

   private static final long serialVersionUID = -8432007059027364261L;

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
         boolean leaf, int row, boolean hasFocus) {
      // The default label is built first so that it can be returned unchanged for nodes without an
      // item.
      final Component comp = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      if (!(value instanceof DefaultMutableTreeNode)) {
         return comp;
      }
      DefaultMutableTreeNode n = (DefaultMutableTreeNode)value;
      if (!(n.getUserObject() instanceof TreeCheckBoxesItem)) {
         return comp;
      }
      TreeCheckBoxesItem item = (TreeCheckBoxesItem)n.getUserObject();
      Component tmp = item.getComponentForTree();
      tmp.setEnabled(item.isEnabled());
      // make selected/unselected look properly
      if (selected) {
         // Both branches set the colors, so a component drawn selected earlier does not keep the
         // selection colors.
         tmp.setForeground(UIManager.getColor("Tree.selectionForeground"));
         tmp.setBackground(UIManager.getColor("Tree.selectionBackground"));
      } else {
         tmp.setForeground(UIManager.getColor("Tree.textForeground"));
         tmp.setBackground(UIManager.getColor("Tree.textBackground"));
      }
      return tmp;
   }
}
