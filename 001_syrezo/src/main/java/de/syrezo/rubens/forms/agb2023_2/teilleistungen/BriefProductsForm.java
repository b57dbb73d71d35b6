package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.BzaCustomerTemplate;

/**
 * The BZA letter delivery list of a customer.
 */
class BriefProductsForm extends ShipmentForm<BzaCustomerTemplate> {

    BriefProductsForm(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getTitle() {
        return "Einlieferungsliste Teilleistungen Brief Kunde BZA";
    }

    /**
     * Matches the provider's condition for this form.
     */
    @Override
    public boolean isAvailable() {
        return context.hasBriefProducts();
    }

    @Override
    protected BzaCustomerTemplate createTarget() {
        return new BzaCustomerTemplate();
    }
}
