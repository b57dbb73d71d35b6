package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.rubens.forms.agb2023_2.templates.teilleistungen.BzaConsolidatorTemplate;

/**
 * The BZA letter delivery list of a consolidator.
 */
class PostcardModeForm extends BriefForm<BzaConsolidatorTemplate> {

    PostcardModeForm(final TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getTitle() {
        return "Einlieferungsliste Teilleistungen Brief Konsolidierer BZA";
    }

    /**
     * Matches the provider's condition for this form.
     */
    @Override
    public boolean isAvailable() {
        return context.isPostcardMode();
    }

    @Override
    protected BzaConsolidatorTemplate createTarget() {
        return new BzaConsolidatorTemplate();
    }
}
