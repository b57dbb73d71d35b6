/*
 * Writes the per-region rows and their totals through the inherited setValue, building each region
 * key from a German prefix plus the region's enum name, so the count for a region X goes to
 * "anzahlX". The per-region setters call key.name(), so a null region throws NullPointerException;
 * the total setters use fixed keys ending in "gesamt".
 */
package de.syrezo.rubens.forms.agb2023_2.layout.lists;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The rows of the international price list by destination region (count, weight, average weight,
 * value, net value) and their totals.
 */
public class TotalsEntry extends FormFieldBase {

    public void setCount(Region key, String value) {
        setValue("anzahl" + key.name(), value);
    }

    public void setWeight(Region key, String value) {
        setValue("gewicht" + key.name(), value);
    }

    public void setAverageWeight(Region key, String value) {
        setValue("durchschnitt" + key.name(), value);
    }

    /**
     * Overloads the inherited setValue; the inner call has two String arguments, so it resolves to
     * the inherited one and does not recurse.
     */
    public void setValue(Region key, String value) {
        setValue("entgelt" + key.name(), value);
    }

    public void setNetValue(Region key, String value) {
        setValue("netto" + key.name(), value);
    }

    public void setTotalItems(String value) {
        setValue("anzahlgesamt", value);
    }

    public void setTotalWeight(String value) {
        setValue("gewichtgesamt", value);
    }

    public void setTotalAverageWeight(String value) {
        setValue("durchschnittgesamt", value);
    }

    public void setTotalValue(String value) {
        setValue("entgeltgesamt", value);
    }

    public void setTotalSurcharge(String value) {
        setValue("zuschlaggesamt", value);
    }

    public void setTotalFees(String value) {
        setValue("gebuehrengesamt", value);
    }
}
