package de.syrezo.rubens.project.pricing;

import java.util.Date;

/**
 * The fields of an offer letter that a reply template fills in: subject, note, the reference text,
 * the date, and whether the letter is used at all.
 */
public class TemplateForm {

    private String subject;
    private String note;
    private String reference;
    private Date date;
    private boolean enabled;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
