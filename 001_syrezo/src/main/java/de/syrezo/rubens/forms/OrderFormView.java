package de.syrezo.rubens.forms;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.pdf.FormDefinition;

/**
 * A printable form definition with a header, a note and a read-only switch. Form data is pushed in
 * through setFormData.
 */
public interface OrderFormView extends FormDefinition {
	String getHeader();
	
	void setCarrier(MailingProject project);
	
	void setFormData(ConsignmentForm data);

	boolean isReadOnly();
	
	void setReadOnly(boolean readOnly);
	
	String getNote();

	void setNote(String note);

	/**
	 * Whether the form is offered for the data set pushed in; the provider lists only these.
	 */
	boolean isComplete();
	
	/**
	 * Returns an AgbVersion.
	 */
	AgbVersion getProject();
}
