/*
 * Lets the user choose where customer data comes from and writes that choice into
 * CustomerSettings. The three options are the legacy shared format (with a sharing target and a
 * database path), the 64-bit format, or an SQL database. buildLayout reads the stored settings
 * once to preselect radios and the path, lays out the controls, and then derives enable and
 * visibility states. Every radio listener reruns updateControlStates, which also rewrites the path
 * field from the selected sharing target. save maps the radios back to an AccessMode and ListType,
 * exports the settings and reopens the customer database as a check, restoring the earlier values
 * if that fails. The copy button chains a save, an SQL migration and a second save, with the
 * migrating flag holding back the change warning.
 */
package de.syrezo.rubens.settings;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.system.OperatingSystem;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.core.TextUtil;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.CustomerDatabase;
import de.syrezo.rubens.customer.CustomerDatabases;
import de.syrezo.rubens.customer.CustomerManager;
import de.syrezo.rubens.customer.DatabaseException;
import de.syrezo.rubens.customer.ListType;
import de.syrezo.rubens.customer.PostManagerDataDirs;
import de.syrezo.rubens.CustomerSettings;

import java.awt.Dimension;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Bietet dem User Einstellungen zur Datenbank.
 */
public class CustomerDatabasePanel extends SettingsTab implements MessageHandler {
	/**
	 * This is the only file name the chooser's filter lists, and it is appended to every directory
	 * written into the path field.
	 */
	public static final String CUSTOMER_DB_FILE_NAME = "kunde.dbf";
	private static final long serialVersionUID = 1L;
	/**
	 * When true, the separator, the info labels, the copy text and the copy button are left out,
	 * and save never shows the change warning.
	 */
	private boolean embedded = false;
	/**
	 * True only during the second save of a migration, so that save skips the warning about
	 * reassigned customers.
	 */
	private boolean migrating = false;
	/**
	 * Directory last chosen in the file chooser for the other-codebase option, or null.
	 */
	private String browsedOtherDir = null;
	
	/**
	 * Holds the three source options (legacy, 64-bit, SQL), so at most one of them is selected at
	 * a time.
	 */
	private ButtonGroup sourceGroup = new ButtonGroup();
	private JRadioButton legacyWindowsRadio = new JRadioButton();
	private JLabel legacyWindowsInfoLabel = new JLabel("<html>Diese Art der Kundendatenbank kann nur mit 32-Bit Java-Installationen " +
			"auf Windows verwendet werden und dient ausschließlich der Nutzung von Kundendatenbanken anderer Anwendungen.");
	private JLabel copyInfoLabel = new JLabel("<html>Mit dem Button \"Daten in plattformunabhängiges Format kopieren\" können "
			+ "Sie die Daten aus der ausgewählten Datenbank in das 64-Bit kompatible Format übernehmen, dort "
			+ "jedoch nicht mehr gemeinsam mit anderen Anwendungen nutzen.");

	private JButton copyToPlatformIndependentButton = new JButton("Daten in plattformunabhängiges Format kopieren");
	
	/**
	 * The %s is filled in buildLayout with either "aus dieser Datenbank" or "des " plus the list
	 * type's description.
	 */
	private static final String LEGACY_DATABASE_NOTE =
		"<html>Sie haben bisher die windowsspezifische Kundendatenbank verwendet, die jedoch nicht 64-Bit kompatibel ist. Wenn Sie die Kunden %s weiter"
		+ " verwenden möchten, klicken Sie bitte auf \"Schließen\" und starten Sie das Programm mit einer 32-Bit Java-Version."
		+ "<br><br> Um die Kundendatenbank einer anderen Anwendung zu nutzen, muss Versandlisten-Manager dauerhaft mit einer 32-Bit Java-Version betrieben werden." +
		" Sie haben aber auch die Möglichkeit, Versandlisten-Manager einmalig mit einer 32-Bit Java-Version zu starten, um Ihre Daten auf ein 64-Bit kompatibles Format zu transferieren, oder Sie starten jetzt mit einem leeren, 64-Bit kompatiblen Format.</html>";
	
	private JLabel legacyNoteLabel = new JLabel();
	
