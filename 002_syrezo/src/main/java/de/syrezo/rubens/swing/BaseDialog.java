/*
 * Dialog base that remembers its window bounds under an optional state key, can block input behind
 * a wait-cursor glass pane while busy, and tracks whether registered input fields were edited.
 * setVisible restores stored bounds when showing and saves them when hiding, falling back to
 * centering. Subclasses pass their form to registerChangeListener, and one shared listener sets
 * the modified flag on any text, combo box or button event until resetModified clears it.
 */
package de.syrezo.rubens.swing;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.beans.ExceptionListener;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class BaseDialog extends JDialog implements GlassPaneOwner,
		ExceptionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Glass pane shown while the dialog is busy; it consumes every key event it receives.
	 */
	final JComponent glassPane = new JComponent() {
		private static final long serialVersionUID = 1L;

		@Override
		public void processKeyEvent(KeyEvent e) {
			e.consume();
		}
	};
	private final ChangeFlagListener changeListener = new ChangeFlagListener();
	private String stateKey;
	/**
	 * Set by the change listener and cleared only by resetModified.
	 */
	protected boolean modified;
	private boolean autoPosition = true;

	public BaseDialog(Dialog owner) throws HeadlessException {
		super(owner);
		initGlassPane();
	}

	public BaseDialog(Frame owner) throws HeadlessException {
		super(owner);
		initGlassPane();
	}

	private void initGlassPane() {
		glassPane.setCursor(Cursor
				.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// An empty listener is enough: a glass pane with a mouse listener receives the mouse
		// events, so they no longer reach the components underneath.
		glassPane.addMouseListener(new MouseAdapter() {
		});
		setGlassPane(glassPane);
	}

	@Override
	public void setVisible(boolean b) {
		SettingsStore settingsStore = Application
				.getComponent(SettingsStore.class);
		// Bounds are saved on every hide once a state key is set, but restored only if some were
		// stored. Example: key "edit" with nothing stored centers the dialog on first show, saves
		// its bounds on close and restores them on the next show. Without a state key nothing is
		// saved.
		if (stateKey != null && (settingsStore.hasWindowBounds(this, stateKey) || !b)) {
			if (b) {
				settingsStore.restoreWindowBounds(this, stateKey);
			} else {
				settingsStore.saveWindowBounds(this, stateKey);
			}
		} else if (b && autoPosition) {
			// no stored bounds: center the dialog
			ComponentUtils.center(this);
		}
		super.setVisible(b);
	}

	public boolean isAutoPosition() {
		return autoPosition;
	}

	public void setAutoPosition(boolean autoPosition) {
		this.autoPosition = autoPosition;
	}

	@Override
	public void setGlassPaneVisible(boolean b) {
		if (b) {
			this.glassPane.setVisible(true);
			// Focus moves to the glass pane so typed keys are consumed there instead of reaching
			// the form below.
			this.glassPane.requestFocus();
		} else {
			this.glassPane.setVisible(false);
		}
	}

	@Override
	public boolean isGlassPaneVisible() {
		return glassPane.isVisible();
	}

	public boolean isModified() {
		return modified;
	}

	protected void resetModified() {
		modified = false;
	}

	/**
	 * Walks the component tree depth-first and attaches the same listener to every text document,
	 * combo box and button it finds. Calling setText on a registered field also fires document
	 * events and sets modified, so fill fields before registering or call resetModified
	 * afterwards.
	 */
	protected void registerChangeListener(JComponent comp) {
		if (comp instanceof JTextComponent) {
			((JTextComponent) comp).getDocument().addDocumentListener(
					changeListener);
		} else if (comp instanceof JComboBox) {
			((JComboBox) comp).addActionListener(changeListener);
		} else if (comp instanceof AbstractButton) {
			((AbstractButton) comp).addActionListener(changeListener);
		}
		for (int i = 0; comp != null && i < comp.getComponentCount(); i++) {
			Component child = comp.getComponent(i);
			if (child instanceof JComponent) {
				registerChangeListener((JComponent) child);
			}
		}
	}

	/**
	 * Mirror of registerChangeListener; removal matches because the same listener instance was
	 * attached everywhere.
	 */
	protected void unregisterChangeListener(JComponent comp) {
		if (comp instanceof JTextComponent) {
			((JTextComponent) comp).getDocument().removeDocumentListener(
					changeListener);
		} else if (comp instanceof JComboBox) {
			((JComboBox) comp).removeActionListener(changeListener);
		} else if (comp instanceof AbstractButton) {
			((AbstractButton) comp).removeActionListener(changeListener);
		}
		for (int i = 0; comp != null && i < comp.getComponentCount(); i++) {
			Component child = comp.getComponent(i);
			if (child instanceof JComponent) {
				unregisterChangeListener((JComponent) child);
			}
		}
	}

	private final class ChangeFlagListener implements ActionListener,
			DocumentListener {
		@Override
		public void changedUpdate(DocumentEvent e) {
			modified = true;
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			modified = true;
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			modified = true;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			modified = true;
		}
	}

	@Override
	public void exceptionThrown(Exception x) {
		// Shows the message with the cause's message in brackets; for example, "Save failed"
		// caused by "disk full" shows "Save failed (disk full)".
		Dialogs.showPlainMessage(
				null,
				x.getMessage()
						+ (x.getCause() != null && x.getCause().getMessage() != null ? " ("
								+ x.getCause().getMessage() + ")" : ""));
	}

	public String getStateKey() {
		return stateKey;
	}

	public void setStateKey(String stateKey) {
		this.stateKey = stateKey;
	}
}
