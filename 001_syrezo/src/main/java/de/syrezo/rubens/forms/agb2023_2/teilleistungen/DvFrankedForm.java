package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.BzeCustomerTemplate;

/**
 * The BZE letter delivery list of a customer.
 */
class DvFrankedForm extends ShipmentForm<BzeCustomerTemplate> {

    DvFrankedForm(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getTitle() {
        return "Einlieferungsliste Teilleistungen Brief Kunde BZE";
    }

    /**
     * Matches the provider's condition for this form.
     */
    @Override
    public boolean isAvailable() {
        return context.isDvFranked();
    }

    @Override
    protected BzeCustomerTemplate createTarget() {
        return new BzeCustomerTemplate();
    }
}