	/**
	 * Holds the four sharing targets, which only count in save while the legacy source is
	 * selected.
	 */
	private ButtonGroup sharingGroup = new ButtonGroup();
	private JRadioButton dialogpostManagerRadio = new JRadioButton("Kunden gemeinsam mit \"Dialogpost-Manager\" nutzen");
	private JRadioButton pressDistributionRadio = new JRadioButton("Kunden gemeinsam mit \"Manager Presse Distribution\" nutzen");
	private JRadioButton otherCodebaseRadio = new JRadioButton("Andere Codebase-Datenbank");
	private JRadioButton deprecatedDpelRadio = new JRadioButton("Veraltete DPEL-Datenbank ");
	
	private JLabel databaseLabel = new JLabel("Datenbank:");
	private JTextField databasePathField = new JTextField();
	private JButton browseDatabaseButton = new JButton("...");

	private JRadioButton bit64Radio = new JRadioButton("Verwende 64-Bit Kundendatenbank");
	private JLabel bit64InfoLabel = new JLabel("<html>Dies ist die einzige Art der Kundendatenbank, die kompatibel mit 64-Bit Java-Installationen ist.");
	
	private JRadioButton sqlRadio = new JRadioButton("Verwende SQL Datenbank");
	private JLabel sqlInfoLabel = new JLabel("<html>Benutzen Sie diese Einstellung, wenn Sie ihre Kundendaten aus einer "
			+ "externen Datenbank verwenden möchten. Die externe Datenbank muss bereits existieren und einen festen Aufbau "
			+ "besitzen.");
	private JButton sqlSettingsButton = new JButton("...");
	private JCheckBox readOnlyCheckBox = new JCheckBox("Kundendatenbank schreibgeschützt öffnen");
	
	/**
	 * Erzeugt einen neuen {@link CustomerDatabasePanel}.
	 * @param isEmbedded ob die Einstellungen in einem anderen SettingsPanel eingebettet sind
	 */
	public CustomerDatabasePanel(boolean isEmbedded) {
		super("Kundendatenbank");
		this.embedded = isEmbedded;
		buildLayout();
	}
	
	private void buildLayout() {
		CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);

		sourceGroup.add(legacyWindowsRadio);
		if (OperatingSystem.isMacPpc()) {
			legacyWindowsRadio.setText("Verwende veraltetes Kundendatenbankformat");
		} else {
			legacyWindowsRadio.setText("Verwende windowsspezifische 32-Bit Kundendatenbank");
		}
		// Preselected only on 32-bit Windows with stored mode GEMEINSAM. On any other platform a
		// stored GEMEINSAM leaves no source radio selected, save rejects that until one is picked,
		// and the legacy note is shown instead.
		legacyWindowsRadio.setSelected(isEditable() && AccessMode.GEMEINSAM.equals(customerSettings.getConfig()));
		legacyWindowsRadio.addActionListener(event -> updateControlStates());
		
		legacyWindowsInfoLabel.setVisible(!embedded);
		
		// The current selection is saved first, and a failure there is shown and ends the handler.
		// Only if CustomerDatabases.migrateToSql returns true does the panel switch to the 64-bit
		// option and save again. migrating is reset in finally even when that save throws, and
		// errors from the migration or the second save are both shown as a migration error.
		copyToPlatformIndependentButton.addActionListener(event -> {
			// Brings enable states and the path field in line with the radios before save reads
			// them.
			updateControlStates();
			try {
				save();
			} catch (UiException ex) {
				Dialogs.showPlainMessage(this, ex.getMessage());
				return;
			}
			
			try {
				if (CustomerDatabases.migrateToSql()) {
					bit64Radio.setSelected(true);
					updateControlStates();
					migrating  = true;
					try {
						save();
					} finally {
						migrating = false;
					}
				}
			} catch (DatabaseException | UiException e) {
				Dialogs.showPlainMessage(this, "Fehler bei der Migration:\n" + e.getMessage());
			}
		});
		
		// The stored list type picks the starting sharing radio. A null or unmatched value selects
		// none, and save then throws if the legacy source is kept.
		ListType listType = customerSettings.getOptions();

		// --- deprecatedDpelRadio ---
		sharingGroup.add(deprecatedDpelRadio);
		deprecatedDpelRadio.setSelected(ListType.DPEL.equals(listType));
		deprecatedDpelRadio.addActionListener(event -> updateControlStates());
		
		// --- browseDatabaseButton ---
		browseDatabaseButton.addActionListener(event -> browseSharedDatabase());

		// --- dialogpostManagerRadio ---
		sharingGroup.add(dialogpostManagerRadio);
		dialogpostManagerRadio.setSelected(ListType.IPM.equals(listType));
		dialogpostManagerRadio.addActionListener(event -> updateControlStates());
		
