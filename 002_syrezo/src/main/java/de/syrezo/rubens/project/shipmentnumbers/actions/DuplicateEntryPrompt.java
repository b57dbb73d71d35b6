/*
 * Asks the user, for each parse error that BatchIdParser reports, whether to skip the entry and
 * continue; YES and YES_TO_ALL return false, and any other answer returns true.
 */
package de.syrezo.rubens.project.shipmentnumbers.actions;

import de.syrezo.common.dialogs.ConfirmDialog;
import de.syrezo.common.dialogs.DefaultConfirmDialog;
import de.syrezo.common.strings.StringUtils;
import de.syrezo.rubens.s10.batch.BatchIdParser;
import de.syrezo.rubens.s10.batch.BatchParseException;

public class DuplicateEntryPrompt implements BatchIdParser.ErrorHandler {

	/**
	 * Set by YES_TO_ALL; from then on every further error returns false without asking. Each
	 * import creates a new prompt, so the choice lasts for one import.
	 */
	private boolean ignoreRemaining = false;
	
	@Override
	public boolean handle(BatchParseException e) {
		
		if (ignoreRemaining) {
			return false;
		}
		
		ConfirmDialog.ConfirmAnswer answer = DefaultConfirmDialog.getInstance().confirmYesNoAll(e.getMessage()
				+ StringUtils.lineSeparator + "Möchten Sie diesen Eintrag ignorieren und den Import fortsetzen?");
		
		switch (answer) {
		
		case YES:
			return false;
		case YES_TO_ALL:
			ignoreRemaining = true;
			return false;
		default:
			return true;
		}
	}

}
