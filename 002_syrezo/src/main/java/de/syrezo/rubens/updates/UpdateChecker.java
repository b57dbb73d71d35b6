/*
 * Runs whichever of the news and update checks are switched on, showing results in NewsDialog
 * windows and messages in the application's dialogs. runScheduledChecks decides from
 * InternetSettings which checks are due, configures an instance and calls runChecks. An
 * IOException from either check ends the run and offers to disable both automatic checks.
 */
package de.syrezo.rubens.updates;

import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.util.dates.DateUtils;
import de.syrezo.rubens.swing.BusyIndicator;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.ErrorAwareApplication;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Überprüft auf neue News und / oder Programm-Updates.
 */
public class UpdateChecker {

	private boolean checkNews;
	private boolean checkUpdates;
	private boolean silent;

	public boolean getCheckNews() {
		return checkNews;
	}

	public void setCheckNews(boolean checkNews) {
		this.checkNews = checkNews;
	}

	public boolean getCheckUpdates() {
		return checkUpdates;
	}

	public void setCheckUpdates(boolean checkUpdates) {
		this.checkUpdates = checkUpdates;
	}

	/**
	 * News runs before updates, so an IOException from the news check skips the update check.
	 */
	public void runChecks() {
		try {
			if (getCheckNews()) {
				checkNews();
			}

			if (getCheckUpdates()) {
				checkForUpdates();
			}

		} catch (IOException e) {
			handleError(e);
		}
	}

	/**
	 * Found updates always open the dialog; an empty result shows an information message only when
	 * not silent.
	 */
	private void checkForUpdates() throws IOException {
		BusyIndicator.updateMessage("\u00dcberpr\u00fcfe auf neue Updates...", "Internet");

		UpdateFeed checker = new UpdateFeed();
		checker.check();
		if (!checker.getItems().isEmpty()) {
			NewsDialog dlg = new NewsDialog(checker.getItems(), false);
			dlg.setVisible(true);
		} else if (!silent) {
			Dialogs.showMessage(ErrorAwareApplication.current().getHandler(), "Die vorhandenen Module sind bereits alle auf dem neuesten Stand.", "Update",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void checkNews() throws IOException {
		BusyIndicator.updateMessage("\u00dcberpr\u00fcfe auf aktuelle News...", "Internet");

		NewsFeed feed = new NewsFeed();
		feed.refresh();
		if (!feed.getItems().isEmpty()) {
			NewsDialog dlg = new NewsDialog(feed.getItems(), true);
			// In silent mode the news dialog opens only when it shows at least one item.
			if (dlg.getVisibleCount() > 0 || !silent) {
				dlg.setVisible(true);
			}
		}
	}

	/**
	 * If the user picks the first option (index 0), both automatic checks are switched off in the
	 * settings; any other answer leaves them as they are.
	 */
	private void handleError(IOException e) {
		if (0 == Dialogs.askOption(ErrorAwareApplication.current().getHandler(),
				MessageFormat.format("Beim Verbinden mit dem Internet trat folgender Fehler auf:\n\n{0}\n\nSoll die automatische \u00dcberpr\u00fcfung deaktiviert werden?", e.getMessage()), "Fehler", 0, JOptionPane.ERROR_MESSAGE)) {
			InternetSettings settings = Application.getComponent(InternetSettings.class);
			settings.setNewsEnabled(false);
			settings.setUpdatesEnabled(false);
		}
	}

	/**
	 * Prüft nach Ablauf des Überprüfungs-Intervalls nach News und Updates und öffnet den Dialog mit den Ergebnissen
	 */
	public static void runScheduledChecks(boolean silent) {
		UpdateChecker checker = new UpdateChecker();
		InternetSettings settings = Application.getComponent(InternetSettings.class);

		Date lastCheck = settings.getLastNewsCheck();
		boolean newsEnabled = settings.getNewsEnabled()
				&& (lastCheck == null || DateUtils.daysBetween(lastCheck, new Date()) >= settings.getNewsInterval());

		boolean updatesEnabled = false;
		lastCheck = settings.getLastUpdateCheck();
		updatesEnabled = settings.getUpdatesEnabled()
				&& (lastCheck == null || DateUtils.daysBetween(lastCheck, new Date()) >= settings.getUpdateInterval());

		checker.setCheckNews(newsEnabled);
		checker.setCheckUpdates(updatesEnabled);
		checker.setSilent(silent);
		checker.runChecks();
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

}
