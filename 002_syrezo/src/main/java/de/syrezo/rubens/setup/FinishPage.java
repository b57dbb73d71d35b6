/*
 * Presents the closing wizard step with a thank-you text and no panel; it is never applicable but
 * always visible, and confirming always succeeds.
 */
package de.syrezo.rubens.setup;

import de.syrezo.rubens.swing.UiException;

import javax.swing.JPanel;

public class FinishPage implements SetupStep {

	@Override
	public boolean confirm() throws UiException {
		return true;
	}

	@Override
	public String getText() {
		return "Vielen Dank!<br><br>Das Programm ist nun vollständig eingerichtet "
				+ "und Sie können direkt mit dem Erstellen von Projekten bzw. "
				+ "Ausfüllen von Einlieferungslisten beginnen.<br><br>"
				+ "Viel Erfolg.";
	}

	@Override
	public JPanel getPanel() {
		// No panel exists for this step; only its title and text are provided.
		return null;
	}

	@Override
	public String getTitle() {
		return "Einrichtung beendet";
	}

	@Override
	public boolean isApplicable() {
		return false;
	}

	@Override
	public boolean isVisible() {
		return true;
	}
	
}