		// --- pressDistributionRadio ---
		sharingGroup.add(pressDistributionRadio);
		pressDistributionRadio.setSelected(ListType.MPD.equals(listType));
		pressDistributionRadio.addActionListener(event -> updateControlStates());
		
		// --- otherCodebaseRadio ---
		sharingGroup.add(otherCodebaseRadio);
		otherCodebaseRadio.setSelected(ListType.OTHER.equals(listType));
		otherCodebaseRadio.addActionListener(event -> updateControlStates());
		
		// --- databasePathField ---
		databasePathField.setEditable(false);
		// The field shows the stored label directory with the file name appended, and save takes
		// the parent again. For example, label "data" becomes "data/kunde.dbf" here (with the
		// platform separator) and "data" again on save.
		databasePathField.setText(customerSettings.getLabel() + File.separator + CUSTOMER_DB_FILE_NAME);
		// setEditingEnabled and updateControlStates at the end of buildLayout overwrite this
		// enable state.
		databasePathField.setEnabled(AccessMode.GEMEINSAM.equals(customerSettings.getConfig()));
		
		// --- bit64Radio ---
		sourceGroup.add(bit64Radio);
		bit64Radio.setSelected(AccessMode.EXKLUSIV.equals(customerSettings.getConfig()));
		bit64Radio.addActionListener(event -> updateControlStates());
		
		bit64InfoLabel.setVisible(!embedded);
		
		// --- sqlRadio ---
		sourceGroup.add(sqlRadio);
		sqlRadio.addActionListener(event -> updateControlStates());
		sqlRadio.setSelected(AccessMode.SQL.equals(customerSettings.getConfig()));
		// The SQL radio, its settings button and the read-only box are all shown only while
		// isPrintable() is true. The box starts from isSent and is stored back with setSent.
		sqlRadio.setVisible(customerSettings.isPrintable());
		
		sqlInfoLabel.setVisible(!embedded && customerSettings.isPrintable());
		
		// --- sqlSettingsButton ---
		sqlSettingsButton.addActionListener(event -> openSqlSettingsDialog());
		sqlSettingsButton.setVisible(customerSettings.isPrintable());
		
		// --- readOnlyCheckBox ---
		readOnlyCheckBox.setSelected(customerSettings.isSent());
		readOnlyCheckBox.setVisible(customerSettings.isPrintable());
		
		// An embedded panel gets a builder without margins and no separator row.
		GuiTableLayoutBuilder builder;
		if (embedded) {
			builder = GuiTableLayoutBuilder.createWithoutMargins();
		} else {
			builder = new GuiTableLayoutBuilder();
			builder.addSeparator("Kundendatenbank", 5).letCurrentColumnGrow().nextRow();
		}
		
		builder.skip().add(legacyWindowsRadio, 3).nextRow();
		if (legacyWindowsInfoLabel.isVisible()) {
			builder.skip().skip().add(legacyWindowsInfoLabel).nextRow();
		}
		
		if (!embedded) {
			builder.skip().skip().add(copyInfoLabel).nextRow();
			builder.skip().skip().add(copyToPlatformIndependentButton).nextRow();
		}
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		// The DPEL radio is placed only when it and the legacy radio both start selected. For any
		// other stored setting it stays in sharingGroup but is never shown, so it cannot be
		// picked.
		if (legacyWindowsRadio.isSelected() && deprecatedDpelRadio.isSelected()) {
			panel.add(deprecatedDpelRadio);
		}
				
		panel.add(dialogpostManagerRadio);
		panel.add(pressDistributionRadio);
		panel.add(otherCodebaseRadio);
		
		builder.skip().skip().add(panel).nextRow();
		
		builder.skip().skip().add(createDatabasePathPanel(), HorizontalAlignment.FILL).nextRow();
		
		// The note appears when this platform cannot use the legacy format but the stored mode is
		// still GEMEINSAM. For IPM or MPD the text uses the list type's description; any other
		// type gets the generic wording.
		if (!isEditable() && AccessMode.GEMEINSAM.equals(customerSettings.getConfig())) {
			builder.nextRow();
			String dbDescription = "aus dieser Datenbank";
			if (listType == ListType.IPM || listType == ListType.MPD) {
				dbDescription = "des " + listType.getDescription();
			}
			
			legacyNoteLabel.setText(String.format(LEGACY_DATABASE_NOTE, dbDescription));
			builder.skip().skip().add(legacyNoteLabel).nextRow();
		}
		builder.skip().add(bit64Radio, 3).nextRow();
		
