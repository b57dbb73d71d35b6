package de.syrezo.rubens.forms.postlabel;

import java.util.List;

/**
 * Part of the postal sticker form.
 * 
 */
public class AmountSection {

    /**
     * Called from a field initializer, so an override runs before subclass fields are set.
     */
    private final TextField header = createHeader();

    private final NumericField euros = new NumericField(3);

    private final NumericField cents = new NumericField(3);

    private final NumericField weight = new NumericField(8);

    private final NumericField total = new NumericField(5);

    protected AmountSection() {
    }

    /**
     * Creates header field.
     * 
     * @return Header field
     */

    protected TextField createHeader() {
        return new TextField(30);
    }

    /**
     * Sets the text of the header.
     * 
     * @param header
     *            Text of the header
     */
    public void setHeader(String header) {
        this.header.setText(header);
    }

    /**
     * Sets the euro amount.
     * 
     * @param euros
     *            Euro amount.
     */
    public void setEuros(int euros) {
        // Zero is written as an empty entry. More than three digits, such as 1000, empty the field
        // entirely.
        this.euros.setNumber(euros);
    }

    /**
     * Sets the cents amount.
     * 
     * @param cents
     *            Cents amount.
     */
    public void setCents(int cents) {
        this.cents.setNumber(cents);
    }

    /**
     * Sets the weight.
     * 
     * @param weight
     *            Weight.
     */
    public void setWeight(int weight) {
        this.weight.setNumber(weight);
    }

    /**
     * Sets total amount.
     * 
     * @param total
     *            total amount.
     */
    public void setTotal(Integer total) {
        // A null total clears the field.
        this.total.setNumber(total);
    }

    /** The text of the section is its header. */
    public void setValue(String header) {
        setHeader(header);
    }

    /** The container count is the section's total. */
    public void setContainerCount(Integer count) {
        setTotal(count);
    }

    /**
     * Five entries, header first, in this fixed order.
     */
    void addComponents(List<Part> components) {
        components.add(header);
        components.add(euros);
        components.add(cents);
        components.add(weight);
        components.add(total);
    }

}
