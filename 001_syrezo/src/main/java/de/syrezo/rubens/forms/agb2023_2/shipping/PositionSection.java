package de.syrezo.rubens.forms.agb2023_2.shipping;

import de.syrezo.rubens.forms.agb2023_2.templates.PositionEntry;
import de.syrezo.rubens.label.print.FormFieldBase;
import de.syrezo.rubens.util.NumberFormatter;

import java.util.List;

/**
 * The position rows of the transport registration (row index from 0): name or region, pieces and
 * weight in kilograms.
 */
public class PositionSection extends FormFieldBase {

    /**
     * Replaces the rows written before; an entry without a name shows its region.
     */
    public void setEntries(List<PositionEntry> entries) {
        clear();
        for (int i = 0; i < entries.size(); i++) {
            PositionEntry entry = entries.get(i);
            setValue("posname" + i, entry.getName() != null ? entry.getName() : entry.getRegion());
            setValue("posanzahl" + i, NumberFormatter.formatCount(entry.getCount()));
            if (entry.getWeight() != null) {
                setValue("posgewicht" + i, NumberFormatter.formatDecimal(entry.getWeight().getKilograms().doubleValue(), 1));
            }
        }
    }
}
