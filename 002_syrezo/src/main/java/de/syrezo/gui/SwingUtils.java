package de.syrezo.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InaccessibleObjectException;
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

public class SwingUtils {
	
	private SwingUtils() {
		//do not instantiate
	}
	
	public static void setLocale(Locale locale) {
		// Components created afterwards use the new locale; existing ones keep theirs.
		UIManager.getDefaults().setDefaultLocale(locale);
		Locale.setDefault(locale);
		JComponent.setDefaultLocale(locale);
	}
	
	/**
	 * <p>Localize this String with the current set default language of java. That
	 * means only this String is influenced.</p>
	 */
	public static void localizeString(String textId) {
		String commitCaption = UIManager.getString(textId, Locale.getDefault());
		if (commitCaption != null) {
			// The locale-specific lookup is stored as a plain entry so later lookups without a
			// locale return it.
			UIManager.put(textId, commitCaption);
		}
	}
	
	/**
	 * <p>Returns the localized String of the given key, i.e. calls first {@link #localizeString(String)} and then
	 * {@link UIManager#getString(Object)}.</p>
	 */
	public static String getLocalizedString(String key) {
		localizeString(key);
		return UIManager.getString(key);
	}

	public static void limitNumberCharacters(JTextComponent textComponent, int maximumLength) {
		textComponent.setDocument(new DocumentNumberCharactersDecorator(textComponent.getDocument(), maximumLength));
	}

	public static void setEnabledContainer(Component component, boolean enabled) {
		// Applied recursively to every descendant, not just the given component.
		component.setEnabled(enabled);
		if (component instanceof Container) {
			Container container = (Container) component;
			Component[] components = container.getComponents();
			for (Component comp : components)
				setEnabledContainer(comp, enabled);
		}
	}

	public static void closeWindow(Window window) {
		WindowEvent windowClosing = new WindowEvent(window, WindowEvent.WINDOW_CLOSING);
		// The closing event goes through the window listeners and the default close operation, as
		// if the user closed the window.
		window.dispatchEvent(windowClosing);
	}
	
	public static void makeWindowCloseByEsc(final Window window) {
		// Escape with no Ctrl, Alt or Shift held.
		addKeyListenerToComponent(window, event -> closeWindow(window), KeyEvent.VK_ESCAPE, false, false, false);
	}

	public static void makeComponentRequestFocus(JComponent c) {
		c.addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent ancestorEvent) {}

			@Override
			public void ancestorMoved(AncestorEvent ancestorEvent) {}

