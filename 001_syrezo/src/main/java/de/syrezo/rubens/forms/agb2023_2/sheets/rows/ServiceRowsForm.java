/*
 * Writes the per-region rows and their totals. Each per-region setter builds its key from a fixed
 * prefix plus the Region constant's name exactly as returned by name(), so renaming a constant
 * changes the key it fills. The six total setters use fixed keys. All text goes in as given
 * through setValue.
 */
package de.syrezo.rubens.forms.agb2023_2.sheets.rows;

import de.syrezo.franking.fee.Region;
import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * The rows of the kilo-rate delivery list by destination region (count, base charge, surcharge
 * rate, discount and net charge) with their totals.
 */
public class ServiceRowsForm extends FormFieldBase {

    public void setCount(Region region, String value) {
        setValue("anzahl" + region.name(), value);
    }

    public void setBase(Region region, String value) {
        setValue("entgelt" + region.name(), value);
    }

    /**
     * Stored under the "gewicht" prefix. The key, not the method name, decides which template
     * field this fills.
     */
    public void setSurchargeRate(Region region, String value) {
        setValue("gewicht" + region.name(), value);
    }

    public void setDiscount(Region region, String value) {
        setValue("ermaessigung" + region.name(), value);
    }

    public void setNet(Region region, String value) {
        setValue("netto" + region.name(), value);
    }

    /**
     * The totals are not summed from the region rows here. Callers must pass figures matching the
     * rows they wrote.
     */
    public void setTotalCount(String value) {
        setValue("anzahlgesamt", value);
    }

    public void setTotalBase(String value) {
        setValue("entgeltgesamt", value);
    }

    public void setTotalSurchargeRate(String value) {
        setValue("gewichtgesamt", value);
    }

    public void setTotalDiscount(String value) {
        setValue("ermaessigunggesamt", value);
    }

    /**
     * Goes to "summesteuerpflichtig", and setNonBundledTotal goes to "summesteuerfrei".
     */
    public void setBundledTotal(String value) {
        setValue("summesteuerpflichtig", value);
    }

    public void setNonBundledTotal(String value) {
        setValue("summesteuerfrei", value);
    }
}
