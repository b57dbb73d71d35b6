/*
 * Writes a list of rate entries as numbered rows and adds the totals below them. fillItems is the
 * only public method: it walks the entries, fills the five fields of each row and adds up counts,
 * weights and limits. It sets each total field only when that total is positive. Row keys come
 * from the "list01" keys by replacing "01" with the formatted row number.
 */
package de.syrezo.rubens.forms.agb2024_2.pdfforms.press;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.RateEntry;
import de.syrezo.rubens.label.print.FormFieldBase;

import java.util.List;

public class ShipmentListForm extends FormFieldBase {

    /**
     * This is declared as CharSequence so that String.replace can swap it inside each row key.
     * Every row key contains it exactly once.
     */
    private static final CharSequence PLACEHOLDER = "01";

    private static final String DEPOT_KEY = "list01depot";
    private static final String PAL_DEST_KEY = "list01palZiel";
    private static final String PAL_COUNT_KEY = "list01palAnzahl";
    private static final String PAL_WEIGHT_KEY = "list01palGesamtGewicht";
    private static final String HEFTE_COUNT_KEY = "list01hefteAnzahl";

    /**
     * The total keys have no "01", so they stay the same for any number of rows.
     */
    private static final String SUM_PAL_COUNT_KEY = "listSumPalAnzahl";
    private static final String SUM_WEIGHT_KEY = "listSumGesamtGewicht";
    private static final String SUM_HEFTE_COUNT_KEY = "listSumHefteAnzahl";

    /**
     * Row fields take their values from the entry: depot from the code, pallet destination from
     * the name, pallet count from the count, pallet weight from the amount, and issue count from
     * the limit. Example: two entries with counts 3 and 0 give a pallet total of 3. If all counts
     * are 0, the total field is left unset.
     */
    public void fillItems(List<RateEntry> rateEntries) {
        Mass sumPalWeight = Mass.ZERO;
        int sumPalCount = 0, sumHefteCount = 0;
        for (byte rowIndex = 0; rowIndex < rateEntries.size(); ++rowIndex) {
            RateEntry rateEntry = rateEntries.get(rowIndex);
            setDepot(rowIndex, rateEntry.getCode());
            setPalDest(rowIndex, rateEntry.getName());
            setPalCount(rowIndex, formatCount(rateEntry.getCount()));
            setPalWeight(rowIndex, formatWeight(rateEntry.getAmount()));
            setHefteCount(rowIndex, formatCount(rateEntry.getLimit()));
            sumPalCount += rateEntry.getCount();
            // A null amount counts as zero in the total, while formatWeight passes null for that
            // row's own weight field.
            sumPalWeight = sumPalWeight.add(rateEntry.getAmount() == null ? Mass.ZERO : rateEntry.getAmount());
            sumHefteCount += rateEntry.getLimit();
        }
        // A total of zero or less leaves its field untouched, so with an empty list no total is
        // written.
        if (sumPalCount > 0) {
            setSumPalCount(formatCount(sumPalCount));
        }
        if (sumPalWeight.isGreaterThan(Mass.ZERO)) {
            setSumWeight(formatWeight(sumPalWeight));
        }
        if (sumHefteCount > 0) {
            setSumHefteCount(formatCount(sumHefteCount));
        }
    }

    /**
     * Returns null for a missing weight. Otherwise it hands the mass as a double to
     * NumberFormatter.formatDecimal.
     */
    private String formatWeight(Mass weight) {
        if (weight == null) {
            return null;
        }
        return NumberFormatter.formatDecimal(weight.getValue().doubleValue(), 1, true);
    }

    private String formatCount(int count) {
        return NumberFormatter.formatNumber(count, true);
    }

    private void setSumPalCount(String value) {
        setField(SUM_PAL_COUNT_KEY, value);
    }

    private void setSumWeight(String value) {
        setField(SUM_WEIGHT_KEY, value);
    }

    private void setSumHefteCount(String value) {
        setField(SUM_HEFTE_COUNT_KEY, value);
    }

    private void setDepot(byte rowIndex, String value) {
        setField(rowKey(rowIndex, DEPOT_KEY), value);
    }

    private void setPalDest(byte rowIndex, String value) {
        setField(rowKey(rowIndex, PAL_DEST_KEY), value);
    }

    private void setPalCount(byte rowIndex, String value) {
        setField(rowKey(rowIndex, PAL_COUNT_KEY), value);
    }

    private void setPalWeight(byte rowIndex, String value) {
        setField(rowKey(rowIndex, PAL_WEIGHT_KEY), value);
    }

    private void setHefteCount(byte rowIndex, String value) {
        setField(rowKey(rowIndex, HEFTE_COUNT_KEY), value);
    }

    /**
     * Row index 0 is passed to NumberFormatter.format as 1, and its result replaces "01". So the
     * first entry's row number comes from format(1).
     */
    private String rowKey(byte rowIndex, String key) {
        return key.replace(PLACEHOLDER, NumberFormatter.format(rowIndex + 1));
    }

}
