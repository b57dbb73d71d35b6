package de.syrezo.rubens.common.ui;

import de.syrezo.rubens.swing.BusyIndicator;

/**
 * Runs a task in the background while a modal progress dialog is shown (see
 * {@link BusyIndicator}), and lets the running task change the dialog's texts.
 */
public final class ProgressDialog {

	private ProgressDialog() {
	}

	public static void runTask(ActionTask task) {
		runTask(task, null, null);
	}

	public static void runTask(ActionTask task, String message, String title) {
		BusyIndicator.runWithProgress(task::execute, message, title);
	}

	public static void run(ActionTask task) {
		runTask(task);
	}

	public static void run(ActionTask task, String message, String title) {
		runTask(task, message, title);
	}

	/**
	 * Shows the message and title in the dialog of the running task.
	 */
	public static void show(String message, String title) {
		BusyIndicator.updateMessage(message, title);
	}

	public static void showProgress(String message, String title) {
		show(message, title);
	}

	public static void showMessage(String message) {
		BusyIndicator.updateMessage(message);
	}
}
