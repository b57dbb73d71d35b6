package de.syrezo.rubens.swing;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.gui.ButtonBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog class with an {@link #okButton} ready for use.
 * 
 */
public class ButtonDialog extends BaseDialog {

	private static final long serialVersionUID24 = 1L;
	private static final Logger log = LoggerFactory
			.getLogger(ButtonDialog.class);

	public JButton okButton;
	public JPanel contentPanel;

	private boolean accepted;

	/**
	 * Runs from the constructor, so getExtraButtons overrides are called before subclass fields
	 * are initialized. Exceptions are logged, which can leave the dialog only partly built.
	 */
	private void initComponents() {

		try {

			// Closing the window goes through onOk, so confirm runs just as it does for the OK
			// button.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					onOk();
				}
			});

			// The content panel spans all four columns of the growing first row; the button bars
			// share row 3.
			FormLayout frameLayout = new FormLayout(
					"max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;5dlu)",
					"max(p;5dlu):grow, max(p;5dlu), max(p;5dlu), max(p;5dlu)");
			getContentPane().setLayout(frameLayout);

			contentPanel = new JPanel();
			CellConstraints contentPanelCC = new CellConstraints(
					"1, 1, 4, 1, default, fill");
			getContentPane().add(contentPanel, contentPanelCC);

			okButton = new JButton();
			okButton.setText("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onOk();
				}
			});
			getRootPane().setDefaultButton(okButton);

			ButtonBar buttonBar = new ButtonBar();
			buttonBar.addOkButton(okButton);
			CellConstraints okPaneCC1 = new CellConstraints(
					"3, 3, 1, 1, default, default");
			getContentPane().add(buttonBar.getPanel(), okPaneCC1);
			
			// add extra buttons
			JButton[] extraButtons = getExtraButtons();
			// Extra buttons sit in column 2, left of the OK bar in column 3.
			if (extraButtons != null && extraButtons.length > 0) {
				buttonBar = new ButtonBar();
				for (JButton button : extraButtons) {
					buttonBar.addLeftButton(button);
				}
				okPaneCC1 = new CellConstraints(
						"2, 3, 1, 1, default, default");
				getContentPane().add(buttonBar.getPanel(), okPaneCC1);
			}

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param owner
	 */
	public ButtonDialog(JFrame owner) {
		super(owner);
		initComponents();
	}

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param owner
	 */
	public ButtonDialog(JDialog owner) {
		super(owner);
		initComponents();
	}

	public JButton initGlassPane() {
		return okButton;
	}

	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * Validates user input. Override this method to implement input
	 * validation. If this method returns {@code false} the dialog will
	 * not close. The default implementation simply returns {@code true}.
	 * 
	 * @return {@code true} if the dialog may close now,
	 * {@code false} if the dialog should continue running.
	 */
	protected boolean confirm() throws UiException {
		return true;
	}

	/**
	 * Checks if the dialog may close itself. The default implementation
	 * simply returns {@code true}.
	 * 
	 * @return {@code true} if the dialog is allowed to close,
	 * otherwise {@code false}.
	 */
	protected boolean canClose() {
		return true;
	}

	public boolean isAccepted() {
		return accepted;
	}
	
	protected JPanel getContentPanel() {
		return contentPanel;
	}
	
	/**
	 * Overwrite this method if you need more buttons than the OK button
	 * in the button bar.
	 */
	protected JButton[] getExtraButtons() {
		return null;
	}

	/**
	 * accepted is set only when confirm passes; a UiException is shown and the dialog stays open.
	 */
	private void onOk() {
		try {
			if (confirm()) {
				this.accepted = true;
				setVisible(false);
				dispose();
			}
		} catch (UiException x) {
			exceptionThrown(x);
		}
	}
}
