/*
 * Shows a message, a progress bar and a cancel button. Setters only store values in fields, and
 * scheduleUpdate queues updateView on the event dispatch thread, which copies them to the
 * components. This lets a worker thread set several values and request one refresh. reset() sets
 * both bounds to -1, so the bar starts indeterminate.
 */
package de.syrezo.rubens.swing;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;

import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

class ProgressDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;

	private final JProgressBar progressBar = new JProgressBar();

	private final JLabel messageLabel = new JLabel("Bitte warten...");

	private final JButton cancelButton = new JButton("Abbrechen");

	private String message;
	private String title;
	private Icon icon;
	private int minimum;
	private int maximum;
	private int value;

	private ActionListener cancelListener;

    public ProgressDialog(JFrame parent) {
		super(parent);
		buildLayout();
		reset();
	}

	private void buildLayout() {
		setTitle("Bitte warten...");
		setResizable(false);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(250, 120);

        GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();

        builder.add(messageLabel, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                GuiTableLayoutBuilder.VerticalAlignment.FILL).letCurrentColumnGrow().nextRow();
        builder.add(progressBar, 3, 1, GuiTableLayoutBuilder.HorizontalAlignment.FILL,
                GuiTableLayoutBuilder.VerticalAlignment.CENTER).letCurrentRowGrow().nextRow();
        builder.skip().add(cancelButton);

        builder.layout(getContentPane());
    }

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setRange(int minimum, int maximum) {
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * Applies the current settings to the components on the event dispatch thread.
	 */
	public void scheduleUpdate() {
		// Each call queues its own refresh, which reads the fields when it runs rather than when
		// it was queued.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				updateView();
			}

		});
	}

	private void reset() {
		setCancelListener((ActionListener) null);
		minimum = -1;
		maximum = -1;
		value = 0;
		// The icon field is left as is, so the next updateView applies it again.
		messageLabel.setIcon(null);
	}

	public void setPendingTitle(String title) {
		this.title = title;
	}

	/**
	 * Detaching the old listener first keeps at most one attached. Passing null leaves none, which
	 * hides the button on the next update.
	 */
	public void setCancelListener(ActionListener listener) {
		if (cancelListener != null) {
			cancelButton.removeActionListener(cancelListener);
		}
		this.cancelListener = listener;
		if (cancelListener != null) {
			cancelButton.addActionListener(cancelListener);
		}
	}

	private void updateView() {
		// Replaces the title set in buildLayout with the one from setPendingTitle.
		setTitle(title);
		messageLabel.setIcon(icon);
		messageLabel.setText(message);

		if (progressBar.getMinimum() != minimum) {
			progressBar.setMinimum(minimum);
		}
		if (progressBar.getMaximum() != maximum) {
			progressBar.setMaximum(maximum);
		}
		if (progressBar.getValue() != value) {
			progressBar.setValue(value);
		}
		// Any negative bound makes the bar indeterminate. For example, setRange(0, 100) and
		// setValue(40) give a determinate bar at 40 percent after the next update.
		progressBar.setIndeterminate(progressBar.getMinimum() < 0 || progressBar.getMaximum() < 0);

		if (cancelListener != null) {
			cancelButton.setVisible(true);
		} else {
			cancelButton.setVisible(false);
		}
	}
}
