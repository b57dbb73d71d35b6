/*
 * Settings tab for automatic news and update checks, plus proxy settings. The constructor reads
 * the shared InternetSettings component once to fill the labels, spinners and checkboxes, and each
 * checkbox toggles the enabled state of its interval controls. The two check-now buttons run a
 * feed check at once, show any results in a NewsDialog and refresh the last-check label from the
 * settings. Nothing is written back until save is called.
 */
package de.syrezo.rubens.updates;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.numberfields.NumberSpinner;
import de.syrezo.rubens.core.Application;
import de.syrezo.rubens.links.ProxySettingsPanel;
import de.syrezo.rubens.settings.SettingsTab;
import de.syrezo.rubens.swing.ComponentUtils;
import de.syrezo.rubens.swing.Dialogs;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.swing.UiException;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Einstellungen vornehmen, die in der Klasse InternetSettings abgelegt werden.
 */
public class InternetSettingsPanel extends SettingsTab implements MessageHandler {

	private static final long serialVersionUID = 1L;

	private JCheckBox newsCheckBox = new JCheckBox("Automatische Suche nach News aktivieren");
	private JCheckBox updateCheckBox = new JCheckBox("Automatische Update-\u00dcberpr\u00fcfung aktivieren");

	private NumberSpinner newsIntervalSpinner = new NumberSpinner(1.0, 0.0, 100.0, 0);
	private JLabel newsIntervalLabel = new JLabel("Anzahl Tage zwischen News-\u00dcberpr\u00fcfung:");
	private JButton newsCheckButton = new JButton("Jetzt \u00dcberpr\u00fcfen");
	private JLabel lastNewsCheckLabel = new JLabel();

	private JLabel updateIntervalLabel = new JLabel("Anzahl Tage zwischen Update-\u00dcberpr\u00fcfung:");
	private NumberSpinner updateIntervalSpinner = new NumberSpinner(1.0, 0.0, 100.0, 0);

	private ProxySettingsPanel moduleSelector = new ProxySettingsPanel(true);

	private JLabel lastUpdateCheckLabel = new JLabel();
	private JButton updateCheckButton = new JButton("Jetzt \u00dcberpr\u00fcfen");

	public InternetSettingsPanel() {
		super("Internet");
		buildUi();
		assignComponentNames("Internet");
	}

