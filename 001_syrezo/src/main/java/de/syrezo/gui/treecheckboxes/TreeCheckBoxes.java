package de.syrezo.gui.treecheckboxes;

import de.syrezo.gui.SwingUtils;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A {@link JTree} with checkboxes which are set and unset by clicking on them.<br>
 * <br>
 * Checkboxes are represented by {@link TreeCheckBoxesItem}, which has to be set as object (user data) in the
 * respective {@link DefaultMutableTreeNode}.
 * <ul>
 * <li>During construction (see {@link #TreeCheckBoxes(TreeNode)}) a custom renderer and editor are set, which manage
 * the checkboxes.</li>
 * <li>If a checkbox is checked all its enabled direct or indirect children checkboxes are also checked. Unchecking
 * works the same way.</li>
 * </ul>
 *
 */
public class TreeCheckBoxes extends JTree {

   private static final long serialVersionUID = 921150254503239559L;
   /**
    * All existing {@link TreeCheckBoxesItem} of the tree.
    */
   private HashSet<TreeCheckBoxesItem> items = new HashSet<>();

   /**
    * Create {@link TreeCheckBoxes}.
    *
    * @param root {@link TreeNode}
    * @see JTree#JTree(TreeNode)
    */
   public TreeCheckBoxes(TreeNode root) {
      super(root);
      // Items have to be collected before the editor is created and the tree is made editable.
      collectItems(root);
      setCellRenderer(new TreeCheckBoxesCellRenderer());
      setCellEditor(new TreeCheckBoxesEditor(this));
      setEditable(true);
   }

   /**
    * Returns the {@link TreeCheckBoxesItem} if available or null.
    *
    * @param node {@link TreeNode}
    * @return null or {@link TreeCheckBoxesItem}
    */
   private TreeCheckBoxesItem getCheckBoxItem(TreeNode node) {
      if (!(node instanceof DefaultMutableTreeNode)) {
         return null;
      }
      DefaultMutableTreeNode n = (DefaultMutableTreeNode)node;
      Object obj = n.getUserObject();
      if (obj == null || !(obj instanceof TreeCheckBoxesItem)) {
         return null;
      }
      return (TreeCheckBoxesItem)obj;
   }

   /**
    * Collects all {@link TreeCheckBoxesItem} of the tree. Also adds a listener to all items which have child items.
    * Hereby all enabled children of a node are selected/unselected after a parent was selected/unselected.
    *
    * @param node {@link TreeNode}
    * @see TreeCheckBoxes#items
    * @see TreeCheckBoxesItem.ChangeListener
    */
   private void collectItems(TreeNode node) {
      TreeCheckBoxesItem item = getCheckBoxItem(node);
      if (item != null) {
         items.add(item);
      }
      // Items at nodes that cannot or do not have children are still collected above; only the
      // descent stops here.
      if (!node.getAllowsChildren() || node.isLeaf()) {
         return;
      }
      Enumeration<?> children = node.children();
      Set<TreeCheckBoxesItem> treeItemCheckBoxChildren = new HashSet<>();
      while (children.hasMoreElements()) {
         Object obj = children.nextElement();
         if (!(obj instanceof TreeNode)) {
            continue;
         }
         // Recursion happens first, so each child registers its own listener before this node's
         // listener is added.
         collectItems((TreeNode)obj);
         // Only direct children that carry an item are captured; a child node without an item
         // breaks the cascade to its descendants.
         TreeCheckBoxesItem childNode = getCheckBoxItem((TreeNode)obj);
         if (childNode != null) {
            treeItemCheckBoxChildren.add(childNode);
         }
      }
      if (item != null && !treeItemCheckBoxChildren.isEmpty()) {
         item.addChangeListener(new TreeCheckBoxesItem.ChangeListener() {

            @Override
            public void changed(boolean selected) {
               for (TreeCheckBoxesItem obj : treeItemCheckBoxChildren) {
                  // Disabled children are always unselected, even when the parent gets checked:
                  // selected=true with a disabled child gives false.
                  obj.setSelected(obj.isEnabled() && selected);
               }
               // otherwise the change is not visible
               SwingUtils.refreshContainer(TreeCheckBoxes.this);
            }
         });
      }
   }

   /**
    * Returns an unmodifiable set of all {@link TreeCheckBoxesItem}.
    *
    * @return set of {@link TreeCheckBoxesItem}
    */
   public Set<TreeCheckBoxesItem> getCheckBoxItems() {
      // A read-only view, not a copy: it shows the set as it is when read.
      return Collections.unmodifiableSet(items);
   }

   /**
    * Returns all {@link TreeCheckBoxesItem} which are selected.
    *
    * @return {@link Set} of {@link TreeCheckBoxesItem}
    */
   public Set<TreeCheckBoxesItem> getSelectedCheckBoxItems() {
      // A new set on every call; changing it does not affect the tree.
      Set<TreeCheckBoxesItem> selectedItems = new HashSet<>();
      for (TreeCheckBoxesItem item : items) {
         if (!item.isSelected()) {
            continue;
         }
         selectedItems.add(item);
      }
      return selectedItems;
   }

     /**
    * Fills the given set with all selected {@link TreeCheckBoxesItem} which are instances of the given class. Other
    * items are ignored.<br>
    * <br>
    * Beware that <code>Set#clear()</code> is not called.
    *
    * @param set set to fill
    * @param clazz class the items have to be assignable to
    */
    public <T> void getSelectedCheckBoxItems(Set<T> set, Class<T> clazz) {
      for (TreeCheckBoxesItem item : getSelectedCheckBoxItems()) {
         // Matches subclasses of clazz too, which makes the unchecked cast below hold.
         if (!clazz.isAssignableFrom(item.getClass())) {
            continue;
         }
         @SuppressWarnings("unchecked")
         final T t = (T)item;
         set.add(t);
      }
   }

    /**
    * Fills the given set with <b>all</b> {@link TreeCheckBoxesItem} of the tree which are instances of the given class.
    * Other items are ignored.<br>
    * <br>
    * Beware that <code>set.clear()</code> is not called.
    *
    * @param set set to fill
    * @param clazz class the items have to be assignable to
    */
    public <T> void getAllCheckBoxItems(Set<T> set, Class<T> clazz) {
      for (TreeCheckBoxesItem item : items) {
         if (!clazz.isAssignableFrom(item.getClass())) {
            continue;
         }
         @SuppressWarnings("unchecked")
         final T t = (T)item;
         set.add(t);
      }
   }
  
}
