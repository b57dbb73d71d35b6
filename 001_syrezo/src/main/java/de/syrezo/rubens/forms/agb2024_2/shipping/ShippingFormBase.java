/*
 * Common field groups of the shipping forms: delivery number, "einl" address, the five per-format
 * DvFields groups, date, container and pallet count, total quantity and customer number. Subclass
 * constructors run after this one, so any groups they add come after these.
 */
package de.syrezo.rubens.forms.agb2024_2.shipping;

import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.label.print.FormTemplate;

public abstract class ShippingFormBase extends FormTemplate {

    public ShippingFormBase() {
        addFields(new DeliveryFields());
        addFields(new EinlFields());
        addFields(new StandardDvFields());
        addFields(new CompactDvFields());
        addFields(new GrossDvFields());
        addFields(new MaxiDvFields());
        addFields(new PostcardDvFields());
        addFields(new DateField());
        addFields(new BehaelterPalettenAnzahl());
        addFields(new TotalQuantityFields());
        addFields(new FsCustomerFields());
    }
}