			@Override
			public void ancestorAdded(AncestorEvent ancestorEvent) {
				JComponent component = ancestorEvent.getComponent();
				component.requestFocusInWindow();
				// The listener removes itself, so focus is requested only the first time the
				// component is added.
				component.removeAncestorListener(this);
			}
		});
	}
	
	public static void addKeyListenerToComponent(final Component component, final ActionListener listener, final int keyEvent, final boolean ctrlMustBePressed, final boolean altMustBePressed, final boolean shiftMustBePressed) {
		// Each call registers another post processor on the current focus manager while the
		// component is displayable. It sees key events from every window and filters them below.
		final java.awt.KeyEventPostProcessor processor = e -> {
			if (e.getID() != KeyEvent.KEY_PRESSED || e.getKeyCode() != keyEvent)
				return false;
			
			int pressedOns = 0;
			int pressedOffs = 0;
			
			if (ctrlMustBePressed)
				pressedOns |= InputEvent.CTRL_DOWN_MASK;
			else
				pressedOffs |= InputEvent.CTRL_DOWN_MASK;
			
			if (altMustBePressed)
				pressedOns |= InputEvent.ALT_DOWN_MASK;
			else
				pressedOffs |= InputEvent.ALT_DOWN_MASK;
			
			if (shiftMustBePressed)
				pressedOns |= InputEvent.SHIFT_DOWN_MASK;
			else
				pressedOffs |= InputEvent.SHIFT_DOWN_MASK;
			
			// Held keys must match exactly. Example: Ctrl required, Alt and Shift not gives ons
			// CTRL and mask CTRL|ALT|SHIFT. Ctrl+Shift yields CTRL|SHIFT, not CTRL, so it is
			// rejected. Other modifiers are ignored.
			if ((e.getModifiersEx() & (pressedOns | pressedOffs)) != pressedOns)
				return false;
			
			Component parent = e.getComponent();
			// Walks up from the event source. It stops at the target component or at the first
			// Window, so a key in one window never triggers another window's component.
			while (parent != component && parent.getParent() != null) {
				parent = parent.getParent();
				Class<? extends Component> parentClass = parent.getClass();
				if (Window.class.isAssignableFrom(parentClass))
					break;	// we do not want to select the closest MainWindow from current parent, but only from the component hierarchie.
			}

			if (parent != component)
				return false;
			
			listener.actionPerformed(new ActionEvent(component, e.getID(), "window key pressed", e.getModifiersEx()));
			// Returning true marks the event as handled for any later post processors.
			return true;
		};
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(processor);
		component.addHierarchyListener(h -> {
			if ((h.getChangeFlags() & java.awt.event.HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(processor);
				if (component.isDisplayable())
					KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(processor);
			}
		});		
	}
	
	/**
	 * <p>For the system, there might be several windows opened at the same time, but exactly one of them has the
	 * focus, and of course this is the one the user is currently working with. This is returned here.</p>
	 * 
	 * <p>This method is NOT intended as a convenience function for returning the parent window – in just about any
	 * other case than selected above, the method {@link SwingUtilities#getWindowAncestor(Component)} should be the first choice.</p>
	 * 
	 * <p>Special handling regarding {@link JOptionPane JOptionPanes} is done here: They place itself in a
	 * window that is not the focused one. For this case, the parent of the Option Pane is returned instead,
	 * and <b>if there is no parent</b> (since all windows seem to be disposed), then the option pane is returned
	 * instead.</p>
	 */
	public static Window getFocusedWindow() {
		Window focusedWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();

		// A focused option pane dialog is replaced by its parent window, if that parent is a
		// Window.
		if (isOptionPaneWindow(focusedWindow)) {
			Container parent = focusedWindow.getParent();
			if (parent != null && parent instanceof Window)
				return (Window) parent;
		}

		return focusedWindow;
	}

	private static boolean isOptionPaneWindow(Window window) {
		if (window == null)
			return false;

		for (ComponentListener compListener : window.getComponentListeners()) {
			try {
				// Detection relies on the outer-instance field "this$0" of inner listener classes
				// pointing to a JOptionPane. A reflection failure skips only that listener.
				Field declaredField = compListener.getClass().getDeclaredField("this$0");
				declaredField.setAccessible(true);
				if (!(declaredField.get(compListener) instanceof JOptionPane))
					continue;	// not a JOptionPane, check next one
				return true;
			} catch (SecurityException | NoSuchFieldException | IllegalArgumentException | IllegalAccessException
					| InaccessibleObjectException e) {
				continue;
			}
		}

		return false;
	}

	/**
	 * All windows given a wait cursor are kept here until showDefaultCursor resets them all at
	 * once. The same window may be added more than once.
	 */
	private static final List<Window> waitCursorWindows = new ArrayList<>();

	public static void showDefaultCursor() {
		for (Window window : waitCursorWindows) {
			if (window instanceof RootPaneContainer) {
				final RootPaneContainer rpc = (RootPaneContainer) window;
				// Root pane windows show the cursor on the glass pane, which is made visible over
				// the whole content and hidden again here.
				rpc.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				rpc.getGlassPane().setVisible(false);
			}
			else
				window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		waitCursorWindows.clear();
	}

	/**
	 * <p>Uses {@link #getFocusedWindow()} for determining the window to set the wait cursor to.
	 * @see #showWaitCursor(Window)
	 */
	public static void showWaitCursor() {
		showWaitCursor(getFocusedWindow());
	}

	/**
	 * The window is remembered, so that a later call to {@link #showDefaultCursor()} will restore the default cursor to the given window.
	 */
	public static void showWaitCursor(Window window) {
		// A null window, for instance when no window has focus, is ignored and not remembered.
		if (window == null)
			return;

		if (window instanceof RootPaneContainer) {
			RootPaneContainer rpc = (RootPaneContainer) window;
			rpc.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			rpc.getGlassPane().setVisible(true);
		}
		else
			window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		waitCursorWindows.add(window);
	}

	public static void refreshContainer(Container container) {
		container.validate();
		container.repaint();
	}
	
	public static void removeBorder(JComponent c) {
		// An empty border with the current insets keeps the spacing but draws nothing.
		c.setBorder(new EmptyBorder(c.getInsets()));
	}
	
	/**
	 * Uses only the RGB part of the given color and the given {@code alpha}.
	 * @param alpha color strength in range 0–255 (0: transparent, 255: opaque)
	 */
	public static Color createColorWithAlpha(Color color, int alpha) {
		// Color throws IllegalArgumentException for an alpha outside 0 to 255. The original alpha
		// is discarded.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	public static Font createFontWithSize(Font font, int size) {
		// Keeps only the name and style; any other attributes of the given font are lost.
		return new Font(font.getName(), font.getStyle(), size);
	}
}
