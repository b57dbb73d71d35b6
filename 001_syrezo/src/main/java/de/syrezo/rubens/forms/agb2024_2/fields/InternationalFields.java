/*
 * Writes the international shipping entries of a form: a send flag, per-pallet rows addressed by a
 * zero-based index, and two totals. Row keys come from templates that carry a placeholder, which
 * withIndex replaces with the one-based row number before setField is called. The totals use fixed
 * keys, and a getter reads back the key each total setter writes.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.rubens.label.print.FormFieldBase;

public class InternationalFields extends FormFieldBase {

    /**
     * withIndex replaces every occurrence of this "1", so each row template must contain the digit
     * exactly once, as the prefix and suffixes used here do.
     */
    private static final CharSequence indexPlaceholder = "1";//a single number

    private static final String sendInternational = "sendInternational";

    /**
     * Row key template: with index 0 it becomes "intList1palZiel", with index 2 it becomes
     * "intList3palZiel".
     */
    private static final String palletDestination = "intList" + indexPlaceholder + "palZiel";

    private static final String palletQuantity = "intList" + indexPlaceholder + "palAnzahl";

    private static final String palletWeight = "intList" + indexPlaceholder + "palGesamtGewicht";

    private static final String palletSender = "intList" + indexPlaceholder + "palEinlieferer";

    private static final String sumInternationalCount = "SumInternationalAnzahl";

    private static final String sumInternationalWeight = "SumInternationalGesamtGewicht";

    public void setSendInternational(String sendInternational) {
        // Class-qualified because the parameter shadows the constant; this key takes no index.
        setField(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.sendInternational, sendInternational);
    }

    public void setPalletDestination(int index, String palletDestination) {
        setField(withIndex(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.palletDestination, index), palletDestination);
    }

    public void setPalletQuantity(int index, String palletQuantity) {
        setField(withIndex(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.palletQuantity, index), palletQuantity);
    }

    public void setPalletWeight(int index, String palletWeight) {
        setField(withIndex(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.palletWeight, index), palletWeight);
    }

    public void setPalletSender(int index, String palletSender) {
        setField(withIndex(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.palletSender, index), palletSender);
    }

    /**
     * Index 9 gives "10", turning "intList1palAnzahl" into "intList10palAnzahl"; index -1 gives
     * "0", and no range check limits the index.
     */
    private String withIndex(String string, int index) {
        return string.replace(indexPlaceholder, String.valueOf(index + 1));//zero-based index
    }

    /**
     * Stored as given; no count is derived here from the pallet rows.
     */
    public void setSumInternationalCount(String sumInternationalCount) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.sumInternationalCount, sumInternationalCount);
    }

    public String getSumInternationalCount() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.sumInternationalCount);
    }

    public void setSumInternationalWeight(String sumInternationalWeight) {
        setField(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.sumInternationalWeight, sumInternationalWeight);
    }

    public String getSumInternationalWeight() {
        return getField(de.syrezo.rubens.forms.agb2024_2.fields.InternationalFields.sumInternationalWeight);
    }

}
