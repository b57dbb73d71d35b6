/*
 * Edits the order's free-text notes in a word-wrapping text area. The document listener copies the
 * whole text into the project's context on every insert, removal or attribute change. activate
 * fills the area from the project while the updating flag is set, so the filled text isn't written
 * back. The area is editable only when a context exists and is not locked.
 */
package de.syrezo.rubens.project.shipment;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.awt.BorderLayout;
import java.util.EnumSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The notes of a franking-service order: a free text kept with the project. Edits go straight to
 * the project while the step is shown.
 */
public class ShipmentNotes extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final JTextArea text = new JTextArea(8, 60);

	private ShippingOptionsPanel project;

	/** Set while the text is filled from the project, so the listener doesn't write it back. */
	private boolean updating;

	public ShipmentNotes() {
		super("Hinweise");
		setLayout(new BorderLayout());
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		JScrollPane scroll = new JScrollPane(text);
		scroll.setBorder(BorderFactory.createTitledBorder("Hinweise zum Auftrag"));
		add(scroll, BorderLayout.CENTER);
		text.getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				store();
			}

			public void removeUpdate(DocumentEvent e) {
				store();
			}

			public void changedUpdate(DocumentEvent e) {
				store();
			}
		});
	}

	/**
	 * Does nothing without a project or while activate is filling the area; otherwise the full
	 * text replaces the stored info.
	 */
	private void store() {
		if (!updating && project != null) {
			project.getContext().setInfo(text.getText());
		}
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/information.gif");
	}

	@Override
	public void setProject(ShippingOptionsPanel project) {
		this.project = project;
		// The step is enabled only while a project is set; null disables it.
		setStepEnabled(project != null);
	}

	@Override
	public void activate(ProjectEvent event) {
		// Must be set before setText, which fires the document listener; a missing context or null
		// info shows as an empty area.
		updating = true;
		MailingProject mailing = project != null ? project.getContext() : null;
		text.setText(mailing != null && mailing.getInfo() != null ? mailing.getInfo() : "");
		text.setEditable(mailing != null && !mailing.isLocked());
		updating = false;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.PROJEKTBEZEICHNUNG);
	}
}
