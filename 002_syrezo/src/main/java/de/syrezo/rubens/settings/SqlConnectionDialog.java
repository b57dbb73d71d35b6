/*
 * OK/cancel dialog for the customer database's JDBC settings: connection, user name, password,
 * table, driver file and driver class. initGlassPane builds a JGoodies form and fills each field
 * from CustomerSettings through getFooter, getHeader, getSubject, getBody, getOutputFile and
 * getFormat. Both the test button and validateInput go through testConnection. validateInput
 * writes the fields back through the matching setters only when that test succeeds, and returns
 * the result to OkCancelDialog.
 */
package de.syrezo.rubens.settings;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.OkCancelDialog;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.customer.JdbcCustomerDatabase;
import de.syrezo.rubens.customer.DatabaseException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This dialog is used to configure the SQL database connection.
 *
 */
public class SqlConnectionDialog extends OkCancelDialog {
	
	private static final long serialVersionUID31 = 1L;

	private static final Logger logger = LoggerFactory.getLogger(SqlConnectionDialog.class);
	
	private JLabel connectionLabel;
	private JTextField tableField;
	private JLabel tableLabel;
	private JTextField driverFileField;
	private JPasswordField passwordField;
	private JButton browseButton;
	private JButton testButton;
	private JTextField driverClassField;
	private JTextField userField;
	private JTextField connectionField;
	private JLabel driverClassLabel;
	private JLabel driverFileLabel;
	private JLabel passwordLabel;
	private JLabel userLabel;

	public SqlConnectionDialog(JFrame owner) {
		super(owner);
		initGlassPane();
	}
	
