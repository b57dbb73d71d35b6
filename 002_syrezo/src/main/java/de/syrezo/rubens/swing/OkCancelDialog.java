/*
 * Dialog with a content panel above an OK/Abbrechen button bar, built lazily on first show from
 * the buildContent hook. OK, Enter through the default button, Cancel, Escape and the window close
 * box all lead to confirm or cancel. confirm closes only after validateInput passes and sets the
 * confirmed flag, while cancel closes only if canCancel allows it. Subclasses fill the panel, add
 * extra left-hand buttons and veto closing through these protected hooks.
 */
package de.syrezo.rubens.swing;

import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class OkCancelDialog extends BaseDialog implements MessageHandler {
	private static final long serialVersionUID = 1L;

	public final JButton okButton = new JButton("OK");
	public final JButton cancelButton = new JButton("Abbrechen");
	public final JPanel contentPanel = new JPanel();
	
	/**
	 * True only after a confirm whose validation passed; callers read it once the dialog is
	 * closed.
	 */
	private boolean confirmed;
	private boolean built = false;

	public OkCancelDialog(JFrame owner) {
		super(owner);
	}

	public OkCancelDialog(JDialog owner) {
		super(owner);
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getOkButton() {
		return okButton;
	}

	@Override
	public void setVisible(boolean b) {
		// Runs once: content first, then listeners and layout, which place contentPanel, then pack
		// to size everything. BaseDialog.setVisible runs after pack, so stored bounds replace the
		// packed size.
		if (b && !built) {
			buildContent(contentPanel);
			initGlassPane();
			pack();
			built = true;
		}
		super.setVisible(b);
	}

	protected void buildContent(JPanel contentPanel) {
	}

	private void initGlassPane() {
		// Closing the window counts as cancelling.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});

		KeyStroke escapeStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Escape anywhere in the focused dialog cancels as well.
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		}, escapeStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Buttons
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirm();
			}
		});

		// Enter triggers OK as the default button.
		getRootPane().setDefaultButton(okButton);

		ButtonBar buttonPanel = new ButtonBar();
		buttonPanel.addOkCancelButtons(okButton, cancelButton);

		JButton[] extra = getExtraButtons();
		// Extra buttons go on the left of the bar; null or an empty array adds none.
		if (extra != null && extra.length > 0) {
			for (JButton button : extra) {
				buttonPanel.addLeftButton(button);
			}
		}

		// The content row grows to take extra height. The button bar sits at the bottom with
		// 5-pixel side margins, and the whole layout has a 5-pixel bottom margin.
		GuiTableLayoutBuilder lb = GuiTableLayoutBuilder.createWithoutMargins();
		lb.setBottomMargin(5);
		// Content
		lb.add(contentPanel, HorizontalAlignment.FILL,
				VerticalAlignment.FILL).letCurrentRowGrow().nextRow();
		// Buttons
		lb.add(
				new GuiTableLayoutBuilder().setTopMargin(0).setBottomMargin(0)
						.setLeftMargin(5).setRightMargin(5)
						.add(buttonPanel.getPanel(), HorizontalAlignment.FILL,
								VerticalAlignment.FILL)
						.letCurrentColumnGrow().layout(),
				HorizontalAlignment.FILL, VerticalAlignment.BOTTOM)
				.letCurrentColumnGrow().nextRow();
		// Build layout
		lb.layout(getContentPane());
	}

	/**
	 * Returning false keeps the dialog open silently; throwing UiException keeps it open and shows
	 * the message through exceptionThrown.
	 */
	protected boolean validateInput() throws UiException {
		return true;
	}

	/**
	 * Returning false keeps the dialog open on Cancel and Escape.
	 */
	protected boolean canCancel() {
		return true;
	}

	/**
	 * @return the confirmed
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	protected JPanel getContentPanel() {
		return contentPanel;
	}

	protected JButton[] getExtraButtons() {
		return null;
	}

	protected void cancel() {
		if (canCancel()) {
			setVisible(false);
			dispose();
		}
	}

	protected void confirm() {
		try {
			if (validateInput()) {
				// Set before hiding, so the flag is already true when the dialog closes.
				confirmed = true;

				setVisible(false);
				dispose();
			}
		} catch (UiException x) {
			exceptionThrown(x);
		}
	}

	@Override
	public void setComponentNames(String... names) {
		// Passes the base names "Ok" and "Abbrechen" together with the given names to
		// ComponentUtils.
		ComponentUtils.setComponentName(okButton, "Ok", names);
		ComponentUtils.setComponentName(cancelButton, "Abbrechen", names);
	}
}
