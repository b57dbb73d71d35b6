package de.syrezo.gui.progress;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.rubens.core.Application;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Class that runs the task as {@link SwingWorker} with a {@link ProgressDialog}.
 */
public abstract class ProgressDialogTask {

	private ProgressDialog progressDialog;
	private Worker worker;
	
	/**
	 * Creates a new {@link ProgressDialogTask} with a dialog that displays progress between <code>min</code> and <code>max</code>. 
	 * 
	 * @param owner owner of the dialog, that gets displayed during running a task.
	 * @param dialogTitle dialog title
	 * @param dialogText text that is displayed above the progress bar
	 * @param min minimum progress
	 * @param max maximum progress
	 */
	public ProgressDialogTask(Window owner, String dialogTitle, String dialogText, int min, int max) {
		worker = new Worker(min, max);
	    // The listener uses progressDialog, which is assigned below. Events only arrive after
	    // execute(), by which time it is set.
	    worker.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("progress" == evt.getPropertyName()) {
		            int progress = (Integer) evt.getNewValue();
		            progressDialog.setProgress(progress);
		        } 
			}
	    });
	    
	    // The dialog always uses 0..100, because the worker's progress is a percentage whatever
	    // min and max are.
	    progressDialog = new ProgressDialog(owner, dialogTitle, dialogText, 0, 100); 	
	}
	
	/**
	 * Creates a new {@link ProgressDialogTask} with the minimum progress set to 0 and the maxmimum progress set to 100.
	 * 
	 * @param owner owner of the dialog, that gets displayed during running a task.
	 * @param dialogTitle dialog title
	 * @param dialogText text that is displayed above the progress bar
	 */
	public ProgressDialogTask(Window owner, String dialogTitle, String dialogText) {
		this(owner, dialogTitle, dialogText, 0, 100);
	}
	
	/**
	 * Sets the new minimum value of the progress, that is displayed in the dialog.
	 * 
	 * @param min new minimum value
	 */
	public void setMin(int min) {
		worker.min = min;
	}
	
	/**
	 * Sets the new maximum value of the progress, that is displayed in the dialog.
	 * 
	 * @param max new maximum value
	 */
	public void setMax(int max) {
		worker.max = max;
	}
	
	/**
	 * Starts the process to run the work in the {@link #doInBackground()} method, while displaying a progress dialog.<br>
	 * This method opens the dialog modal, so the program will stop at this point until the work is finished.
	 */
	public void execute() {
		// The worker must start first, since show() opens a modal dialog and blocks until done()
		// closes it.
		worker.execute();
		
	    progressDialog.show();
	}
	
	/**
	 * Returns the current progress, scaled to the range up to the maximum value.
	 * 
	 * @return current progress
	 */
	public int getProgress() {
		return worker.getScaledProgress();
	}
	
	/**
	 * Sets the new progress for this task. Throws an {@link IllegalArgumentException} if the progress is not between minimum and maximum.
	 *
	 * @param progress new progress
	 */
	public void setProgress(int progress) {
		worker.setScaledProgress(progress);
	}
	
	/**
	 * Returns the progress dialog that is shown during the progress runs.<br>
	 * This method returns the dialog in any case, not just while the process is running.
	 * You can make some changes to the dialog, which get applied when the progress starts.
	 * For example you can make the dialog cancelable with {@link ProgressDialog#makeCancelable(String)}.
	 *  
	 * @return progress dialog
	 */
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
	
	/**
	 * Method, that contains the background work of this task.
	 */
	protected abstract void doInBackground();
	
	/**
	 * Method, that gets executed by the EDT after the background work has finished. Here you can deal with the result of the task.<br>
	 * The dialog will get closed prior to calling this method. If the background work threw, this method is not called and
	 * the exception goes to the application's exception handling.
	 */
	protected abstract void done();
	
	private class Worker extends SwingWorker<Void, Void> {
			
		private int min;
		private int max;
	
		public Worker(int min, int max) {
			this.min = min;
			this.max = max;
		}
		
		@Override
		protected Void doInBackground() throws Exception {
			ProgressDialogTask.this.doInBackground();
			return null;
		}

		@Override
		protected void done() {
			progressDialog.close();
			try {
				get();
			} catch (InterruptedException | ExecutionException e) {
				// The work threw: its exception goes to the application's handler instead of done().
				Application.getInstance().handleThrowable(e.getCause() != null ? e.getCause() : e);
				return;
			}
			ProgressDialogTask.this.done();
		}
		
		private int getScaledProgress() {
			// Converts the worker's percentage back to task units. For example, 50 % with min 0 and
			// max 200 gives 0 + 50 * 200 / 100 = 100.
			return min + NumberUtils.roundToIntEven((double) super.getProgress() * (max - min) / 100D);
		}
		
		private void setScaledProgress(int progress) {
			if (progress < min || progress > max) {
				throw new IllegalArgumentException("Value of progress must be between " + min + " and " + max + ".");
			}
			
			// Converts task units to a percentage of the range, truncated. For example,
			// 1 of max 3 gives 33, and 150 with min 100 and max 200 gives 50.
			super.setProgress((int)((double)(progress - min) / (max - min) * 100));
		}
	}
}