	private void initGlassPane() {
		try {
			// Six columns and fifteen rows. Labels sit in column 2 on even rows 2 to 12, and
			// fields sit in column 4 spanning into column 5, with the empty odd rows acting as
			// gaps. Column 4 and row 13 grow, so extra space widens the fields and opens above the
			// test button.
			FormLayout thisLayout = new FormLayout(
					"max(p;10dlu), max(p;5dlu), max(p;5dlu), min(p;5dlu):grow, max(p;5dlu), max(p;10dlu)", 
					"max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu), max(p;5dlu):grow, max(p;5dlu), max(p;10dlu)");
			this.setTitle("SQL Verbindungseinstellungen"); //$NON-NLS-1$
			super.getContentPanel().setLayout(thisLayout);
			// Every field below is filled from this one settings object, which is read once when
			// the dialog is built.
			CustomerSettings props = Application.getComponent(CustomerSettings.class);
			{
				connectionLabel = new JLabel();
				super.getContentPanel().add(connectionLabel, new CellConstraints("2, 2, 1, 1, default, default")); //$NON-NLS-1$
				connectionLabel.setText("Verbindung:");
			}
			{
				userLabel = new JLabel();
				super.getContentPanel().add(userLabel, new CellConstraints("2, 4, 1, 1, default, default")); //$NON-NLS-1$
				userLabel.setText("Benutzername:"); //$NON-NLS-1$
			}
			{
				passwordLabel = new JLabel();
				super.getContentPanel().add(passwordLabel, new CellConstraints("2, 6, 1, 1, default, default")); //$NON-NLS-1$
				passwordLabel.setText("Passwort:"); //$NON-NLS-1$
			}
			{
				driverFileLabel = new JLabel();
				super.getContentPanel().add(driverFileLabel, new CellConstraints("2, 10, 1, 1, default, default")); //$NON-NLS-1$
				driverFileLabel.setText("Datei mit dem Treiber:"); //$NON-NLS-1$
			}
			{
				driverClassLabel = new JLabel();
				super.getContentPanel().add(driverClassLabel, new CellConstraints("2, 12, 1, 1, default, default")); //$NON-NLS-1$
				driverClassLabel.setText("Klassennamen des Treibers:"); //$NON-NLS-1$
			}
			{
				connectionField = new JTextField();
				super.getContentPanel().add(connectionField, new CellConstraints("4, 2, 2, 1, default, default")); //$NON-NLS-1$
				connectionField.setText(props.getFooter());
			}
			{
				userField = new JTextField();
				super.getContentPanel().add(userField, new CellConstraints("4, 4, 2, 1, default, default")); //$NON-NLS-1$
				userField.setText(props.getHeader());
			}
			{
				passwordField = new JPasswordField();
				super.getContentPanel().add(passwordField, new CellConstraints("4, 6, 2, 1, default, default")); //$NON-NLS-1$
				passwordField.setText(props.getSubject());
			}
			{
				driverClassField = new JTextField();
				super.getContentPanel().add(driverClassField, new CellConstraints("4, 12, 2, 1, default, default")); //$NON-NLS-1$
				driverClassField.setText(props.getFormat());
			}
			{
				testButton = new JButton();
				super.getContentPanel().add(testButton, new CellConstraints("2, 14, 1, 1, left, default")); //$NON-NLS-1$
				testButton.setText("Verbindung \u00fcberpr\u00fcfen"); //$NON-NLS-1$
				testButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Only success shows a message here, because a failure has already been
						// reported inside testConnection.
						if (testConnection()) {
							Dialogs.showMessage(SqlConnectionDialog.this, "Die Datenbankverbindung konnte erfolgreich hergestellt werden.", //$NON-NLS-1$
									MessageFormat.format("{0} \u00fcberpr\u00fcfen", "Verbindung"), JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				});
			}
			{
				browseButton = new JButton();
				super.getContentPanel().add(browseButton, new CellConstraints("5, 10, 1, 1, default, default")); //$NON-NLS-1$
				browseButton.setText("..."); //$NON-NLS-1$
				browseButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						chooseDriverFile();
					}
				});
			}
			{
				driverFileField = new JTextField();
				// This field spans only column 4, leaving column 5 of row 10 for the browse
				// button.
				super.getContentPanel().add(driverFileField, new CellConstraints("4, 10, 1, 1, default, default")); //$NON-NLS-1$
				// A missing output file shows as an empty field. validateInput maps an empty field
				// back to null.
				driverFileField.setText(props.getOutputFile() != null ? props.getOutputFile().getAbsolutePath() : ""); //$NON-NLS-1$
			}
			{
				tableLabel = new JLabel();
				super.getContentPanel().add(tableLabel, new CellConstraints("2, 8, 1, 1, default, default")); //$NON-NLS-1$
				tableLabel.setText("Tabelle:"); //$NON-NLS-1$
			}
			{
				tableField = new JTextField();
				super.getContentPanel().add(tableField, new CellConstraints("4, 8, 2, 1, default, default")); //$NON-NLS-1$
				tableField.setText(props.getBody());
			}
			this.setSize(404, 293);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Tests the connection to the database.
	 * @return true if the connection could be established
	 */
	private boolean testConnection() {
		// Builds a local database from the connection, user, password and table fields, converting
		// the password chars to a String, and calls refresh(). Only a DatabaseException is caught;
		// it is reported through exceptionThrown and turned into false. Other exceptions propagate
		// to the caller.
		try {
			JdbcCustomerDatabase database = new JdbcCustomerDatabase(connectionField.getText(),
					userField.getText(), new String(passwordField.getPassword()),
					tableField.getText());
			database.refresh();
			return true;		
		} catch (DatabaseException e) {
			exceptionThrown(e);
		}
		return false;
	}
	
	@Override
	protected boolean validateInput() throws UiException {
		// Settings are written only after a successful test, so a failing connection leaves every
		// stored value as it was. The test result is also the return value.
		boolean connectionOk = testConnection();
		if (connectionOk) {
			CustomerSettings props = Application.getComponent(CustomerSettings.class);
			props.setFooter(connectionField.getText());
			props.setHeader(userField.getText());
			props.setSubject(new String(passwordField.getPassword()));
			if (StringUtils.isEmpty(driverFileField.getText())) {
				props.setOutputFile((File)null);
			} else {
				props.setOutputFile(new File(driverFileField.getText()));
			}
			props.setBody(tableField.getText());
			props.setFormat(driverClassField.getText());
		}
		return connectionOk;
	}
	
	private void chooseDriverFile() {
		// The chooser opens at the path currently typed in the field. Cancelling leaves the field
		// unchanged, while an approved file replaces it with that file's absolute path.
		JFileChooser fc = new JFileChooser(driverFileField.getText());
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			driverFileField.setText(fc.getSelectedFile().getAbsolutePath());
		}
	}
}
