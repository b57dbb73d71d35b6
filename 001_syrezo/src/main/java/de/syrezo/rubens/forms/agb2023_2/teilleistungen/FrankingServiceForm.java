package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.BzeConsolidatorTemplate;

/**
 * The BZE letter delivery list of a consolidator.
 */
class FrankingServiceForm extends BriefForm<BzeConsolidatorTemplate> {

    FrankingServiceForm(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getTitle() {
        return "Einlieferungsliste Teilleistungen Brief Konsolidierer BZE";
    }

    /**
     * Matches the provider's condition for this form.
     */
    @Override
    public boolean isAvailable() {
        return context.hasFrankingService();
    }

    @Override
    protected BzeConsolidatorTemplate createTarget() {
        return new BzeConsolidatorTemplate();
    }
}
