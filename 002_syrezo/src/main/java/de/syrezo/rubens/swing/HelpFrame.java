/*
 * Frame that can block input with a glass pane showing a wait cursor, binds F1 to the
 * SHOW_HELP_ACTION key, saves and restores its bounds under its help topic, and shows exceptions
 * as plain messages. Each constructor runs init to install the glass pane and the key binding.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;

import java.awt.Cursor;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.beans.ExceptionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.KeyStroke;

public class HelpFrame extends JFrame implements GlassPaneOwner, ExceptionListener {

	public final static String SHOW_HELP_ACTION = "show-help";

	private static final long serialVersionUID = 1L;

	private String helpTopic;

	final JComponent glassPane = new JComponent() {

		private static final long serialVersionUID = 1L;

		/**
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
		 */
		@Override
		public void processKeyEvent(KeyEvent e) {
			// Consuming every key event keeps typing from having any effect while the glass pane
			// holds the focus.
			e.consume();
		}

	};

	public HelpFrame() throws HeadlessException {
		super();
		init();
	}

	public HelpFrame(GraphicsConfiguration gc) {
		super(gc);
		init();
	}

	public HelpFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
		init();
	}

	public HelpFrame(String title) throws HeadlessException {
		super(title);
		init();
	}

	private void init() {

		glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// An empty mouse listener makes the glass pane take mouse events, so clicks do not reach
		// the components beneath it.
		glassPane.addMouseListener(new MouseAdapter() {});
		setGlassPane(glassPane);

		// Only the key is bound here; F1 does nothing until an action is put under
		// SHOW_HELP_ACTION in the root pane's action map.
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), SHOW_HELP_ACTION);
	}

	@Override
	public void setVisible(boolean visible) {
		SettingsStore settings = Application
				.getComponent(SettingsStore.class);
		// Saved bounds are restored on show only if some exist for the topic, and bounds are saved
		// on every hide. Without a settings store, a help topic or saved bounds, showing centers
		// the frame.
		if (settings != null && helpTopic != null && (settings.hasWindowBounds(this, helpTopic) || !visible)) {
			if (visible) {
				settings.restoreWindowBounds(this, helpTopic);
			} else {
				settings.saveWindowBounds(this, helpTopic);
			}
		} else if (visible) {
			ComponentUtils.center(this);
		}
		super.setVisible(visible);
	}

	public void setGlassPaneVisible(boolean visible) {
		if (visible) {
			glassPane.setVisible(true);
			// Focus goes to the glass pane so that key events land there and are consumed.
			glassPane.requestFocus();
		} else {
			glassPane.setVisible(false);
		}
	}

	public boolean isGlassPaneVisible() {
		return glassPane.isVisible();
	}

	public void exceptionThrown(Exception e) {
		// The cause's message is appended in parentheses when present: "Save failed" with a cause
		// of "disk full" becomes "Save failed (disk full)".
		Dialogs.showPlainMessage(null, e.getMessage()
				+ (e.getCause() == null
						|| e.getCause().getMessage() == null ? "" : " ("
						+ e.getCause().getMessage() + ")"));
	}

	public void addMenus(JMenu menus[]) {
		if (menus != null) {
			for (JMenu m : menus) {
				getJMenuBar().add(m);
			}
		}
	}
	
	public String getHelpTopic() {
		return helpTopic;
	}

	public void setHelpTopic(String helpTopic) {
		this.helpTopic = helpTopic;
	}
	
	public void removeMenus(JMenu menus[]) {
		if (menus != null) {
			for (JMenu m : menus) {
				getJMenuBar().remove(m);
			}
		}
	}
}
