/*
 * Provides the setup step panel where the user picks the program's data directory, typing it or
 * browsing with a directory chooser. On confirm, the path is made canonical and created after
 * asking if it is missing. `DataInstaller` then fills it, and on success the directory is stored
 * in `SettingsStore`. After that the form directory is resolved and settings are imported from the
 * directory while it is locked. `isApplicable` runs the installer against the currently configured
 * directory and shows the page only when that install does not succeed.
 */
package de.syrezo.rubens.setup;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.MainApplication;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.data.SettingsStore;
import de.syrezo.rubens.filelock.LockException;
import de.syrezo.rubens.pdf.FormDirectory;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.DirectoryChooserDialog;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class DataDirPage extends JPanel implements SetupStep {

	private static final long serialVersionUID = 1L;

	private JTextField pathField;
	private JButton browseButton;
	/**
	 * Used by both `isApplicable` and `confirm`; each `install` call may write files into the
	 * checked directory.
	 */
	private final DataInstaller installer;
	/**
	 * Once true, `isApplicable` stops running the installer; while false, every call runs
	 * `install` again.
	 */
	private boolean validated;

	DataDirPage() {
		pathField = new JTextField();
		browseButton = new JButton("...");
		initLayout();
		initDefaultPath();
		installer = new DataInstaller();
	}

	private void initDefaultPath() {
		// Prefers the configured data directory and falls back to the application default; an
		// `IOException` while canonicalising is reported through this component and leaves the
		// field empty.
		File targetDir = Application.getComponent(SettingsStore.class).getDataDir();
		if (targetDir == null) {
			targetDir = MainApplication.getDataDirectory();
		}
		try {
			pathField.setText(targetDir.getCanonicalPath());
		} catch (IOException e) {
			ComponentUtils.fireException(this, e);
		}
	}

	@Override
	public boolean confirm() {
		boolean update = false;
		try {
			// Canonicalising can throw `IOException`; that is caught at the end and the method
			// returns false.
			File targetDir = new File(pathField.getText()).getCanonicalFile();
			if (targetDir != null && !targetDir.exists()) {
				int choose = Dialogs.askChoice(
						this,
						MessageFormat
								.format("Der Ordner \"{0}\" existiert nicht. "
										+ "Möchten Sie ihn anlegen?",
										targetDir.getName()),
						"Ordner anlegen", JOptionPane.YES_NO_OPTION);
				// If the user declines or `mkdirs` fails, the flow continues, but `install`
				// returns false for a missing directory, so `update` stays false and the step is
				// not confirmed.
				if (choose == JOptionPane.YES_OPTION) {
					boolean created = targetDir.mkdirs();
					if (!created) {
						Dialogs.showPlainMessage(
								this,
								MessageFormat.format("Der Ordner"
										+ " \"{0}\" konnte nicht angelegt"
										+ " werden.", targetDir.getName()));
					}
				}
			}
			// The settings are changed only after the installer reports success.
			boolean install = installer.install(targetDir);
			if (install) {
				update = true;
			}
			if (update) {
				try {
					// Order matters: the directory is set before the form directory is resolved
					// and before the lock is taken; `unlockDir` sits in `finally` so the lock is
					// released even when the import throws.
					SettingsStore settings = Application.getComponent(SettingsStore.class);
					settings.setDataDir(targetDir);
					FormDirectory.getInstance().resolveDirectory();
					settings.lockDataDir();
					try {
						settings.importSettingsFromDataDir();
					} finally {
						settings.unlockDir();
					}
				} catch (LockException e) {
					Application.getInstance().exceptionThrown(e);
					update = false;
				} catch (Exception e) {
					Application.getInstance().exceptionThrown(e);
					update = false;
				}
			}
		} catch (IOException e) {
			ComponentUtils.fireException(this, e);
		}
		return update;
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public String getTitle() {
		return "Datenverzeichnis";
	}

	@Override
	public String getText() {
		return "Bitte legen Sie nun fest, in welchem Verzeichnis das Programm"
				+ " seine Daten ablegen soll.<br>"
				+ "<br>"
				+ "Dies betrifft insbesondere die Projektdaten, die Sie"
				+ " vielleicht besonders sichern oder vertraulich"
				+ " behandeln möchten. Beachten Sie dabei bitte, dass"
				+ " Ihnen standardmäßig ein Verzeichnis vorgeschlagen wird,"
				+ " auf das auch andere Benutzer desselben Computers"
				+ " Zugriff haben können. Sollte dies nicht erwünscht sein,"
				+ " wählen Sie bitte ein anderes Verzeichnis. Wenn Sie mit"
				+ " verschiedenen Computern auf denselben Daten arbeiten"
				+ " möchten, können Sie auch ein Verzeichnis auf einem"
				+ " gemeinsam nutzbaren (Netzwerk-)Laufwerk verwenden.";
	}

	@Override
	public boolean isApplicable() {
		if (!validated) {
			SettingsStore settings = Application.getComponent(SettingsStore.class);
			// True when installing into the configured directory fails, e.g. it is null, missing,
			// the user refused to recreate missing files, or an `IOException` occurred; that is
			// when the user must choose a directory.
			validated = !installer.install(settings.getDataDir());
		}
		return validated;
	}

	@Override
	public boolean isVisible() {
		return isApplicable();
	}

	private void initLayout() {
		browseButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				browseDirectory();
			}
		});
		GuiTableLayoutBuilder builder = GuiTableLayoutBuilder
				.createWithoutMargins();
		builder.nextRow();
		builder.add("Datenverzeichnis:").add(pathField).letCurrentColumnGrow()
				.add(browseButton);
		builder.add("");
		builder.setColumnSize(3, 0);
		builder.layout(this);
	}
	
	private void browseDirectory() {
		try {
			// The chooser opens on the parent of the current canonical path with its name passed
			// along.
			File currentDir = new File(pathField.getText()).getCanonicalFile();
			DirectoryChooserDialog chooser = new DirectoryChooserDialog(ErrorAwareApplication.current().getHandler(),
					currentDir.getParentFile(), currentDir.getName());
			chooser.setModal(true);
			chooser.setVisible(true);
			if (chooser.isConfirmed()) {
				// The confirmed directory only updates the text field; nothing is stored until
				// `confirm`.
				File dir = chooser.initGlassPane();
				try {
					pathField.setText(dir.getCanonicalPath());
				} catch (IOException e) {
					Application.getInstance().exceptionThrown(e);
				}
			}
		} catch (IOException e) {
			ComponentUtils.fireException(this, e);
		}
	}

}
