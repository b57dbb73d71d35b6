/*
 * An OK/Cancel dialog titled "Neues Projekt" that shows a ProductSelectionPanel and lets the
 * caller read the chosen ProductKind. The constructor builds the content and then packs the dialog
 * to fit it.
 */
package de.syrezo.rubens.project;

import de.syrezo.rubens.swing.OkCancelDialog;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewProjectDialog extends OkCancelDialog {

	private static final long SERIAL_VERSION_UID = 1L;
	private static final Logger LOG = LoggerFactory.getLogger(NewProjectDialog.class);

	private ProductSelectionPanel projectPanel;

	public NewProjectDialog(JFrame frame) {
		super(frame);

		initialize();
		pack();
	}

	private void initialize() {
		try {
			// The listener fires only when the window opens, after projectPanel has been assigned,
			// so it can bring the dialog forward and give the panel keyboard focus.
			addWindowListener(new WindowAdapter() {

				@Override
				public void windowOpened(WindowEvent e) {
					toFront();
					projectPanel.requestFocusInWindow();
				}
			});
			getContentPanel().setLayout(new BorderLayout());
			setResizable(false);
			setTitle("Neues Projekt");

			projectPanel = new ProductSelectionPanel();
			getContentPanel().add(projectPanel, BorderLayout.CENTER);

		} catch (Exception err) {
			LOG.error(err.getMessage(), err);
		}
	}

	public ProductKind getSelectedKind() {
		return projectPanel.getSelected();
	}
}
