package de.syrezo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.JTextComponent;

/**
 * Provides useful methods for some Swing components.
 */
public class SwingUtils {

   /**
    * Only static helpers; no instances are created.
    */
   private SwingUtils() {
      // nothing to do
   }

   /**
    * Sets the locale to the given one. Also updates the UIManager and JComponents.
    *
    * @param locale Locale
    */
   public static void setLocale(Locale locale) {
      // The locale is set in three places because the UIManager defaults, the JVM default and new
      // JComponents each read their own default.
      UIManager.getDefaults().setDefaultLocale(locale);
      Locale.setDefault(locale);
      JComponent.setDefaultLocale(locale);
   }

   /**
    * Searches a localized version of the given key in the UIManager and stores it for the key if one was found.
    *
    * @param key UIManager key
    */
   public static void localizeString(String key) {
      // Looks the key up for the current default locale, so call setLocale first for the result to
      // match.
      final String localizedStr = UIManager.getString(key, Locale.getDefault());
      if (localizedStr != null) {
         // Stored under the plain key so that later lookups without a locale return the localized
         // text; a missing key leaves the entry unchanged.
         UIManager.put(key, localizedStr);
      }
   }

   /**
    * Calls {@link #localizeString(String)} and returns the new string in the UIManager for the given key.
    *
    * @param key UIManager key
    * @return new string or null
    */
   public static String getLocalizedString(String key) {
      localizeString(key);
      return UIManager.getString(key);
   }

   /**
    * Limits the number of allowed characters.
    *
    * @param component JTextComponent 
    * @param maxCharacters int
    */
   public static void limitNumberCharacters(JTextComponent component, int maxCharacters) {
      // Wraps the current document, so this has to run after any other setDocument call, which
      // would replace the wrapper.
      component.setDocument(new DocumentNumberCharactersDecorator(component.getDocument(), maxCharacters));
   }

   /**
    * Sets the enabled status of the component and all its direct or indirect childs.
    * 
    * @param component
    *           Component
    * @param aFlag
    *           boolean
    */
   public static void setEnabledContainer(Component component, boolean aFlag) {
      // The parent is switched before its children; recursion depth equals the nesting depth of
      // the containers.
      component.setEnabled(aFlag);
      if (component instanceof Container) {
         Component[] components = ((Container)component).getComponents();
         for (Component c : components) {
            setEnabledContainer(c, aFlag);
         }
      }
   }

   /**
    * Closes the given Window by sending a WindowEvent with id WINDOW_CLOSING.
    *
    * @param window Window (e.g. JFrame or JDialog)
    */
   public static void closeWindow(Window window) {
      // Dispatching WINDOW_CLOSING runs the window listeners and the default close operation, just
      // as a click on the close button would.
      window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
   }

   /**
    * Adds a key listener to the given <code>Window</code>. If <code>ESC</code> was pressed the given <code>Window</code>
    * will be closed.
    *
    * @param frame Window
    * @see #closeWindow(Window)
    */
   public static void makeWindowCloseByEsc(Window frame) {
      // Esc alone: with Ctrl, Alt or Shift held, the window stays open.
      addKeyListenerToComponent(frame, (e) -> closeWindow(frame), KeyEvent.VK_ESCAPE, false, false, false);
   }

   /**
    * The given <code>JComponent</code> will request the focus when its ancestor was added. The listener removes itself
    * afterwards.
    *
    * @param component JComponent
    */
   public static void makeComponentRequestFocus(JComponent component) {
      component.addAncestorListener(new AncestorListener() {

         @Override
         public void ancestorRemoved(AncestorEvent event) {
         }

         @Override
         public void ancestorMoved(AncestorEvent event) {
         }

         @Override
         public void ancestorAdded(AncestorEvent event) {
            final JComponent component = event.getComponent();
            // Requesting focus only succeeds once the component is in a displayed hierarchy, which
            // is why this waits for ancestorAdded.
            component.requestFocusInWindow();
            // Removing the listener stops later re-adds of the component from taking the focus
            // again.
            component.removeAncestorListener(this);
         }
      });
   }

