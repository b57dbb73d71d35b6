/*
 * Fills the pallet list of a form from shipping lines and writes subtotals per third of each page.
 * fillPallets splits the lines into pages of itemsPerGroup lines, writes each line's destination,
 * quantity and weight into a numbered row, and adds its count and weight to one of three buckets
 * chosen by the row's position on the page. Row and sum keys are built by replacing a two-digit
 * placeholder in a template with a formatted one-based number, and weights and counts pass through
 * NumberFormatter before they are stored.
 */
package de.syrezo.rubens.forms.agb2024_2.fields;

import de.syrezo.quantity.Mass;
import de.syrezo.rubens.util.NumberFormatter;
import de.syrezo.rubens.forms.agb2024_2.pdfforms.ShippingLine;
import de.syrezo.rubens.label.print.FormFieldBase;

import java.util.List;

public class PalletFields extends FormFieldBase {

    /**
     * Lines per page; each of the three subtotal buckets covers a third of it, 30 rows.
     */
    public static final int itemsPerGroup = 90;

    /**
     * withIndex replaces every occurrence of "01", so each template must contain it exactly once.
     */
    private static final CharSequence indexPlaceholder = "01";//any two-digit number

    private static final String palletDestination = "list" + indexPlaceholder + "palZiel";

    private static final String palletQuantity = "list" + indexPlaceholder + "palAnzahl";

    private static final String palletWeight = "list" + indexPlaceholder + "palGesamtGewicht";

    private static final String sumCount = "listSum" + indexPlaceholder + "Anzahl";

    private static final String sumWeight = "listSum" + indexPlaceholder + "GesamtGewicht";

    /**
     * Needs a non-null list. An empty list still yields one page, because (0 - 1) / 90 truncates
     * to 0 and then 1 is added, so three zero subtotal pairs are written and no rows.
     */
    public void fillPallets(List<ShippingLine> lines) {
        // Ceiling division: 90 lines give (89 / 90) + 1 = 1 page, and 91 lines give (90 / 90) + 1
        // = 2 pages.
        int maximumPage = ((lines.size() - 1) / itemsPerGroup) + 1;
        Mass grossTotalWeight = Mass.ZERO;
        for (int pageIndex = 0; pageIndex < maximumPage; pageIndex++) {//pages
            // Reset for each page, so each page's subtotals cover only its own lines.
            int itemCount0 = 0;
            Mass itemWeight0 = Mass.ZERO;
            int itemCount1 = 0;
            Mass itemWeight1 = Mass.ZERO;
            int itemCount2 = 0;
            Mass itemWeight2 = Mass.ZERO;
            {//compute sums, and fill list
                // Visits only this page's lines and stops early on the last page when the list
                // runs out.
                for (int lineIndex = pageIndex * itemsPerGroup; lineIndex < lines.size() && lineIndex < (pageIndex + 1) * itemsPerGroup; lineIndex++) {//ShippingLines
                    ShippingLine line = lines.get(lineIndex);
                    Mass grossLineWeight = line.getPrice();
                    int lineCount = line.getCount();
                    int lineIndexInGroup = pageIndex * (itemsPerGroup + 1) + lineIndex % itemsPerGroup;//each page reserves 91 list slots
                    // The weight goes through formatMoney, so values from 100000.0 up are written
                    // without a decimal place.
                    setPalletWeight(lineIndexInGroup, formatMoney(grossLineWeight));
                    setPalletQuantity(lineIndexInGroup, formatCount(lineCount));
                    setPalletDestination(lineIndexInGroup, line.getTitle());
                    grossTotalWeight = grossTotalWeight.add(grossLineWeight);
                    // Buckets by position within the page: positions 0..29 go to the first third,
                    // 30..59 to the second and 60..89 to the last. Since lineIndex % 90 never
                    // exceeds 89, the last test always holds when it is reached.
                    if ((lineIndexInGroup % (itemsPerGroup + 1)) < (itemsPerGroup / 3)) {
                        itemCount0 += lineCount;
                        itemWeight0 = itemWeight0.add(grossLineWeight);
                    } else if ((lineIndexInGroup % (itemsPerGroup + 1)) < (itemsPerGroup * 2 / 3)) {
                        itemCount1 += lineCount;
                        itemWeight1 = itemWeight1.add(grossLineWeight);
                    } else if ((lineIndexInGroup % (itemsPerGroup + 1)) < itemsPerGroup) {
                        itemCount2 += lineCount;
                        itemWeight2 = itemWeight2.add(grossLineWeight);
                    }
                }
            }
            {//set sums
                // Sum keys use the page's first line index as their base: page 0 writes sum
                // numbers 1 to 3, and page 1 writes 91 to 93 once withIndex adds one.
                int currentGroup = pageIndex * itemsPerGroup;
                //first third
                setSumCount(currentGroup + 0, formatCount(itemCount0));
                setSumWeight(currentGroup + 0, formatMoney(itemWeight0));
                //second third
                setSumCount(currentGroup + 1, formatCount(itemCount1));
                setSumWeight(currentGroup + 1, formatMoney(itemWeight1));
                //last third
                setSumCount(currentGroup + 2, formatCount(itemCount2));
                setSumWeight(currentGroup + 2, formatMoney(itemWeight2));
            }
        }
    }

    private String formatMoney(Mass gross) {
        // Picks decimals by size: when gross isAtLeast 100000.0 it is formatted with 0 decimals,
        // otherwise, for example at 99999.9, with 1; both branches pass true as the third
        // argument.
        if (gross.isAtLeast(Mass.of(100000.0))) {
            return NumberFormatter.format(gross.getValue().doubleValue(), 0, true);
        } else {
            return NumberFormatter.format(gross.getValue().doubleValue(), 1, true);
        }
    }

    private String formatCount(int count) {
        // The cast to long selects the long overload of NumberFormatter.format.
        return NumberFormatter.format((long) count, true);
    }

    private void setSumCount(int pageNumber, String value) {
        setField(withIndex(pageNumber, sumCount), value);
    }

    private void setSumWeight(int pageNumber, String value) {
        setField(withIndex(pageNumber, sumWeight), value);
    }

    private void setPalletDestination(int lineIndex, String value) {
        setField(withIndex(lineIndex, palletDestination), value);
    }
    private void setPalletQuantity(int lineIndex, String value) {
        setField(withIndex(lineIndex, palletQuantity), value);
    }
    private void setPalletWeight(int lineIndex, String value) {
        setField(withIndex(lineIndex, palletWeight), value);
    }

    private String withIndex(int lineIndex, String string) {
        // The number placed in the key is NumberFormatter.format of lineIndex + 1, so index 0
        // yields the formatted 1 where "01" stood.
        return string.replace(indexPlaceholder, NumberFormatter.format(lineIndex + 1));//zero-based index
    }

}
