/*
 * Imports the clipboard text through ShipmentNumberImporter and reports how many IDs were added,
 * as ImportFromFileAction does for files.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.rubens.swing.ClipboardUtil;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.MessageFormat;

public class PasteFromClipboardAction extends ShipmentNumbersAction {
	
	public PasteFromClipboardAction() {
		super("Einfügen aus Zwischenablage");
		putValue(SHORT_DESCRIPTION, "liest Sendungs-IDs aus der Zwischenablage ein");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		String text = null;
		
		try {

			text = ClipboardUtil.getClipboardText();
			
		} catch (IOException e1) {
			DefaultMessageDialog.getInstance().showError(e1.getMessage());
			return;
		}
		
		// Null or empty clipboard text makes the importer return 0, so no message appears.
		int addedRows = ShipmentNumberImporter.importShipmentNumbers(target, text);
		
		if (addedRows > 0) {
			DefaultMessageDialog.getInstance().showInfo(MessageFormat.format("{0, choice, 1#Es wurde 1 Sendungs-ID hinzugefügt.|1<Es wurden {0} Sendungs-IDs hinzugefügt.}", addedRows));
		}
	}

}