		if (!embedded) {
			builder.skip().skip().add(bit64InfoLabel).nextRow();
		}
		
		builder.skip().add(sqlRadio, 3).nextRow();
		
		if (sqlInfoLabel.isVisible()) {
			builder.skip().skip().add(sqlInfoLabel).nextRow();
		}
		
		builder.skip().skip().add(createSqlOptionsPanel()).nextRow();
		
		
		builder.setColumnSize(4, 290);
				
		builder.layout(this);
		
		// setEditingEnabled runs first and updateControlStates last, so for controls that both
		// set, the enable state comes from isLocalMode and the selected radios.
		// updateSharedVisibility runs in between and hides targets whose data directory is not
		// found.
		setEditingEnabled();
		updateSharedVisibility();
		updateControlStates();
	}

	private JPanel createDatabasePathPanel() {
		JPanel panel = new JPanel();
		// Only the preferred width is cut to 40 while the height is kept, so the field's width
		// comes from the growing layout column and not from its text.
		databasePathField.setPreferredSize(new Dimension(40, databasePathField.getPreferredSize().height));
		
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.setGapColumnWidth(0);
		builder.add(databaseLabel).skip().add(databasePathField, HorizontalAlignment.FILL).letCurrentColumnGrow()
		.add(browseDatabaseButton);
		
		builder.layout(panel);
		return panel;
	}

	/**
	 * Only the legacy-format and path controls are switched here, on when isEditable is true; the
	 * 64-bit and SQL controls are left alone.
	 */
	private void setEditingEnabled() {
		boolean editable = isEditable();
		this.legacyWindowsRadio.setEnabled(editable);
		this.legacyWindowsInfoLabel.setEnabled(editable);
		this.copyInfoLabel.setEnabled(editable);
		this.copyToPlatformIndependentButton.setEnabled(editable);
		this.deprecatedDpelRadio.setEnabled(editable);
		this.dialogpostManagerRadio.setEnabled(editable);
		this.pressDistributionRadio.setEnabled(editable);
		this.otherCodebaseRadio.setEnabled(editable);
		
		this.databasePathField.setEnabled(editable);
		this.databaseLabel.setEnabled(editable);
		this.browseDatabaseButton.setEnabled(editable);
	}

	private JPanel createSqlOptionsPanel() {		
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder.createWithoutMargins();
		builder.add(sqlSettingsButton).add(readOnlyCheckBox);
		builder.setColumnSize(0, 20);
		return builder.layout();
	}

	/**
	 * FileChooser öffnen.
	 */
	private void browseSharedDatabase() {
		// The chooser opens at the current field path and filters for directories and files named
		// kunde.dbf.
		JFileChooser chooser = new JFileChooser(new File(databasePathField.getText()));
		chooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isDirectory() || file.getName().equals(CUSTOMER_DB_FILE_NAME);
			}

			@Override
			public String getDescription() {
				return "Gemeinsam nutzbare Kundendatenbank (" + CUSTOMER_DB_FILE_NAME + ")";
			}
		});
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			String dialogPostDir = PostManagerDataDirs.findDataDir();
			String presseDir = PostManagerDataDirs.getPresseDataDir();
			
			// The chosen file's parent directory is compared with each application's data
			// directory, skipping lookups that return null; any other directory selects the
			// other-codebase option and is remembered for updatePathFromSelection.
			if (dialogPostDir != null && selectedFile.getParentFile().equals(new File(dialogPostDir))) {
				dialogpostManagerRadio.setSelected(true);
			} else if (presseDir != null && selectedFile.getParentFile().equals(new File(presseDir))) {
				pressDistributionRadio.setSelected(true);
			} else {
				otherCodebaseRadio.setSelected(true);
				browsedOtherDir = selectedFile.getParent();
			}
			
			// setSelected fires no action event, so updatePathFromSelection does not run and the
			// field keeps the chosen file's absolute path until a radio is clicked.
			databasePathField.setText(selectedFile.getAbsolutePath());
		}
	}
	
	@Override
	public void save() throws UiException {
		// The previous values are captured both for restoring if reopening fails and for deciding
		// whether to warn.
		CustomerSettings customerSettings = Application.getComponent(CustomerSettings.class);
		AccessMode previousMode = customerSettings.getConfig();
		String previousPath = customerSettings.getLabel();
		ListType previousListType = customerSettings.getOptions();
		
		// The 64-bit option clears the list type, the legacy option needs a sharing radio, and SQL
		// keeps whatever list type is stored. A missing choice throws before any setting has been
		// changed.
		if (bit64Radio.isSelected()) {
			customerSettings.setConfig(AccessMode.EXKLUSIV);
			customerSettings.setOptions((ListType) null);
		} else if (legacyWindowsRadio.isSelected()) {
			customerSettings.setConfig(AccessMode.GEMEINSAM);
			
			if (deprecatedDpelRadio.isSelected()) {
				customerSettings.setOptions(ListType.DPEL);
			} else if (dialogpostManagerRadio.isSelected()) {
				customerSettings.setOptions(ListType.IPM);
			} else if (pressDistributionRadio.isSelected()) {
				customerSettings.setOptions(ListType.MPD);
			} else if (otherCodebaseRadio.isSelected()) {
				customerSettings.setOptions(ListType.OTHER);
			} else {
				throw new UiException("Es wurde kein Typ für die gemeinsame Datenbank ausgewählt.\nBitte überprüfen Sie Ihre Angaben.");
			}
		} else {
			if (sqlRadio.isSelected()) {
				customerSettings.setConfig(AccessMode.SQL);
			} else {
				throw new UiException("Es wurde keine Datenbank ausgewählt.\nBitte überprüfen Sie Ihre Angaben.");
			}
		}
		// In all three modes the label becomes the parent of the field path, so the last path
		// shown is stored even for the 64-bit or SQL option.
		customerSettings.setLabel(new File(databasePathField.getText()).getParent());
		
		// Settings are exported before the database is reopened, and the catch block exports again
		// with the old values.
		exportSettings();
		
		try {
			// The current CustomerManager instance is released and the database is opened under
			// the new settings; a DatabaseException here counts as an unusable choice.
			CustomerManager.releaseInstance();
			CustomerDatabases.openDatabase().refresh();
		} catch (DatabaseException e) {
			// Mode, list type and label are restored to their values from the start of save() and
			// exported again. The read-only flag below is stored only after the check succeeds.
			customerSettings.setConfig(previousMode);
			customerSettings.setOptions(previousListType);
			customerSettings.setLabel(previousPath);
			exportSettings();
			throw new UiException("Die Kundendatenbank konnte mit der aktuellen Konfiguration nicht gefunden werden.\nBitte überprüfen Sie Ihre Angaben.",
			        e);
		}
		customerSettings.setSent(readOnlyCheckBox.isSelected());
		
		// For example, a previous GEMEINSAM label "a" with a new field "b/kunde.dbf" gives label
		// "b" and warns. A switch from EXKLUSIV to SQL warns on the mode change alone, while
		// embedded panels and the migration's second save never warn.
		if (!embedded && !migrating 
				&& (!previousMode.equals(customerSettings.getConfig()) 
						|| (previousMode.equals(AccessMode.GEMEINSAM) && !previousPath.equals(customerSettings.getLabel())))) {
			
			DefaultMessageDialog.getInstance().showWarning("Beachten Sie bitte, dass durch das Ändern der Kundendatenbank "
					+ "Kunden in bereits bestehenden Projekten falschen Kunden in der Kundendatenbank zugeordnet werden können.");	
		}
	}
	
	/**
	 * Exports the settings under the data directory lock. The lock is released in finally even if
	 * the export fails. Export errors are reported but do not stop the save.
	 */
	private void exportSettings() {
		try {
			SettingsStore store = Application.getComponent(SettingsStore.class);
			// If lockDataDir throws, unlockDir is not called because the inner try has not been
			// entered; either failure ends in exceptionThrown.
			store.lockDataDir();
			try {
				store.exportSettings();
			} finally {
				store.unlockDir();
			}
		} catch (Exception e) {
			Application.getInstance().exceptionThrown(e);
		}
	}
	
	private void openSqlSettingsDialog() {
		// Modal display blocks until the dialog closes, and nothing is read back from it here.
		SqlConnectionDialog dialog = new SqlConnectionDialog(ErrorAwareApplication.current().getHandler());
		dialog.setModal(true);
		dialog.setVisible(true);
	}
	
	/**
	 * Updates all controls related to the currently selected database type.
	 */
	private void updateControlStates() {
		// The legacy radio and its label follow CustomerDatabase.isLocalMode(), and every path and
		// sharing control follows the legacy radio.
		legacyWindowsRadio.setEnabled(CustomerDatabase.isLocalMode());
		legacyWindowsInfoLabel.setEnabled(CustomerDatabase.isLocalMode());
		browseDatabaseButton.setEnabled(legacyWindowsRadio.isSelected());
		databasePathField.setEnabled(legacyWindowsRadio.isSelected());
		databaseLabel.setEnabled(legacyWindowsRadio.isSelected());
		copyToPlatformIndependentButton.setEnabled(legacyWindowsRadio.isSelected());
		deprecatedDpelRadio.setEnabled(legacyWindowsRadio.isSelected());
		dialogpostManagerRadio.setEnabled(legacyWindowsRadio.isSelected());
		pressDistributionRadio.setEnabled(legacyWindowsRadio.isSelected());
		otherCodebaseRadio.setEnabled(legacyWindowsRadio.isSelected());
		// Each radio click rewrites the path field, so a path picked with the browse button is
		// replaced once any radio is clicked.
		updatePathFromSelection();

		// The SQL settings button and the read-only box are usable only while the SQL source is
		// selected.
		sqlSettingsButton.setEnabled(sqlRadio.isSelected());
		readOnlyCheckBox.setEnabled(sqlRadio.isSelected());
	}

	private void updatePathFromSelection() {
		// DPEL points at the SettingsStore data directory, and an empty path leaves the field
		// unchanged. sharingGroup allows at most one selected radio, so at most one branch below
		// applies.
		if (deprecatedDpelRadio.isSelected()) {
			String absolutePath = Application.getComponent(SettingsStore.class).getDataDir().getAbsolutePath();
			if (!TextUtil.isEmpty(absolutePath)) {
				databasePathField.setText(absolutePath + File.separator + CUSTOMER_DB_FILE_NAME);
			}
		}
		
		String dir = null;
		if (dialogpostManagerRadio.isSelected()) {
			dir = PostManagerDataDirs.findDataDir();
		}

		if (pressDistributionRadio.isSelected()) {
			dir = PostManagerDataDirs.getPresseDataDir();
		}
		
		if (otherCodebaseRadio.isSelected()) {
			// The other-codebase option takes the directory last browsed to, or else the stored
			// label, so selecting it again resets the field to that directory.
			dir = browsedOtherDir != null ? browsedOtherDir : Application.getComponent(CustomerSettings.class).getLabel();
		}
		
		// dir stays null when no sharing radio is selected, when DPEL is selected, or when a data
		// directory lookup returns null; the field then keeps its text.
		if (dir != null) {
			databasePathField.setText(new File(dir, CUSTOMER_DB_FILE_NAME).getAbsolutePath());
		}
	}
	
	/**
	 * Updates the visibility of the shared database controls, based on the data directories
	 * of the other applications.
	 * 
	 * @see PostManagerDataDirs
	 */
	private void updateSharedVisibility() {
		// A sharing target is shown only when its data directory lookup yields a non-empty path;
		// the other-codebase option stays visible.
		dialogpostManagerRadio.setVisible(!TextUtil.isEmpty(PostManagerDataDirs.findDataDir()));
		pressDistributionRadio.setVisible(!TextUtil.isEmpty(PostManagerDataDirs.getPresseDataDir()));
	}

	private boolean isEditable() {
		// True only on Windows when the platform is not x64.
		return OperatingSystem.isWindows() && !OperatingSystem.isX64();
	}

	@Override
	public void nameComponents(String... names) {
		// Seven controls are named here; pressDistributionRadio and the SQL controls get no name.
		ComponentUtils.setComponentName(legacyWindowsRadio, "VerwendeWindowsspezifischeKundendatenbank", names);
		ComponentUtils.setComponentName(browseDatabaseButton, "WindowsspezifischeKundendatenbankSelect", names);
		ComponentUtils.setComponentName(databasePathField, "WindowsspezifischeKundendatenbankFeld", names);
		ComponentUtils.setComponentName(bit64Radio, "PlattformunabhaengigeKundendatenbank", names);
		ComponentUtils.setComponentName(deprecatedDpelRadio, "StandardDatenbank", names);
		ComponentUtils.setComponentName(otherCodebaseRadio, "AndereDatenbank", names);
		ComponentUtils.setComponentName(dialogpostManagerRadio, "InfopostManagerDatenbank", names);
	}
}
