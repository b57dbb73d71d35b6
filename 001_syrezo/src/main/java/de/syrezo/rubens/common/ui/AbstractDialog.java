package de.syrezo.rubens.common.ui;

import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.swing.BaseDialog;
import de.syrezo.rubens.swing.ComponentUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Base of the program's dialogs. A subclass fills {@link #contentPanel} (in its constructor or in
 * {@link #buildLayout(JPanel)}); when the dialog is first shown, the content is placed above a
 * row of the extra buttons of {@link #getButtons()} and OK / Cancel. OK runs the check of the
 * subclass ({@link #validateInput()}, which the subclasses also name save, applyChanges, ok or
 * commitEditing) and closes the dialog if it returns true; a {@link ValidationException} is shown
 * and keeps the dialog open. A dialog that lays out its own content pane (a wizard) gets no frame.
 */
public abstract class AbstractDialog extends BaseDialog implements Configurable {

	private static final long serialVersionUID = 1L;

	protected final JButton okButton = new JButton("OK");
	protected final JButton cancelButton = new JButton("Abbrechen");
	protected final JPanel contentPanel = new JPanel();

	private boolean confirmed;
	private boolean built;

	protected AbstractDialog(Frame owner) {
		super(owner);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
	}

	@Override
	public void setVisible(boolean b) {
		// The frame is built on the first show, after the subclass constructor has run. A dialog
		// that filled its content pane itself keeps it.
		if (b && !built) {
			built = true;
			if (getContentPane().getComponentCount() == 0) {
				buildLayout(contentPanel);
				buildFrame();
				pack();
			}
		}
		super.setVisible(b);
	}

	private void buildFrame() {
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirm();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		if (getRootPane().getDefaultButton() == null) {
			getRootPane().setDefaultButton(okButton);
		}

		ButtonBar buttonBar = new ButtonBar();
		buttonBar.addOkCancelButtons(okButton, cancelButton);
		JButton[] extra = getButtons();
		if (extra != null) {
			for (JButton button : extra) {
				buttonBar.addLeftButton(button);
			}
		}

		GuiTableLayoutBuilder lb = GuiTableLayoutBuilder.createWithoutMargins();
		lb.setBottomMargin(5);
		lb.add(contentPanel, HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentRowGrow().nextRow();
		lb.add(new GuiTableLayoutBuilder().setTopMargin(0).setBottomMargin(0).setLeftMargin(5).setRightMargin(5)
				.add(buttonBar.getPanel(), HorizontalAlignment.FILL, VerticalAlignment.FILL).letCurrentColumnGrow().layout(),
				HorizontalAlignment.FILL, VerticalAlignment.BOTTOM).letCurrentColumnGrow().nextRow();
		lb.layout(getContentPane());
	}

	/**
	 * Fills the content panel when the dialog is first shown; subclasses that build their content
	 * in the constructor leave it empty.
	 */
	protected void buildLayout(JPanel content) {
	}

	/**
	 * Extra buttons shown left of OK / Cancel, or null.
	 */
	protected JButton[] getButtons() {
		return null;
	}

	protected boolean validateInput() throws ValidationException {
		return save();
	}

	protected boolean save() throws ValidationException {
		return applyChanges();
	}

	protected boolean applyChanges() throws ValidationException {
		return ok();
	}

	protected boolean ok() throws ValidationException {
		return commitEditing();
	}

	protected boolean commitEditing() throws ValidationException {
		return true;
	}

	protected void confirm() {
		try {
			if (validateInput()) {
				confirmed = true;
				setVisible(false);
				dispose();
			}
		} catch (ValidationException x) {
			exceptionThrown(x);
		}
	}

	protected void cancel() {
		setVisible(false);
		dispose();
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	public boolean isAccepted() {
		return confirmed;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public JButton getCloseButton() {
		return cancelButton;
	}

	protected JPanel getContentPanel() {
		return contentPanel;
	}

	/**
	 * Names the OK and Cancel buttons after the given keys, e.g. "Palette" gives "PaletteOk".
	 */
	@Override
	public void setNamePrefix(String... keys) {
		ComponentUtils.setComponentName(okButton, "Ok", keys);
		ComponentUtils.setComponentName(cancelButton, "Abbrechen", keys);
	}

	@Override
	public void localize(String... keys) {
		setNamePrefix(keys);
	}

	@Override
	public void assignNames(String... keys) {
		setNamePrefix(keys);
	}
}