   /**
    * Adds a key listener to the given <code>Component</code> by using a {@link java.awt.KeyEventPostProcessor}. The
    * given listener is triggered each time the defined key is pressed in a component inside the
    * <code>Component</code> or in the <code>Component</code> itself, with exactly the given modifiers.
    *
    * @param component Component
    * @param listener listener
    * @param keyCode see {@link KeyEvent} constants starting with VK_*
    * @param ctrl true if Ctrl has to be pressed, false if it must not be pressed
    * @param alt true if Alt has to be pressed, false if it must not be pressed
    * @param shift true if Shift has to be pressed, false if it must not be pressed
    */
   public static void addKeyListenerToComponent(Component component, ActionListener listener, int keyCode,
         boolean ctrl, boolean alt, boolean shift) {
      // The post-processor stays registered while the component is displayable and sees every key
      // event of the application, so each check below must reject cheaply.
      final KeyEventPostProcessor processor = (KeyEvent e) -> {
         if (e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != keyCode) {
            return false;
         }
         int neededModifiers = 0;
         int forbiddenModifiers = 0;
         // forbidden if button should not be pressed
         if (ctrl) {
            neededModifiers = neededModifiers | KeyEvent.CTRL_DOWN_MASK;
         } else {
            forbiddenModifiers = forbiddenModifiers | KeyEvent.CTRL_DOWN_MASK;
         }
         if (alt) {
            neededModifiers = neededModifiers | KeyEvent.ALT_DOWN_MASK;
         } else {
            forbiddenModifiers = forbiddenModifiers | KeyEvent.ALT_DOWN_MASK;
         }
         if (shift) {
            neededModifiers = neededModifiers | KeyEvent.SHIFT_DOWN_MASK;
         } else {
            forbiddenModifiers = forbiddenModifiers | KeyEvent.SHIFT_DOWN_MASK;
         }
         // of the checked modifiers exactly the needed ones have to be pressed
         if ((e.getModifiersEx() & (neededModifiers | forbiddenModifiers)) != neededModifiers) {
            return false;
         }
         Component focusedComponent = e.getComponent();
         // we have to check the top -> parent hierarchy
         while (focusedComponent != component && focusedComponent.getParent() != null) {
            focusedComponent = focusedComponent.getParent();
            if (Window.class.isAssignableFrom(focusedComponent.getClass())) {
               break;
            }
         }
         // it was a top -> parent hierarchy without our component -> return
         if (focusedComponent != component) {
            return false;
         }
         listener.actionPerformed(new ActionEvent(component, e.getID(), "window key pressed", e.getModifiersEx()));
         // Returning true marks the event as handled, and later post-processors do not get it.
         return true;
      };
      KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(processor);
      component.addHierarchyListener(h -> {
         if ((h.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(processor);
            if (component.isDisplayable()) {
               KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(processor);
            }
         }
      });
   }

   /**
    * Returns the Window which has the focus. If necessary, the owner is going to be used (e.g. modal option pane).
    *
    * @return focused Window or null if no Window has the focus
    */
   public static Window getFocusedWindow() {
      final Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
      // A JOptionPane dialog is replaced by its owner, so a wait cursor or a new dialog goes to
      // the window that opened the pane.
      if (isOptionPaneWindow(w)) {
         final java.awt.Container c = w.getParent();
         if (c != null && c instanceof Window) {
            return (Window)c;
         }
      }
      return w;
   }

   /**
    * Checks if the given Window has a component listener belonging to a {@link JOptionPane}.
    *
    * @param w Window
    * @return true if it is a window used by {@link JOptionPane}
    */
   private static boolean isOptionPaneWindow(Window w) {
      if (w == null) {
         return false;
      }
      final ComponentListener[] componentListeners = w.getComponentListeners();
      for (ComponentListener c : componentListeners) {
         try {
            // Looks for an inner-class listener's reference to its enclosing instance; a
            // JOptionPane there marks the window as one of its dialogs.
            final Field f = c.getClass().getDeclaredField("this$0");
            f.setAccessible(true);
            Object o = f.get(c);
            if (o instanceof JOptionPane) {
               return true;
            }
         } catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            continue;
         }
      }
      return false;
   }
   /**
    * {@link List} of {@link Window} which currently have a wait cursor.
    */
   private static final List<Window> waitCursorWindows = new ArrayList<>();

   /**
    * Sets the {@link Cursor} to normal for all {@link Window} of {@link SwingUtils#waitCursorWindows}.<br>
    * <br>
    * <b>Not thread safe</b>
    *
    * @see #waitCursorWindows
    */
   public static void showDefaultCursor() {
      for (var w : waitCursorWindows) {
         if (w instanceof RootPaneContainer) {
            final RootPaneContainer containerWindow = (RootPaneContainer)w;
            containerWindow.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // Hiding the glass pane again reverses the setVisible(true) from showWaitCursor.
            containerWindow.getGlassPane().setVisible(false);
         } else {
            w.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      }
      // Cleared after the loop, so each window is reset only once per wait period.
      waitCursorWindows.clear();
   }

   /**
    * Sets the {@link Cursor} to a wait cursor for the currently focused {@link Window}.
    * @see #showWaitCursor(Window)
    */
   public static void showWaitCursor() {
      showWaitCursor(getFocusedWindow());
   }
   
   /**
    * Sets the {@link Cursor} to a wait cursor for the given window.
    * 
    * <b>Not thread safe</b>
    * 
    * @param w {@link Window}
    */
   public static void showWaitCursor(Window w) {      
      if(w == null) {
         return;
      }
      // A visible glass pane shows the wait cursor above all child components, which would
      // otherwise show their own cursors.
      if (w instanceof RootPaneContainer) {
         final RootPaneContainer containerWindow = (RootPaneContainer)w;
         containerWindow.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         containerWindow.getGlassPane().setVisible(true);
      } else {
         w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      }
      // A window may be added more than once; resetting it twice does no harm.
      waitCursorWindows.add(w);
   }

   /**
    * Will do the following to the given {@link Container}:<br>
    * <ul>
    * <li>{@link Container#validate()}</li>
    * <li>{@link Container#repaint()}</li>
    * </ul>
    *
    * @param container
    *           {@link Container}
    */
   public static void refreshContainer(Container container) {
      container.validate();
      container.repaint();
   }

   /**
    * Removes the border from the given {@link JComponent}.
    *
    * @param component
    *           {@link JComponent}
    */
   public static void removeBorder(JComponent component) {
      // The current insets are kept as empty space, so the component's size and layout stay
      // unchanged.
      component.setBorder(new EmptyBorder(component.getInsets()));
   }

   /**
    * Creates a new color using the RGB values of the given color and the given alpha value.
    *
    * @param c color
    * @param a alpha between 0 and 255
    * @return new color
    */
   public static Color createColorWithAlpha(Color c, int a) {
      // An alpha outside 0..255 makes the Color constructor throw IllegalArgumentException.
      return new Color(c.getRed(), c.getGreen(), c.getBlue(), a);
   }

   /**
    * Creates a new font using the same font name and style but a different size.
    *
    * @param font font
    * @param size size
    * @return new font
    */
   public static Font createFontWithSize(Font font, int size) {
      // Only name, style and size are carried over; other font attributes are dropped.
      return new Font(font.getName(), font.getStyle(), size);
   }
}
