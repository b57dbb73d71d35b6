/*
 * Adds a run of consecutive IDs, starting at the dialog's start ID, under the dialog's country,
 * then closes the dialog.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.s10.IdSequence;
import de.syrezo.rubens.s10.InvalidIdException;
import de.syrezo.rubens.s10.S10Id;
import de.syrezo.rubens.s10.S10Validators;
import de.syrezo.rubens.project.laendernachweis.table.DuplicateProofException;

import java.awt.event.ActionEvent;
import java.util.Set;

public class GenerateSequenceAction extends ShipmentNumbersAction {

	public GenerateSequenceAction() {
		super("OK");
		putValue(SHORT_DESCRIPTION, "generiert Sendungs-IDs auf Grundlage der angegebenen Daten");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		String id = view.getTitle();
		int count = view.getCount();
		LocalizedItem land = view.getSequenceLand();
		
		// A count of zero or less returns silently and leaves the dialog open.
		if (count <= 0) {
			return;
		}

		if (land == null) {
			DefaultMessageDialog.getInstance().showError("Bitte wählen Sie ein Land aus.");
			return;
		}

		S10Id s10id;
		
		try {
			
			// The start ID is validated first; IdSequence then builds the set of IDs from it and
			// the count.
			s10id = S10Id.create(id, S10Validators.createDefault());
			IdSequence sequence = new IdSequence(s10id, count);
			Set<String> ids = sequence.generate();
			target.addProofs(ids, land);
			// reload closes the dialog and clearSelection empties both ID fields. Both run only
			// after the IDs were added, so on either error below the dialog stays open with its
			// input for another try.
			view.reload();
			view.clearSelection();
			
		} catch (DuplicateProofException e1) {
			DefaultMessageDialog.getInstance().showError("Die Start-Parameter für die Generierung der Sendungs-IDs würden zu Kollisionen mit bereits vorhandenen Sendungs-IDs führen."
					+ StringUtils.lineSeparator + "Bitte verwenden Sie eine andere Start-ID.");
		} catch (InvalidIdException e1) {
			DefaultMessageDialog.getInstance().showError("Die Start-Parameter für die Generierung der Sendungs-ID führen zu ungültigen IDs:"
					+ StringUtils.lineSeparator + e1.getMessage());
		}
	}

}
