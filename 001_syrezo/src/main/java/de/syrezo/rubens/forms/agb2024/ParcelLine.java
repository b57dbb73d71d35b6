/*
 * Holds one labelled line of a parcel: label, value and unit as Strings and an int amount, each a
 * plain field with a getter and a setter and no checks, so amount is 0 until set.
 */
package de.syrezo.rubens.forms.agb2024;

public class ParcelLine {

    private String label;
    private String value;
    private String unit;
    private int amount;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
