/*
 * Declares how to show an info, error or warning message.
 */
package de.syrezo.common.dialogs;

public interface MessageDialog {

	public void showInfo(String msg);
	
	public void showError(String msg);
	
	public void showWarning(String msg);
	
}
