/*
 * Popup menu that keeps at most 30 direct items, or fewer if the screen is short. Once that cap is
 * reached it appends an OverflowMenu titled "mehr ...", and every later add goes there.
 */
package de.syrezo.rubens.swing;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class OverflowPopupMenu extends JPopupMenu {

   private static final long serialVersionUID = 1L;

   private OverflowMenu overflowMenu = null;

   private int maxItems = 30;

   public OverflowPopupMenu() {
      super();
      limitItems();
   }

   public OverflowPopupMenu(String text) {
      super(text);
      limitItems();
   }

   private void limitItems() {
      JMenuItem item = new JMenuItem("x");
      int itemHeight = item.getPreferredSize().height;
      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Rectangle bounds = env.getMaximumWindowBounds();
      // Two rows are kept free. Example: height 600 and item height 24 give 600/24 - 2 = 23, so
      // the cap drops from 30 to 23.
      int maxItemCount = (bounds.height / itemHeight) - 2;
      if (maxItems > maxItemCount) maxItems = maxItemCount;

   }

   public int getItemCount() {
      // Counts every child component, separators and the overflow submenu included.
      return getComponentCount();
   }

   public JMenuItem add(JMenuItem menuItem) {
      if (overflowMenu != null) {
         // The overflow menu is itself an OverflowMenu, so it overflows again in turn.
         return overflowMenu.add(menuItem);
      } else if (getItemCount() < this.maxItems) {
         return super.add(menuItem);
      } else {
         overflowMenu = new OverflowMenu("mehr ...");
         super.add(overflowMenu);
         return overflowMenu.add(menuItem);
      }
   }

   public void removeAll() {
      if (overflowMenu != null) {
         overflowMenu.removeAll();
         // With the reference gone, the next add fills this menu directly again.
         overflowMenu = null;
      }
      super.removeAll();
   }

}
