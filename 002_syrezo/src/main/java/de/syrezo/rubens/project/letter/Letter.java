/*
 * Holds the editable parts of a letter as observable properties: date, subject, salutation, body
 * text and a flag for printing on note paper. Each setter fires a change with the old and new
 * value. The private name constants serve both as event property names and as keys in readFrom, so
 * renaming one changes both.
 */
package de.syrezo.rubens.project.letter;

import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.Date;

public class Letter extends ObservableBean implements ConfigResult {

    private static final String SUBJECT = "subject";
    private static final String SALUTATION = "salutation";
    private static final String DATE = "date";
    private static final String TEXT = "text";
    private static final String PRINT_NOTE_PAPER = "printNotePaper";

    private Date date;
    private String subject;
    private String salutation;
    private String text;
    private boolean printNotePaper;

    public Date getDate() {
	return this.date;
    }

    public void setDate(Date date) {
	Date oldDate = this.date;
	this.date = date;
	this.firePropertyChange(DATE, oldDate, date);
    }

    public String getSubject() {
	return this.subject;
    }

    public void setSubject(String subject) {
	String oldSubject = this.subject;
	this.subject = subject;
	this.firePropertyChange(SUBJECT, oldSubject, subject);
    }

    public String getSalutation() {
	return this.salutation;
    }

    public void setSalutation(String salutation) {
	String oldSalutation = this.salutation;
	this.salutation = salutation;
	this.firePropertyChange(SALUTATION, oldSalutation, salutation);
    }

    public String getText() {
	return this.text;
    }

    /**
     * Joins salutation and body with one blank line between them, so "Hallo" and "Danke" give
     * Hallo, an empty line, then Danke. A null part appears as the text null.
     */
    public String getComposedText() {
	return this.salutation + "\n\n" + this.text;
    }

    public void setText(String text) {
	String oldText = this.text;
	this.text = text;
	this.firePropertyChange(TEXT, oldText, text);
    }

    public boolean isPrintNotePaper() {
	return this.printNotePaper;
    }

    public void setPrintNotePaper(boolean printNotePaper) {
	boolean oldPrintNotePaper = this.printNotePaper;
	this.printNotePaper = printNotePaper;
	this.firePropertyChange(PRINT_NOTE_PAPER, oldPrintNotePaper, printNotePaper);
    }

    @Override
    public ConfigResult readFrom(ConfigValueReader p) throws ReadException {
	this.date = p.read(this.date, DATE);
	this.subject = p.read(this.subject, SUBJECT);
	this.salutation = p.read(this.salutation, SALUTATION);
	this.text = p.read(this.text, TEXT);
	this.printNotePaper = p.read(this.printNotePaper, PRINT_NOTE_PAPER);
	return this;
    }

}
