/*
 * A modal dialog, built on OkCancelDialog's content panel, that asks for a user name and a
 * password below an optional HTML message, with an optional check box for saving the password. The
 * caller presets the fields, shows the dialog, and reads the values back through the accessors.
 */
package de.syrezo.rubens.swing;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.core.TextUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PasswordDialog extends OkCancelDialog {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(PasswordDialog.class);
    private JLabel messageLabel;
    private JLabel userNameLabel;
    private JPasswordField passwordField;
    private JLabel passwordLabel;
    private JTextField userNameField;
    private String message;
    private JCheckBox savePasswordBox;

    public PasswordDialog(JFrame frame, String message, String title) {
        this(frame, message, title, false);
    }

    public PasswordDialog(JFrame frame, String message, String title, boolean showSavePassword) {
        super(frame);
        // Must be set before buildUi runs, since buildUi puts it into the message label.
        this.message = message;
        setTitle(title);
        buildUi(showSavePassword);
        setModal(true);
    }

    private void buildUi(boolean showSavePassword) {
        try {
            setResizable(false);
            // When the dialog opens with a preset user name, focus moves straight to the password
            // field; otherwise the window's default focus is kept.
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    if (!TextUtil.isEmpty(userNameField.getText())) {
                        passwordField.requestFocusInWindow();
                    }
                }
            });
            // The five columns are gap, label column (at least 80 dlu), gap, field column (at
            // least 100 dlu) and gap. Rows 1, 3, 5 and 7 hold the message, user name, password and
            // check box, and the even rows act as 5 dlu gaps.
            FormLayout thisLayout = new FormLayout(
                    "max(p;5dlu), max(p;80dlu), max(p;5dlu), max(p;100dlu), max(p;5dlu)",
                    "max(p;0dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;0dlu)");
            contentPanel.setLayout(thisLayout);
            {
                passwordField = new JPasswordField();
                contentPanel.add(passwordField, new CellConstraints("4, 5, 1, 1, default, default"));
            }
            {
                passwordLabel = new JLabel();
                contentPanel.add(passwordLabel, new CellConstraints("2, 5, 1, 1, default, default"));
                passwordLabel.setText("Passwort:");
            }
            {
                userNameField = new JTextField();
                contentPanel.add(userNameField, new CellConstraints("4, 3, 1, 1, default, default"));
            }
            {
                userNameLabel = new JLabel();
                contentPanel.add(userNameLabel, new CellConstraints("2, 3, 1, 1, default, default"));
                userNameLabel.setText("Benutzername:");
            }
            {
                messageLabel = new JLabel();
                // The message spans three columns, from the label column to the field column.
                contentPanel.add(messageLabel, new CellConstraints("2, 1, 3, 1, default, default"));
                if (!TextUtil.isEmpty(message)) {
                    // The <html> prefix makes the label render the message as HTML.
                    messageLabel.setText("<html>" + message);
                }
            }

            savePasswordBox = new JCheckBox();
            contentPanel.add(savePasswordBox, new CellConstraints("2, 7, 1, 1, default, default"));
            savePasswordBox.setText("Passwort speichern");

            // Hidden unless requested; a hidden box cannot be ticked, so isSavePassword then
            // returns false.
            savePasswordBox.setVisible(showSavePassword);

            pack();
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    public void setUserName(String user) {
        userNameField.setText(user);
    }

    public String getUserName() {
        return userNameField.getText();
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public String getPassword() {
        // Copies the password characters into a new String.
        return new String(passwordField.getPassword());
    }

    /**
     * @return the savePassword
     */
    public boolean isSavePassword() {
        return savePasswordBox.isSelected();
    }
}
