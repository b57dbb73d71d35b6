/*
 * Removes the table rows selected in the view from the model; the panel's Delete key runs this
 * too, with a null event.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import java.awt.event.ActionEvent;

public class DeleteSelectedAction extends ShipmentNumbersAction {
	
	public DeleteSelectedAction() {
		super("Ausgewählte löschen");
		putValue(SHORT_DESCRIPTION, "löscht die ausgewählten Sendungsnummern");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		target.removeRows(view.getSelectedRows());
	}

}
