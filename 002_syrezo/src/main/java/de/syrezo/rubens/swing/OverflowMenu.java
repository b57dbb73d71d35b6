package de.syrezo.rubens.swing;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A JMenu whose items beyond maxItems go into a nested "mehr ..." submenu. That submenu is itself
 * an OverflowMenu, so it overflows the same way.
 */
public class OverflowMenu extends JMenu {
   private static final long serialVersionUID = 1L;

   private OverflowMenu overflowMenu = null;

   /**
    * This is an upper bound. limitItems may lower it to what fits on the screen.
    */
   private int maxItems = 30;

   public OverflowMenu() {
      super();
      limitItems();
   }

   public OverflowMenu(String text) {
      super(text);
      limitItems();
   }

   /**
    * Worked example: usable height 600 and item height 25 give 600/25 - 2 = 22, so maxItems
    * becomes 22. With height 1040 and item height 20 the result is 50, and 30 stays. In a headless
    * environment getMaximumWindowBounds throws HeadlessException, and so does construction.
    */
   private void limitItems() {
      JMenuItem item = new JMenuItem("x");
      int itemHeight = item.getPreferredSize().height;
      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      Rectangle bounds = env.getMaximumWindowBounds();
      int maxItemCount = (bounds.height / itemHeight) - 2;
      if (maxItems > maxItemCount) maxItems = maxItemCount;

   }

   /**
    * Calls are ignored while the menu is disabled. The popup is placed at getPopupMenuOrigin,
    * relative to this menu.
    */
   public void setPopupMenuVisible(boolean b) {
      if (!isEnabled()) return;

      if (b != isPopupMenuVisible()) {
         isPopupMenuVisible();
         // getLocationOnScreen, used for the origin, requires the menu to be showing.
         if (b && isShowing()) {
            Point p = getPopupMenuOrigin();
            getPopupMenu().show(this, p.x, p.y);
         }
         // Else hide the popup.
         else {
            getPopupMenu().setVisible(false);
         }
      }
   }

   /**
    * Computes the origin for the {@code JMenu}'s popup menu, trying to keep the popup menu on the
    * visible screen. If the parent is not a {@code JPopupMenu} the popup is placed below the menu,
    * otherwise beside it; if there is not enough room it is placed above or on the other side.
    *
    * @return the <code>Point</code> the origin for the <code>JMenu</code>'s popup menu
    */
   protected Point getPopupMenuOrigin() {
      // The result is an offset relative to this menu. Example: screen 1920x1080, menu at
      // (1800,100) sized 100x20, popup 200x300, top-level menu. Since 1800+200 is not below 1920,
      // x = 100-200 = -100, which aligns the popup's right edge with the menu's. Since 100+20+300
      // < 1080, y = 20, directly below.
      int x = 0;
      int y = 0;
      final JPopupMenu pm = getPopupMenu();
      // Get screen bounds
      final Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
      final Dimension s = getSize();
      Dimension pmSize = pm.getSize();
      // Calculate the frame location and size information
      // in later calcs, (x,y) represent (top,left) of popup.
      // if pmSize hasn't been initialised, ask for pref size.
      if (pmSize.width == 0) {
         // A width of 0 means the popup has not been laid out yet, so its preferred size is used.
         pmSize = pm.getPreferredSize();
      }
      final Point position = getLocationOnScreen();
      // if popup's parent is a popup then position popup hor
      if (getParent() instanceof JPopupMenu) {
         // In a submenu the popup opens to the right if it fits, otherwise to the left.
         if ((position.x + s.width + pmSize.width) < scrSize.width) {
            x = s.width;
         } else {
            x = 0 - pmSize.width;
         }
         if ((position.y + pmSize.height) < scrSize.height) {
            y = 0;
         } else {
            // The popup's bottom is aligned with the menu's bottom, then clamped so its top is not
            // above screen y = 0.
            y = s.height - pmSize.height;
            // power popup off bottom to keep on screen
            if (y < (0 - position.y)) {
               y = 0 - position.y;
            }
         }
         // popup's parent is not a popup
      } else {
         // For a top-level menu the popup is left-aligned if it fits, otherwise right-aligned.
         if ((position.x + pmSize.width) < scrSize.width) {
            x = 0;
         } else {
            x = s.width - pmSize.width;
         }
         if ((position.y + s.height + pmSize.height) < scrSize.height) {
            y = s.height;
         } else {
            // The popup opens above the menu, then is clamped so its top is not above screen y =
            // 0.
            y = 0 - pmSize.height;
            // power popup off top to keep on screen
            if (y < (0 - position.y)) {
               y = 0 - position.y;
            }
         }
      }
      return new Point(x, y);
   }

   /**
    * Once the overflow submenu exists, every later item goes to it. With maxItems 30, items 1–30
    * land here. The 31st creates the submenu as entry 31 and goes inside it.
    */
   public JMenuItem add(JMenuItem menuItem) {
      if (overflowMenu != null) {
         return overflowMenu.add(menuItem);
      } else if (getItemCount() < this.maxItems) {
         return super.add(menuItem);
      } else {
         overflowMenu = new OverflowMenu("mehr ...");
         super.add(overflowMenu);
         return overflowMenu.add(menuItem);
      }
   }

   /**
    * Dropping the overflow submenu lets the next add fill this menu again.
    */
   public void removeAll() {
      if (overflowMenu != null) {
         overflowMenu.removeAll();
         overflowMenu = null;
      }
      super.removeAll();
   }
}
