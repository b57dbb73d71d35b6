/*
 * Adds the ID from the single-entry row under the chosen country, after checking that it is a
 * valid S10 ID.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.s10.InvalidIdException;
import de.syrezo.rubens.s10.S10Id;
import de.syrezo.rubens.s10.S10Validators;
import de.syrezo.rubens.project.laendernachweis.table.DuplicateProofException;

import java.awt.event.ActionEvent;

public class AddSingleAction extends ShipmentNumbersAction {

	public AddSingleAction() {
		super("Hinzufügen");
		putValue(SHORT_DESCRIPTION, "fügt die eingegebene Sendungs-ID hinzu");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		String id = view.getName();
		LocalizedItem land = view.getSingleLand();
		
		// The country check runs first, so an empty country is reported before the ID is looked
		// at.
		if (land == null) {
			DefaultMessageDialog.getInstance().showError("Bitte wählen Sie ein Land aus.");
			return;
		}
		
		try {
			
			// validates the ID; throws if it is invalid
			S10Id.create(id, S10Validators.createDefault());
			target.addProof(id, land);
			// The ID fields are emptied only after a successful add; on either error the typed ID
			// stays in place for correction.
			view.clearSelection();
			
		} catch (InvalidIdException e1) {
			DefaultMessageDialog.getInstance().showError(e1.getMessage());
		} catch (DuplicateProofException e1) {
			DefaultMessageDialog.getInstance().showError("Die ID \"" + id + "\" ist bereits im Projekt enthalten.");
		}
		
	}

}
