/*
 * Stores numbered tracking entry rows. Each of the four columns (date, number, target and
 * delivered) is a field whose name is a base name followed by the row number formatted by
 * NumberFormatter.format(teLine, true). Getters and setters build the name the same way, so a
 * value set for one row is read back with the same teLine.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Creates TE fields.
 */
public class TrackingEntryForm extends FormFieldBase {
    private static final String teDate = "tedatum";
    private static final String teNumber = "tenummer";
    private static final String teTarget = "teziel";
    private static final String teDelivered = "teeingeliefert";

    public void setTeDelivered(String value, int teLine) {
        // Row 3 of the delivered column, for example, becomes teeingeliefert followed by the
        // formatted 3.
        setField(teDelivered + NumberFormatter.format(teLine, true), value);
    }

    public String getTeDelivered(int teLine) {
        return getField(teDelivered + NumberFormatter.format(teLine, true));
    }

    public void setTeNumber(String value, int teLine) {
        setField(teNumber + NumberFormatter.format(teLine, true), value);
    }

    public String getTeNumber(int teLine) {
        return getField(teNumber + NumberFormatter.format(teLine, true));
    }

    public void setTeDate(String value, int teLine) {
        setField(teDate + NumberFormatter.format(teLine, true), value);
    }

    public String getTeDate(int teLine) {
        return getField(teDate + NumberFormatter.format(teLine, true));
    }

    public void setTeTarget(String value, int teLine) {
        setField(teTarget + NumberFormatter.format(teLine, true), value);
    }

    public String getTeTarget(int teLine) {
        return getField(teTarget + NumberFormatter.format(teLine, true));
    }
}
