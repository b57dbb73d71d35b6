/*
 * A button dialog that shows validation messages in a scrollable list filling its content panel.
 * setResults hands messages to the dialog's own ValidationModel and re-packs, so the dialog
 * resizes to the new content.
 */
package de.syrezo.rubens.validation;

import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.HorizontalAlignment;
import de.syrezo.gui.builder.GuiTableLayoutBuilder.VerticalAlignment;
import de.syrezo.rubens.swing.ButtonDialog;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationDialog extends ButtonDialog {

	
	private static final long serialVersionUID = 1L;
	private final static Logger LOG = LoggerFactory.getLogger(ValidationDialog.class);

	private final ValidationModel model;
	private final JComponent scrollPane;
	

	public ValidationDialog(JFrame parent) {
		super(parent);
		model = new ValidationModel();
		// contentPanel is passed as owner, so the renderer wraps each message to that panel's
		// width minus 50 pixels.
		scrollPane =  ValidationViews.createView(model, contentPanel);
		
		initComponents();
		
		pack();
	}

	private void initComponents() {

		// A failure while building the layout is only logged; the constructor still goes on to
		// pack the dialog.
		try {
			GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
			builder.clearMargins();
			builder.add(scrollPane , HorizontalAlignment.FILL ,VerticalAlignment.FILL).letCurrentColumnGrow().letCurrentRowGrow().nextRow();
			builder.layout(contentPanel);
			
			contentPanel.setPreferredSize(new Dimension(550, 200));
			scrollPane.setPreferredSize(contentPanel.getSize());
			
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}

	}
	
	public void setResults( MessageList results) {
		// With replaceOnUpdate left at its default of true, the model stores the messages
		// reordered with errors first, then warnings, then infos.
		this.model.updateResults(results);
		pack();
	}

}
