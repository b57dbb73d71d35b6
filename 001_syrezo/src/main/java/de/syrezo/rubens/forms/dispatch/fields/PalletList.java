/*
 * Writes a list of pallet entries into numbered form fields, 90 entries per list. Each list is
 * split into three blocks of 30, and the counts and weights of each block are summed into their
 * own fields. fillPallets does all the work: it computes a field line for each entry, and the
 * private setters turn that line into a key by having replaceIndex replace "01" in a key template.
 */
package de.syrezo.rubens.forms.dispatch.fields;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.delivery.pdf.ElnEntry;
import de.syrezo.rubens.label.print.FormFieldBase;

import java.util.List;

public class PalletList extends FormFieldBase {
    /**
     * Public constant; fillPallets starts a new list after every 90 entries.
     */
    public static final int ITEMS_PER_LIST = 90;
    /**
     * Placeholder that each key template below contains exactly once; replaceIndex swaps it for a
     * formatted line number.
     */
    private static final CharSequence INDEX = "01";
    private static final String PAL_DESTINATION_KEY = "list" + INDEX + "palZiel";
    private static final String PAL_COUNT_KEY = "list" + INDEX + "palAnzahl";
    private static final String PAL_WEIGHT_KEY = "list" + INDEX + "palGesamtGewicht";
    private static final String SUM_COUNT_KEY = "listSum" + INDEX + "Anzahl";
    private static final String SUM_WEIGHT_KEY = "listSum" + INDEX + "GesamtGewicht";

    public PalletList() {
    }

    public void fillPallets(final List<ElnEntry> palletList) {
        // Ceiling division: 90 entries give 1 list, 91 give 2 and 180 give 2. An empty list gives
        // (0 - 1) / 90 = 0 in Java integer division, so there is still one list, and its three
        // sums are written as zero.
        int listCount = (palletList.size() - 1) / ITEMS_PER_LIST + 1;
        Mass totalWeight = Mass.ZERO;
        for (int list = 0; list < listCount; list++) {
            int part1Count = 0;
            Mass part1Weight = Mass.ZERO;
            int part2Count = 0;
            Mass part2Weight = Mass.ZERO;
            int part3Count = 0;
            Mass part3Weight = Mass.ZERO;

            // Covers indexes from list * 90 up to (list + 1) * 90 or the list size, whichever is
            // smaller, so the last list may be partial.
            for (int i = list * ITEMS_PER_LIST; i < palletList.size() && i < (list + 1) * ITEMS_PER_LIST; i++) {
                ElnEntry entry = palletList.get(i);
                Mass weight = entry.getUnit();
                int count = entry.getCount();
                int line = list * 91 + i % ITEMS_PER_LIST;
                // The entry's unit mass is the value written and summed as its weight.
                setPalWeight(line, formatWeight(weight));
                setPalCount(line, formatCount(count));
                setPalDestination(line, entry.getLabel());

                totalWeight = totalWeight.add(weight);
                // each list is summed in three blocks of 30 lines
                if (line % 91 < 30) {
                    part1Count += count;
                    part1Weight = part1Weight.add(weight);
                } else if (line % 91 < 60) {
                    part2Count += count;
                    part2Weight = part2Weight.add(weight);
                } else if (line % 91 < 90) {
                    part3Count += count;
                    part3Weight = part3Weight.add(weight);
                }
            }

            int line0 = 0 + list * 90;
            setSumCount(line0, formatCount(part1Count));
            setSumWeight(line0, formatWeight(part1Weight));
            int line1 = 1 + list * 90;
            setSumCount(line1, formatCount(part2Count));
            setSumWeight(line1, formatWeight(part2Weight));
            int line2 = 2 + list * 90;
            setSumCount(line2, formatCount(part3Count));
            setSumWeight(line2, formatWeight(part3Weight));
        }
    }

    /**
     * Masses for which isGreaterThan(100 000) holds are formatted with no decimals; all others get
     * one decimal.
     */
    private String formatWeight(final Mass weight) {
        if (weight.isGreaterThan(Mass.of(100_000.0))) {
            return NumberFormatter.formatDecimal(weight.getValue().doubleValue(), 0, true);
        } else {
            return NumberFormatter.formatDecimal(weight.getValue().doubleValue(), 1, true);
        }
    }

    private String formatCount(final int count) {
        return NumberFormatter.formatInteger(count, new boolean[]{true});
    }

    private void setSumCount(final int line, final String value) {
        setField(replaceIndex(SUM_COUNT_KEY, line), value);
    }

    private void setSumWeight(final int line, final String value) {
        setField(replaceIndex(SUM_WEIGHT_KEY, line), value);
    }

    private void setPalDestination(final int line, final String value) {
        setField(replaceIndex(PAL_DESTINATION_KEY, line), value);
    }

    private void setPalCount(final int line, final String value) {
        setField(replaceIndex(PAL_COUNT_KEY, line), value);
    }

    private void setPalWeight(final int line, final String value) {
        setField(replaceIndex(PAL_WEIGHT_KEY, line), value);
    }

    private String replaceIndex(final String key, final int page) {
        return key.replace(INDEX, NumberFormatter.formatTwoDigits(page + 1));
    }
}
