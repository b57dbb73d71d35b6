package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The rows of the container groups by zip area (row index from 0) with their totals and the check
 * mark for item groups.
 */
public class ItemGroupSection extends FormFieldBase {

    public void setZipCode(int row, String value) {
        setValue("gruppeplz" + row, value);
    }

    public void setCount(int row, String value) {
        setValue("gruppeanzahl" + row, value);
    }

    public void setWeight(int row, String value) {
        setValue("gruppegewicht" + row, value);
    }

    public void setSachet(int row, String value) {
        setValue("gruppesachet" + row, value);
    }

    public void setTotalCount(String value) {
        setValue("gruppesummeanzahl", value);
    }

    public void setTotalWeight(String value) {
        setValue("gruppesummegewicht", value);
    }

    public void setCheckMark(String value) {
        setValue("gruppen", value);
    }
}
