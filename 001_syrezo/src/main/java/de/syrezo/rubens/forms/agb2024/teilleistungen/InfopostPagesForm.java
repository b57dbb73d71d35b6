package de.syrezo.rubens.forms.agb2024.teilleistungen;

/**
 * Einlieferungsliste Teilleistungen Infopost: the customer delivery list's lines of the national
 * Infopost positions (count, weight and rates of each format).
 */
class InfopostPagesForm extends DeliveryListCustomer {

    InfopostPagesForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getName() {
        return "Einlieferungsliste Teilleistungen Infopost " + settings.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return context.hasInfopostPages();
    }
}
