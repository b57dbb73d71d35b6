package de.syrezo.rubens.forms.postlabel;

import de.syrezo.quantity.Money;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Part of the postal sticker form.
 * 
 */
public class DateSection {

    private final NumericField day = new NumericField(9);

    private final NumericField month = new NumericField(8);

    private final NumericField startDate = new NumericField(10);

    private final NumericField endDate = new NumericField(10);

    private final NumericField validUntil = new NumericField(10);

    /** The delivery date of the labels of 2024, apart from the three amounts. */
    private final NumericField deliveryDate = new NumericField(8);

    private final CheckMark flag = new CheckMark();

    /**
     * Sets the day.
     * 
     * @param day
     *            Day.
     */
    public void setDay(String day) {
        // Non-digits are stripped, and more than nine digits leave the field empty.
        this.day.setText(day);
    }

    /** The identification number, written to the same nine-digit field as setDay. */
    public void setNumber(String number) {
        setDay(number);
    }

    /**
     * Sets the month.
     * 
     * @param month
     *            Month.
     */
    public void setMonth(int month) {
        this.month.setNumber(month);
    }

    /**
     * Sets the start date.
     * 
     * @param startDate
     *            Start date.
     */
    public void setStartDate(Money startDate) {
        // The decimal point is stripped along with other non-digits, so 12.5 is written as 125. A
        // null argument throws NullPointerException.
        this.startDate.setNumber(startDate.getValue());
    }

    /**
     * Sets the end date.
     * 
     * @param endDate
     *            End date.
     */
    public void setEndDate(Money endDate) {
        this.endDate.setNumber(endDate.getValue());
    }

    /**
     * Sets the validity date.
     * 
     * @param validUntil
     *            Validity date.
     */
    public void setValidUntil(Money validUntil) {
        this.validUntil.setNumber(validUntil.getValue());
    }

    /** The item count of the labels of 2024, in the eight-digit field of setMonth. */
    public void setCount(int count) {
        setMonth(count);
    }

    /** The first amount of the labels of 2024, in the field of setEndDate. */
    public void setAmount(Money amount) {
        setEndDate(amount);
    }

    /** The second amount of the labels of 2024, in the field of setStartDate. */
    public void setSurcharge(Money surcharge) {
        setStartDate(surcharge);
    }

    /** The delivery date of the labels of 2024, as yyyyMMdd in its own field. */
    public void setDate(Date date) {
        this.deliveryDate.setText(date == null ? "" : new SimpleDateFormat("yyyyMMdd").format(date));
    }

    public void setItemCount(int count) {
        setCount(count);
    }

    public void setServiceAmount(Money amount) {
        setAmount(amount);
    }

    public void setPlainAmount(Money amount) {
        setSurcharge(amount);
    }

    /** A third amount, in the field of setValidUntil. */
    public void setFeeAmount(Money amount) {
        setValidUntil(amount);
    }

    public void setDeliveryDate(Date date) {
        setDate(date);
    }

    /**
     * Sets the state of the checkmark.
     * 
     * @param flag
     *            True.
     */
    public void setFlag(boolean flag) {
        this.flag.setChecked(flag);
    }

    /**
     * This list, not declaration order, fixes the output. End date comes before start date across
     * these seven entries.
     */
    void addComponents(List<Part> components) {
        components.add(day);
        components.add(month);
        components.add(endDate);
        components.add(startDate);
        components.add(validUntil);
        components.add(deliveryDate);
        components.add(flag);
    }

}
