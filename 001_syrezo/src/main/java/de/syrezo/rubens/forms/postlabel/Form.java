package de.syrezo.rubens.forms.postlabel;

import java.util.List;

/**
 * Form for postal sticker (specification version 1).
 *
 */
public class Form {

    /**
     * Field initializers and the instance block below run in declaration order before any
     * constructor body. Every field is therefore non-null once a Form exists.
     */
    protected NumericField reference;

    protected TextField recipient;

    protected TextField sender;

    protected TextField name = new TextField(34);

    protected TextField code = new TextField(11);

    protected TextField note;

    protected NumericField serial;

    {
        reference = new NumericField(10);
        recipient = new TextField(27);
        sender = new TextField(35);
        note = new TextField(30);
        serial = new NumericField(10);
    }

    /**
     * Sets the name of the recipient.
     * 
     * @param name
     *            The name of the recipient.
     */
    public void setName(String name) {
        this.name.setText(name);
    }

    /**
     * Sets the label code.
     * 
     * @param code
     *            The label code.
     */
    public void setCode(String code) {
        this.code.setText(code);
    }

    /**
     * Sets the reference.
     * 
     * @param reference
     *            The reference.
     */
    public void setReference(String reference) {
        this.reference.setText(reference);
    }

    /**
     * Sets the information of the recipient.
     * 
     * @param recipient
     *            Information of the recipient.
     */
    public void setRecipient(String recipient) {
        this.recipient.setText(recipient);
    }

    /**
     * Sets the information of the sender.
     * 
     * @param sender
     *            Information of the sender.
     */
    public void setSender(String sender) {
        this.sender.setText(sender);
    }

    /**
     * Sets the note.
     * 
     * @param note
     *            The note.
     */
    public void setNote(String note) {
        this.note.setText(note);
    }

    /**
     * Sets the serial number.
     * 
     * @param serial
     *            The serial number.
     */
    public void setSerial(String serial) {
        this.serial.setText(serial);
    }

    /**
     * Bank lines: 1 and 2 IBAN and BIC, 3 the account number, 4 to 6 holder, addition and bank
     * name, 7 the bank code. Each goes to the field of its size; which are printed depends on the
     * layout.
     */
    public void setLine1(String line) {
        setName(line);
    }

    public void setLine2(String line) {
        setCode(line);
    }

    public void setLine3(String line) {
        setReference(line);
    }

    public void setLine4(String line) {
        setRecipient(line);
    }

    public void setLine5(String line) {
        setSender(line);
    }

    public void setLine6(String line) {
        setNote(line);
    }

    public void setLine7(String line) {
        setSerial(line);
    }

    /** This layout prints one bank line set: account number and bank code. */
    int getBankLines() {
        return 1;
    }

    /**
     * Each field becomes one semicolon-separated entry, in this order. Name and code have setters,
     * but only ReducedForm emits them.
     */
    void addComponents(List<Part> components) {
        components.add(reference);
        components.add(recipient);
        components.add(sender);
        components.add(note);
        components.add(serial);
    }

}
