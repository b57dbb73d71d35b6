/*
 * Binds three text fields to the title, issue code and issue number of the mailing project held by
 * the current ShippingOptionsPanel. setProject supplies that panel; activate loads the fields from
 * its context and sets whether they can be edited. Each field's document listener then writes its
 * text back through the shared check in Listener.changed.
 */
package de.syrezo.rubens.project.general;

import de.syrezo.franking.MailingProject;
import de.syrezo.gui.builder.GuiTableLayoutBuilder;
import de.syrezo.rubens.brochures.FormPanel;
import de.syrezo.rubens.brochures.ProjectEvent;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.ShippingOptionsPanel;
import de.syrezo.rubens.project.validation.CheckSection;

import java.util.EnumSet;

import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The details of a periodical: its title, its Zeitungskennzahl and the number of the issue. Edits
 * go straight to the project while the step is shown.
 */
public class DetailsStep extends FormPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField title = new JTextField(30);

	private final JTextField zkz = new JTextField(10);

	private final JTextField issueNumber = new JTextField(10);

	private ShippingOptionsPanel project;

	/** Set while the fields are filled from the project, so the listeners don't write back. */
	private boolean updating;

	public DetailsStep() {
		super("Details");
		GuiTableLayoutBuilder builder = new GuiTableLayoutBuilder();
		builder.add("Titel:").add(title).letCurrentColumnGrow().nextRow();
		builder.add("ZKZ:").add(zkz).nextRow();
		builder.add("Ausgabe:").add(issueNumber).nextRow();
		builder.layout(this);
		title.getDocument().addDocumentListener(new Listener() {
			void store(MailingProject mailing) {
				mailing.setTitle(title.getText());
			}
		});
		zkz.getDocument().addDocumentListener(new Listener() {
			void store(MailingProject mailing) {
				mailing.setIssueCode(zkz.getText());
			}
		});
		issueNumber.getDocument().addDocumentListener(new Listener() {
			void store(MailingProject mailing) {
				mailing.setIssueNumber(issueNumber.getText());
			}
		});
	}

	@Override
	public ImageIcon getIcon() {
		return IconLoader.load("images/x28/titel.png");
	}

	@Override
	public void setProject(ShippingOptionsPanel project) {
		this.project = project;
		// A null project disables the step; activate then fills the fields with empty text and
		// makes them read-only.
		setStepEnabled(project != null);
	}

	@Override
	public void activate(ProjectEvent event) {
		MailingProject mailing = project != null ? project.getContext() : null;
		// Each setText fires remove and insert events on the document, so the flag must be raised
		// first; otherwise loading would write the loaded or empty text straight back into the
		// mailing.
		updating = true;
		title.setText(mailing != null ? mailing.getTitle() : "");
		zkz.setText(mailing != null ? mailing.getIssueCode() : "");
		issueNumber.setText(mailing != null ? mailing.getIssueNumber() : "");
		// The fields are read-only when there is no mailing or it is locked, so a locked project
		// shows its values but cannot be changed here.
		boolean editable = mailing != null && !mailing.isLocked();
		title.setEditable(editable);
		zkz.setEditable(editable);
		issueNumber.setEditable(editable);
		updating = false;
	}

	@Override
	public EnumSet<CheckSection> getContentTypes() {
		return EnumSet.of(CheckSection.TITEL, CheckSection.AUSGABE);
	}

	private abstract class Listener implements DocumentListener {

		/**
		 * Each anonymous subclass copies one field's text into the mailing; it is only called with
		 * a non-null context.
		 */
		abstract void store(MailingProject mailing);

		private void changed() {
			// All three document events end up here. A write is skipped while activate fills the
			// fields, and whenever no project or context is present, so text typed in those cases
			// is not stored.
			if (!updating && project != null && project.getContext() != null) {
				store(project.getContext());
			}
		}

		public void insertUpdate(DocumentEvent e) {
			changed();
		}

		public void removeUpdate(DocumentEvent e) {
			changed();
		}

		public void changedUpdate(DocumentEvent e) {
			changed();
		}
	}
}
