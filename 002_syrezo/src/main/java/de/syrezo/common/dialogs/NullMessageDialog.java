/*
 * Silently drops info and warning messages, but turns an error into an
 * UnsupportedOperationException that carries the message.
 */
package de.syrezo.common.dialogs;

public class NullMessageDialog implements MessageDialog {

	@Override
	public void showInfo(String msg) {
	}

	@Override
	public void showError(String msg) {
	  throw new UnsupportedOperationException(msg);
	}

	@Override
	public void showWarning(String msg) {
	}

}
