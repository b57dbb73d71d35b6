/*
 * Abstract base template whose constructor adds eleven fields: the teilleistungen header and
 * recipient sections, the tlbr sender, consignor, payer, product, quantity, totals and label
 * forms, a date field and the container count. Java runs this constructor before any subclass
 * constructor body, so these fields are always registered before a subclass adds its own. The
 * class has no getFileName of its own.
 */
package de.syrezo.rubens.forms.agb2023_2.templates.tlbr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.BehaelterPalettenAnzahl;
import de.syrezo.rubens.forms.DateField;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.HeaderSection;
import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.RecipientSection;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrConsignorForm;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrLabelForm;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrPayerForm;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrProductForm;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrQuantityForm;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrSenderForm;
import de.syrezo.rubens.forms.agb2024.products.tlbr.TlbrTotalsForm;

public abstract class BaseTlbrBundle extends FormTemplate
{
    public BaseTlbrBundle() {
        addField(new HeaderSection());
        addField(new RecipientSection());
        addField(new TlbrSenderForm());
        addField(new TlbrConsignorForm());
        addField(new TlbrPayerForm());
        addField(new TlbrProductForm());
        addField(new TlbrQuantityForm());
        addField(new DateField());
        addField(new BehaelterPalettenAnzahl());
        addField(new TlbrTotalsForm());
        addField(new TlbrLabelForm());
    }
}
