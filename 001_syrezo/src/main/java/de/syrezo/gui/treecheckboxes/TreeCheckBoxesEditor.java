package de.syrezo.gui.treecheckboxes;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * {@link TreeCellEditor} with necessary logic to handle checkboxes in the {@link TreeCheckBoxes}.
 *
 */
public class TreeCheckBoxesEditor extends AbstractCellEditor implements TreeCellEditor {

   private static final long serialVersionUID = -4547668584906337813L;
   /**
    * Tree.
    */
   private TreeCheckBoxes tree;
   /**
    * Renderer to draw the right component.
    */
   private TreeCheckBoxesCellRenderer renderer;

   /**
    * Creates the editor for the given tree.
    *
    * @param tree TreeCheckBoxes
    */
   public TreeCheckBoxesEditor(TreeCheckBoxes tree) {
      this.tree = tree;
      // A separate renderer, so that editing does not change the component state the tree's
      // renderer has set.
      renderer = new TreeCheckBoxesCellRenderer();
   }

   /**
    * Returns null because the check box holds its own state; there is no editor value to pass
    * back.
    */
   @Override
   public Object getCellEditorValue() {
      /* The editor has no value of its own. */
      return null;
   }

   @Override
   public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
         boolean leaf, int row) {
      /* Always renders the item as selected and focused. */
      return renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
   }

   @Override
   public boolean isCellEditable(EventObject object) {
      boolean success = false;

      // Only mouse events start editing; keyboard and programmatic starts are refused.
      if (!(object instanceof MouseEvent)) {
         return success;
      }

      MouseEvent event = (MouseEvent)object;
      // The event location is in tree coordinates; null means the click hit no row.
      TreePath path = tree.getPathForLocation(event.getX(), event.getY());

      if (path == null) {
         return success;
      }

      Object component = path.getLastPathComponent();
      if (component == null || !(component instanceof DefaultMutableTreeNode)) {
         return success;
      }

      DefaultMutableTreeNode node = (DefaultMutableTreeNode)component;

      if (!(node.getUserObject() instanceof TreeCheckBoxesItem)) {
         return success;
      }

      // Any click on a row whose node carries an item starts editing at once, so a single click
      // already reaches the check box.
      success = true;
      return success;
   }
}
