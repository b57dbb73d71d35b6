package de.syrezo.rubens.project.offer;

import de.syrezo.rubens.project.pricing2.TemplateForm;

/**
 * The cover letter of an offer as the user writes it: salutation and text beside the template
 * fields.
 */
public class ReplyTextData extends TemplateForm {

    private String salutation;
    private String text;

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
