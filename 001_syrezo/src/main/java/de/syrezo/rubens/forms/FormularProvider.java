package de.syrezo.rubens.forms;

import de.syrezo.franking.MailingProject;

import java.util.Collection;
import java.util.List;

/**
 * Supplies the order forms and their field data for a mailing.
 */
public interface FormularProvider
{

    /**
     * Returns a list of all forms which may be required
     */
    public List<OrderFormView> getForms();

    /**
     * Returns a collections of rules needed to create the forms
     */
    public Collection<FormField> getPrintRules();

    /**
     * Collected the data requested by the print rules
     */
    public ConsignmentForm createData(MailingProject mailing);

    /**
     * Returns the form which must be used as main form
     */
    public List<OrderFormView> getMainForms(MailingProject mailing);

    /**
     * Returns the list of additional forms
     */
    public List<OrderFormView> getAttachmentForms(MailingProject mailing);

}
