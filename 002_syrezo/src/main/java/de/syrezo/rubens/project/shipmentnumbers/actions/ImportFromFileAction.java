/*
 * Lets the user pick a file, reads its text and hands it to ShipmentNumberImporter, then reports
 * how many IDs were added.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.common.dialogs.DefaultMessageDialog;
import de.syrezo.common.file.FileUtils;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.gui.SwingUtils;
import de.syrezo.gui.fileselect.FileSelectDialog;
import de.syrezo.gui.fileselect.FileSelectDialogFactory;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

public class ImportFromFileAction extends ShipmentNumbersAction {

	public ImportFromFileAction() {
		super("Einfügen aus Datei...");
		putValue(SHORT_DESCRIPTION, "liest Sendungs-IDs aus einer Datei ein");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		FileSelectDialog srcFile = showFileDialog();
		srcFile.show();
		
		if (srcFile.isCanceled()) {
			return;
		}
		
		// read the file as Latin-1 first and fall back to UTF-8
		// if the Latin-1 text does not look like a list of IDs
		String path = srcFile.getPath();
		// A second read happens only when the Latin-1 text has a character that isValidIdList does
		// not allow; the UTF-8 text is then used without that check.
		String input = null;

		try {

			input = FileUtils.readString(path, StandardCharsets.ISO_8859_1.name());

			if (!ShipmentNumberImporter.isValidIdList(input)) {
				input = FileUtils.readString(path, StandardCharsets.UTF_8.name());
			}

		} catch (IOException e1) {
			DefaultMessageDialog.getInstance().showError("Die ausgewählte Datei \"" + path + "\" kann nicht eingelesen werden."
					+ StringUtils.lineSeparator + e1.getMessage());
			return;
		}
		
		int addedRows = ShipmentNumberImporter.importShipmentNumbers(target, input);
		
		// Nothing is shown when no row was added. The choice pattern picks the singular for 1 and
		// the plural above it, e.g. 3 gives "Es wurden 3 Sendungs-IDs hinzugefügt."
		if (addedRows > 0) {
			DefaultMessageDialog.getInstance().showInfo(MessageFormat.format("{0, choice, 1#Es wurde 1 Sendungs-ID hinzugefügt.|1<Es wurden {0} Sendungs-IDs hinzugefügt.}", addedRows));
		}
	}

	private FileSelectDialog showFileDialog() {
		
		// The focused window becomes the dialog's parent only when it is a Frame; otherwise the
		// parent stays null. The key makes the dialog remember the last used path.
		Frame parent = null;
		Window window = SwingUtils.getFocusedWindow();
		
		if (window instanceof Frame) {
			parent = (Frame) window;
		}
		
		return FileSelectDialogFactory.createRememberingLastPath("dpel/laendernachweissendungsids/file",
				parent,
				"Sendungs-ID-Quelle auswählen",
				FileSelectDialog.Mode.LOAD);
	}

	
}