	private void buildUi() {
		// Each last-check label shows a short German-format date, or a placeholder when no check
		// has been recorded yet.
		final InternetSettings settings = Application.getComponent(InternetSettings.class);

		if (settings.getLastNewsCheck() == null) {
			lastNewsCheckLabel.setText("<bislang keine \u00dcberpr\u00fcfung durchgef\u00fchrt>");
		} else {
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
			lastNewsCheckLabel.setText("Letzte \u00dcberpr\u00fcfung: " + dateFormat.format(settings.getLastNewsCheck()));
		}
		if (settings.getLastUpdateCheck() == null) {
			lastUpdateCheckLabel.setText("<bislang keine \u00dcberpr\u00fcfung durchgef\u00fchrt>");
		} else {
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
			lastUpdateCheckLabel.setText("Letzte \u00dcberpr\u00fcfung: " + dateFormat.format(settings.getLastUpdateCheck()));
		}

		newsIntervalSpinner.setValueTypesafe(settings.getNewsInterval());
		newsCheckButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				checkNewsNow();
			}
		});
		newsCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setNewsFieldsEnabled();
			}
		});
		// setSelected fires no ActionEvent, so setNewsFieldsEnabled is called explicitly to match
		// the enabled state to the stored flag; the update checkbox below is handled the same way.
		newsCheckBox.setSelected(settings.getNewsEnabled());
		setNewsFieldsEnabled();

		updateIntervalSpinner.setValueTypesafe(settings.getUpdateInterval());
		updateCheckButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				checkUpdatesNow();
			}
		});
		updateCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setUpdateFieldsEnabled();
			}
		});
		updateCheckBox.setSelected(settings.getUpdatesEnabled());
		setUpdateFieldsEnabled();

		// Layout grid: the separator and the proxy panel span 8 cells, and each checkbox row skips
		// one cell and spans 5. The interval and last-check rows skip two cells, which indents
		// them under their checkbox.
		GuiTableLayoutBuilder gl = new GuiTableLayoutBuilder();

		gl.addSeparator("Automatische \u00dcberpr\u00fcfung", 8).letCurrentColumnGrow().nextRow();

		gl.skip().add(newsCheckBox, 5).nextRow();

		gl.skip().skip().add(newsIntervalLabel).add(newsIntervalSpinner).nextRow();

		gl.skip().skip().add(lastNewsCheckLabel).add(newsCheckButton).nextRow();

		gl.skip().add(updateCheckBox, 5).nextRow();

		gl.skip().skip().add(updateIntervalLabel).add(updateIntervalSpinner).nextRow();

		gl.skip().skip().add(lastUpdateCheckLabel).add(updateCheckButton).nextRow();

		gl.add(moduleSelector, 8);

		gl.layout(this);
	}

	/**
	 * Only the interval label and spinner follow the checkbox. The check-now button and last-check
	 * label stay enabled, so a manual check still works with automatic checks off.
	 */
	private void setUpdateFieldsEnabled() {
		boolean b = updateCheckBox.isSelected();
		updateIntervalLabel.setEnabled(b);
		updateIntervalSpinner.setEnabled(b);
	}

	private void setNewsFieldsEnabled() {
		boolean b = newsCheckBox.isSelected();
		newsIntervalLabel.setEnabled(b);
		newsIntervalSpinner.setEnabled(b);
	}

	/**
	 * Shows the busy state for the whole check and clears it in finally, also on failure. refresh
	 * stamps the last news check, so the label read afterwards shows the new date. The dialog is
	 * modal, so the label updates only after it closes. With no items, no dialog appears. An
	 * IOException is passed to ComponentUtils.fireException.
	 */
	private void checkNewsNow() {
		ComponentUtils.setBusy((Component) this, true);
		try {
			NewsFeed feed = new NewsFeed();
			feed.refresh();
			if (feed.getItems().size() > 0) {
				NewsDialog newsDialog = new NewsDialog(feed.getItems(), true);
				newsDialog.setModal(true);
				newsDialog.setVisible(true);
			}
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
			InternetSettings settings = Application.getComponent(InternetSettings.class);
			lastNewsCheckLabel.setText("Letzte \u00dcberpr\u00fcfung: " + dateFormat.format(settings.getLastNewsCheck()));
		} catch (IOException e) {
			ComponentUtils.fireException(this, e);
		} finally {
			ComponentUtils.setBusy((Component) this, false);
		}
	}

	/**
	 * Same flow as checkNewsNow with two differences. An empty result shows an information
	 * message, and the label is updated only when a last update check date is stored.
	 */
	private void checkUpdatesNow() {
		ComponentUtils.setBusy((Component) this, true);
		try {
			UpdateFeed updateChecker = new UpdateFeed();
			updateChecker.check();
			if (updateChecker.getItems().size() > 0) {
				NewsDialog newsDialog = new NewsDialog(updateChecker.getItems(), false);
				newsDialog.setModal(true);
				newsDialog.setVisible(true);
			} else {
				Dialogs.showInfo(this, "Die vorhandenen Module sind bereits alle auf dem neuesten Stand.");
			}

			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.GERMANY);
			InternetSettings settings = Application.getComponent(InternetSettings.class);
			if (settings.getLastUpdateCheck() != null) {
				lastUpdateCheckLabel.setText("Letzte \u00dcberpr\u00fcfung: " + dateFormat.format(settings.getLastUpdateCheck()));
			}
		} catch (IOException e) {
			ComponentUtils.fireException(this, e);
		} finally {
			ComponentUtils.setBusy((Component) this, false);
		}
	}

	@Override
	public void save() throws UiException {
		final InternetSettings settings = Application.getComponent(InternetSettings.class);
		settings.setNewsEnabled(newsCheckBox.isSelected());
		settings.setNewsInterval(newsIntervalSpinner.getValueAsInt());
		settings.setUpdatesEnabled(updateCheckBox.isSelected());
		settings.setUpdateInterval(updateIntervalSpinner.getValueAsInt());
		moduleSelector.save();
	}

	@Override
	public void assignComponentNames(String... element) {
		ComponentUtils.setComponentName(this.newsCheckBox, "AutomatischeSucheNachNewsAktivieren", element);
		ComponentUtils.setComponentName(this.updateCheckBox, "AutomatischeUpdateUeberpruefungAktivieren", element);
		ComponentUtils.setComponentName(this.newsIntervalSpinner, "AnzahlTageZwischenNewsUeberpruefung", element);
		ComponentUtils.setComponentName(newsCheckButton, "NewsJetztUeberpruefen", element);
		ComponentUtils.setComponentName(updateCheckButton, "UpdateJetztUeberpruefen", element);
		ComponentUtils.setComponentName(this.updateIntervalSpinner, "AnzahlTageZwischenUpdateUeberpruefung", element);
		moduleSelector.assignComponentNames(element);
	}

}
