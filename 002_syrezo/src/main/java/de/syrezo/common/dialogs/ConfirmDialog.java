/*
 * Declares the confirmation prompts. Each takes a message and returns one ConfirmAnswer. The warn
 * variants offer the same choices as their confirm counterparts.
 */
package de.syrezo.common.dialogs;

public interface ConfirmDialog {

	public static enum ConfirmAnswer {
		YES, YES_TO_ALL, NO, CANCEL
	}

  public ConfirmAnswer confirmOkCancel(String message);

  public ConfirmAnswer warnOkCancel(String message);

	public ConfirmAnswer confirmYesNoCancel(String message);

	public ConfirmAnswer confirmYesNoAll(String message);

	public ConfirmAnswer confirmYesNo(String message);

	public ConfirmAnswer warnYesNo(String message);

	public ConfirmAnswer warnYesNoCancel(String message);

}
