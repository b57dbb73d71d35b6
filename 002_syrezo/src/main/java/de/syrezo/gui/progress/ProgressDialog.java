/*
 * Wraps a modal JDialog holding an optional message, a caller-filled info panel, a progress bar
 * and a button bar that starts hidden. The window close button does nothing until cancel is
 * pressed; after that, closing disposes the dialog. setProgress and show pack and center the
 * dialog unless setSize was called first.
 */
package de.syrezo.gui.progress;

import de.syrezo.gui.ButtonBar;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressDialog {

	/**
	 * canceled is volatile, so a thread other than the one that sets it sees the update.
	 */
	private volatile boolean canceled = false;
	private boolean sizeSet = false;
		
	private Window owner;
	private JDialog dialog;
	private JProgressBar progressBar;
	private ButtonBar buttonBar;
	private JButton cancelButton;
	private JPanel infoPanel = new JPanel();
	
	public ProgressDialog(Window owner, String title, String msg, int min, int max) {
		
		this.owner = owner;
		
		progressBar = new JProgressBar(min, max);
		progressBar.setPreferredSize(new Dimension(0, 17));
		
		dialog = new JDialog(owner, title);
		dialog.setModal(true);
		dialog.add(buildContent(msg));
		// The window is closed only by the listener below once canceled is true, or by close.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
				if (canceled) {
					dialog.dispose();
				}
			}
		});
	}
	
	public void setSize(int width, int height) {
		dialog.setSize(width, height);
		dialog.setLocationRelativeTo(owner);
		sizeSet = true;
	}
	
	public void makeCancelable(String buttonText) {
		cancelButton.setText(buttonText);
		// The button bar becomes visible only here, because buildContent hides it.
		buttonBar.getPanel().setVisible(true);
	}
	
	public JPanel getInfoPanel() {
		return infoPanel;
	}
	
	public void setIndeterminateMode(boolean indeterminate) {
		progressBar.setIndeterminate(indeterminate);
	}

	public void setProgress(int progress) {
		progressBar.setValue(progress);
		
		// A progress update opens the dialog if it is not yet showing and not canceled. Because
		// the dialog is modal, setVisible(true) blocks the caller until the dialog is disposed.
		if (!canceled && !dialog.isVisible()) {
			if (!sizeSet) {
				dialog.pack();
				dialog.setLocationRelativeTo(owner);
			}
			dialog.setVisible(true);
		}
	}
	
	public boolean isCanceled() {
		return canceled;
	}
	
	public void show() {
		if (!sizeSet) {
			dialog.pack();
			dialog.setLocationRelativeTo(owner);
		}
		dialog.setVisible(true);
	}
	
	public void close() {
		dialog.dispose();
	}

	private JPanel buildContent(String msg) {
		buttonBar = new ButtonBar();

		cancelButton = buttonBar.addRightButton("", new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the flag is set here: the dialog stays open until close is called or the
				// window is closed afterwards.
				canceled = true;
			}
		});
		buttonBar.getPanel().setVisible(false);
		
		
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		
		if (msg != null) {
			builder.add(new JLabel(msg), GuiTableLayoutBuilder.HorizontalAlignment.LEFT, GuiTableLayoutBuilder.VerticalAlignment.CENTER).nextRow();
		}
		builder.add(infoPanel).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
		builder.add(progressBar, GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.CENTER).nextRow();
		builder.add(buttonBar.getPanel(), GuiTableLayoutBuilder.HorizontalAlignment.FILL, GuiTableLayoutBuilder.VerticalAlignment.CENTER);
		
		return builder.layout(); 
	}
	
}
