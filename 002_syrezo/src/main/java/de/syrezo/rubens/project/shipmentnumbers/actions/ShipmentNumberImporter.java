/*
 * Parses text into IDs grouped by country and adds each group to the model, summing the rows
 * added.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.core.LocalizedItem;
import de.syrezo.rubens.s10.batch.BatchIdParser;
import de.syrezo.rubens.s10.batch.BatchParseException;
import de.syrezo.rubens.project.laendernachweis.table.DuplicateProofException;
import de.syrezo.rubens.project.laendernachweis.table.ProofTableModel;

import java.util.Map;
import java.util.Set;

public class ShipmentNumberImporter {
	
	public static int importShipmentNumbers(ProofTableModel target, String input) {
		
		int addedRows = 0;
		
		// Null or empty input returns 0 without parsing.
		if (input == null || input.isEmpty()) {
			return addedRows;
		}
		
		BatchIdParser parser = new BatchIdParser();
		// A new prompt is made per call, so a yes-to-all answer covers only this import.
		parser.setErrorHandler(new DuplicateEntryPrompt());
		Map<LocalizedItem, Set<String>> result = null;
		
		try {

			result = parser.parseIds(input);
			
		} catch (BatchParseException e) {
			DefaultMessageDialog.getInstance().showError(e.getMessage());
			return addedRows;
		}
		
		if (result == null) {
			return addedRows;
		}
		
		for (Map.Entry<LocalizedItem, Set<String>> entry : result.entrySet()) {
			
			Set<String> ids = entry.getValue();
			LocalizedItem iso = entry.getKey();
			
			try {
				
				addedRows += target.addProofs(ids, iso);
				
			} catch (DuplicateProofException e) {
				DefaultMessageDialog.getInstance().showError("Die eingelesenen Daten für das Land \"" + iso.getGermanLabel() + "\" enthalten Sendungs-IDs, "
						+ "die bereits im Projekt enthalten sind, und wurden daher nicht importiert.");
			}
		}
		
		return addedRows;
	}
	
	/**
	 * True when every character falls within the character class; the * lets an empty string match
	 * too.
	 */
	public static boolean isValidIdList(String content) {
		return content.matches("^[A-Za-z0-9\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df-\u00e7\u00f4'\u00e3\u00e9\u00ed\u00c9\u00c5\\s\\t\\n; ]*$");
	}

}
