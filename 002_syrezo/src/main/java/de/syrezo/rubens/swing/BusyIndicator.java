/*
 * Static methods store texts and progress values on the shared dialog and then schedule its
 * refresh on the event dispatch thread. Texts persist between calls, so a null argument keeps the
 * previous text; the texts are cleared only when the last running task finishes. A task's
 * exception is not rethrown to the caller but passed to the Application's exception handler.
 */
package de.syrezo.rubens.swing;

import de.syrezo.gui.SwingUtils;
import de.syrezo.rubens.core.Application;

import java.awt.Dialog;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Singleton that runs a ThrowingTask in a SwingWorker while a modal ProgressDialog is shown.
 * Nested tasks share one dialog, counted by busyCount.
 */
public class BusyIndicator {

	private class TaskWorker extends SwingWorker<Object, Object> {

		private final ThrowingTask task;

		public TaskWorker(ThrowingTask task) {
			this.task = task;
		}

        @Override
        protected Object doInBackground() throws Exception {
            try {
                task.run();
                return Boolean.TRUE;

            } catch (final Exception ex) {
                // Reports the exception later on the event dispatch thread and returns null rather
                // than Boolean.TRUE; done() still runs afterwards and closes the dialog.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        Application.getInstance().exceptionThrown(ex);
                    }
                });
                return null;
            }
        }

        @Override
        protected void done() {
            // Runs on the event dispatch thread after doInBackground returns, whether the task
            // failed or not, so each started task lowers busyCount once.
            closeDialog();
        }
    }

	private static final BusyIndicator INSTANCE = new BusyIndicator();

	private static final String DEFAULT_MESSAGE = "Bitte warten...";
	private static final String EMPTY_DETAIL = "";

	public static void runWithProgress(ThrowingTask task) {
		runWithProgress(task, null, null);
	}

	public static void runWithProgress(ThrowingTask task, String message, String detail) {
		INSTANCE.runTask(task, message, detail);
	}

	public static void updateMessage(String message) {
		updateMessage(message, null);
	}

	public static void updateMessage(String message, String detail) {
		INSTANCE.updateTexts(message, detail);
	}

	public static void setProgressRange(int minimum, int maximum) {
		INSTANCE.updateRange(minimum, maximum);
	}

	public static void setProgress(int value) {
		INSTANCE.updateValue(value);
	}

	private int busyCount = 0;

	private String message;
	private String detail;

	private ProgressDialog dialog;

	private BusyIndicator() {
		// verhindert Instantiierung von außen
	}

	private void runTask(ThrowingTask task, String message, String detail) {
		TaskWorker m = new TaskWorker(task);
		openDialog();
		updateTexts(message, detail);
		// openDialog comes first so the texts reach the new dialog. setVisible comes last because
		// the modal dialog blocks here while events keep being dispatched, and done() closes the
		// dialog during that time.
		m.execute();
		dialog.setVisible(true);
	}

	/**
	 * A null argument keeps the stored text and falls back to the default message or the empty
	 * detail only if none is stored. The detail is passed on as the dialog title.
	 */
	private synchronized void updateTexts(String msg, String detail) {
		if (msg == null) {
			if (message == null) {
				message = DEFAULT_MESSAGE;
			}
		} else {
			message = msg;
		}

		if (detail == null) {
			if (this.detail == null) {
				this.detail = EMPTY_DETAIL;
			}
		} else {
			this.detail = detail;
		}

		if (dialog != null) {
			dialog.setPendingTitle(this.detail);
			dialog.setMessage(message);
			dialog.scheduleUpdate();
		}
	}

	private void updateRange(int minimum, int maximum) {
		if (dialog != null) {
			dialog.setRange(minimum, maximum);
			dialog.scheduleUpdate();
		}
	}

	private void updateValue(int value) {
		if (dialog != null) {
			dialog.setValue(value);
			dialog.scheduleUpdate();
		}
	}

	private synchronized void openDialog() {
        busyCount++;
        // Only the first of nested tasks creates the dialog. Without an ErrorAwareApplication the
        // dialog has no owner frame.
        if (busyCount == 1 && dialog == null) {
            ErrorAwareApplication currentApp = ErrorAwareApplication.current();
            if (currentApp != null) {
                dialog = new ProgressDialog(currentApp.getHandler());
            } else {
                dialog = new ProgressDialog(null);
            }
            dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		}
	}

	private synchronized void closeDialog() {
		busyCount--;
		if (busyCount == 0) {
			SwingUtils.closeWindow(dialog);
			dialog = null;
			detail = null;
			message = null;
		}
	}

}
