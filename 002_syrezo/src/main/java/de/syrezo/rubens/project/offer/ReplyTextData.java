package de.syrezo.rubens.project.offer;

import de.syrezo.rubens.project.pricing.TemplateForm;

/**
 * The cover letter of an offer as the user writes it. Its salutation is the template form's note
 * and its text the form's reference, which the letter's step and the reply templates fill.
 */
public class ReplyTextData extends TemplateForm {

    public String getSalutation() {
        return getNote();
    }

    public void setSalutation(String salutation) {
        setNote(salutation);
    }

    public String getText() {
        return getReference();
    }

    public void setText(String text) {
        setReference(text);
    }
}
