package de.syrezo.gui.authentication;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.strings.Texts;
import de.syrezo.gui.validation.ValidationResult;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Shows a modal dialog for editing login data (user name and password) in the
 * context of calling window.
 */
public class EditLoginDialog {
	
	/**
	 * Stays true unless OK is pressed without errors; Cancel, Esc and closing the window keep it
	 * true.
	 */
	private boolean canceled = true;
	private final JDialog dialog;
	private final EditLoginDataPanel loginPanel;

	/**
	 * Constructor.
	 *
	 * @param owner the window from which the dialog is shown.
	 * @param title the dialog title.
	 * @param loginPanel the panel for editing the login data.
	 */
	public EditLoginDialog(Window owner, String title, EditLoginDataPanel loginPanel) {
		this.loginPanel = loginPanel;
		// Application modal, so show() blocks until the dialog is disposed.
		dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
		dialog.add(createContent());
		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		SwingUtils.makeWindowCloseByEsc(dialog);
	}
	
	/**
	 * Show the dialog and wait for user to close it.
	 */
	public void show() {
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.pack();
		dialog.setVisible(true);
	}
	
	/**
	 * @return if the user cancelled the input or not.
	 */
	public boolean isCanceled() {
		return canceled;
	}
	
	/**
	 * Create the content of the dialog.
	 */
	private Component createContent() {
		ButtonBar buttonBar = new ButtonBar();
		buttonBar.addRightButton(Texts.CAPTION_OK_BUTTON, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// OK checks again on click; any severity other than NONE shows the message and
				// keeps the dialog open.
				ValidationResult validationResult = loginPanel.getValidationResultWithHighestSeverity();
				if (validationResult != null && !ValidationResult.Severity.NONE.equals(validationResult.getSeverity())) {
					DefaultMessageDialog.getInstance().showError(validationResult.getMessage());
					return;
				}
				canceled = false;
				dialog.dispose();
			}
		});
		buttonBar.addRightButton(Texts.CAPTION_CANCEL_BUTTON, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		// This builds the input panel, so settings like setUserNameVisible must be made before the
		// dialog is constructed.
		builder
			.add(loginPanel.getInputPanel())
			.nextRow();
		builder
			.add(buttonBar.getPanel(), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.CENTER);
		JPanel panel = new JPanel();
		builder.layout(panel);
		return panel;
	}
}
