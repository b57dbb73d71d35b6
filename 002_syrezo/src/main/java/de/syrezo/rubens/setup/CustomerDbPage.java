/*
 * Runs the setup step in which the user chooses which customer database to use. The step wraps a
 * `CustomerDatabasePanel` that is created lazily and saved on confirm. It shows one of three
 * explanatory texts, picked by whether other programs' data directories were found and by the
 * platform. Whether the step applies depends on the OS and architecture and on the `AccessMode`
 * configured in `CustomerSettings`.
 */
package de.syrezo.rubens.setup;

import de.syrezo.common.system.OperatingSystem;
import de.syrezo.rubens.CustomerSettings;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.swing.UiException;
import de.syrezo.rubens.customer.AccessMode;
import de.syrezo.rubens.customer.PostManagerDataDirs;
import de.syrezo.rubens.settings.CustomerDatabasePanel;

import java.io.File;

import javax.swing.JPanel;

public class CustomerDbPage implements SetupStep {

	/**
	 * Created on the first `getPanel` call and reused afterwards, so `confirm` saves the same
	 * instance the user edited.
	 */
	private CustomerDatabasePanel databasePanel;

	public CustomerDbPage() {
	}
	
	@Override
	public boolean confirm() throws UiException {
		// Goes through `getPanel` rather than the field, so confirm still works when the panel was
		// never displayed.
		CustomerDatabasePanel panel = (CustomerDatabasePanel) getPanel();
		panel.save();
		return true;
	}

	@Override
	public String getText() {
		final String text;
		// Shared-database text when other data directories are present; on 32-bit Windows, advice
		// to use the standard database with the option to search; otherwise a note that only the
		// standard database exists.
		if (PostManagerDataDirs.needsDataDirSetup()) {
			text = "Auf Ihrem System wurden andere Programme der Deutschen"
					+ " Post AG gefunden. Sie können die dort hinterlegte"
					+ " Kundendatenbank mit dem Programm Deutsche Post"
					+ " Einlieferungslisten gemeinsam verwenden, so dass Sie"
					+ " die Kunden nicht doppelt pflegen müssen.<br>"
					+ "Beachten Sie dabei jedoch bitte, dass Deutsche Post "
					+ "Einlieferungslisten dann dauerhaft mit einer 32-Bit "
					+ "Java-Version betrieben werden muss.<br>"
					+ "<br>"
					+ "Sie können alternativ ein 64-Bit kompatibles und "
					+ "plattformunabhängiges Format verwenden. "
					+ "Mit diesem ist eine gemeinsame Nutzung der Kundendatenbank"
					+ " eines der gefundenen Programme jedoch nicht möglich.<br> ";
		} else if (OperatingSystem.isWindows() && !OperatingSystem.isX64()) {
			text = "Es wurden auf Ihrem System keine anderen Programme der"
					+ " Deutschen Post AG gefunden. Die Verwendung der "
					+ "plattformunabhängigen 64-Bit Standarddatenbank wird daher "
					+ "empfohlen. Alternativ können Sie an dieser Stelle nach einer"
					+ " Kundendatenbank anderer Programme der Deutschen Post AG "
					+ "suchen, wenn Sie sicher sind, solche installiert zu haben. "
					+ "Sie können dann die dort hinterlegten Kunden gemeinsam mit"
					+ " diesem Programm verwenden.<br>"
					+ "Beachten Sie dabei jedoch bitte, dass Deutsche Post "
					+ "Einlieferungslisten dann dauerhaft mit einer 32-Bit "
					+ "Java-Version betrieben werden muss.<br> ";
		} else {
			text = "Es gibt für diese Java-Version nur eine plattformunabhängige"
					+ " Standarddatenbank.<br> ";
		}
		return text;
	}

	@Override
	public JPanel getPanel() {
		if (databasePanel == null) {
			databasePanel = new CustomerDatabasePanel(true);
		}
		return databasePanel;
	}

	@Override
	public String getTitle() {
		return "Kundendatenbank auswählen";
	}

	@Override
	public boolean isApplicable() {
		// True only on non-64-bit Windows or Mac PPC; it is the result when no access mode is
		// configured at all.
		boolean standardDb = !OperatingSystem.isX64()
				&& (OperatingSystem.isWindows() || OperatingSystem.isMacPpc());
		CustomerSettings settings = Application.getComponent(CustomerSettings.class);
		final AccessMode configOrDefault = settings
				.getConfigOrDefault(true);
		if (configOrDefault == null) {
			return standardDb;
		}
		// Worked cases: 64-bit with `GEMEINSAM` gives true; any other mode gives false;
		// `GEMEINSAM` on 32-bit gives true without options, otherwise only while `kunde.dbf` is
		// absent from the `getLabel()` directory.
		if (OperatingSystem.isX64()
				&& configOrDefault == AccessMode.GEMEINSAM) {
			return true;
		}
		if (configOrDefault != AccessMode.GEMEINSAM) {
			return false;
		}
		if (settings.getOptions() == null) {
			return true;
		}
		File file = new File(settings.getLabel(), "kunde.dbf");
		return !file.exists();
	}

	@Override
	public boolean isVisible() {
		// Restricts display to Windows or Mac PPC, so a 64-bit Linux system with `GEMEINSAM` is
		// applicable but never shown.
		return (OperatingSystem.isWindows() || OperatingSystem.isMacPpc()) && isApplicable();
	}

}
