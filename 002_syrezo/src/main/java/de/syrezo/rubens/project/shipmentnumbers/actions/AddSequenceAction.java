/*
 * Opens the sequence dialog by calling the view's refresh, which builds, prefills and shows it;
 * the IDs themselves are added later by GenerateSequenceAction.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import java.awt.event.ActionEvent;

public class AddSequenceAction extends ShipmentNumbersAction {
	
	public AddSequenceAction() {
		super("Sequenz hinzufügen...");
		putValue(SHORT_DESCRIPTION, "fügt eine Sequenz von Sendungsnummern hinzu");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		view.refresh();
	}

}
