/*
 * Writes counts, weights and average weights as strings. Some keys are built from a fixed prefix
 * plus a number passed in, others are fixed D or summe keys.
 */
package de.syrezo.rubens.forms;

import de.syrezo.common.numeric.NumberUtils;

public class LzCountForm extends FieldValues {

    public void setAnzahlLzD(final String count) {
        final String key = "anzahllzD";
        setValue(key, count);
    }

    public void setGewLzD(final String weight) {
        final String key = "gewlzD";
        setValue(key, weight);
    }

    public void setGewLzSchnittD(final String avgWeight) {
        final String key = "gewlzschnittD";
        setValue(key, avgWeight);
    }
    
    /**
     * Unlike the other numbered setters, the id is first padded to two places by
     * NumberUtils.padLeft and then appended to anz.
     */
    public void setAnzLz(final int id, final String value) {
        final String key = "anz" + NumberUtils.padLeft(id, 2);
        setValue(key, value);
    }
    
    /**
     * The id is followed by the literal 10 with no padding, so id 3 gives anz310 and id 12 gives
     * anz1210.
     */
    public void setAnzLzWithSuffix(final int id, final String value) {
        final String key = "anz" + id + "10";
        setValue(key, value);
    }

    /**
     * No padding is applied here: id 1 gives anzahllz1 and id 10 gives anzahllz10. gewlz and
     * gewlzschnitt follow the same rule.
     */
    public void setAnzahlLz(final int id, final String count) {
        final String key = "anzahllz" + id;
        setValue(key, count);
    }

    public void setGewLz(final int id, final String weight) {
        final String key = "gewlz" + id;
        setValue(key, weight);
    }

    public void setGewLzSchnitt(final int id, final String avgWeight) {
        final String key = "gewlzschnitt" + id;
        setValue(key, avgWeight);
    }

    public void setAnzahlLzSumme(final String count) {
        final String key = "anzahllzsumme";
        setValue(key, count);
    }

    public void setGewLzSumme(final String weight) {
        final String key = "gewlzsumme";
        setValue(key, weight);
    }

    public void setGewLzSchnittSumme(final String avgWeight) {
        final String key = "gewlzschnittsumme";
        setValue(key, avgWeight);
    }
}
