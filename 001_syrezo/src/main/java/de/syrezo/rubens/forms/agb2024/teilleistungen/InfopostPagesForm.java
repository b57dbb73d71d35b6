package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.forms.agb2024.pdf.partial.StandardBriefDocument;

/**
 * Einlieferungsliste Teilleistungen Infopost.
 */
class InfopostPagesForm extends AbstractStandardBriefForm<StandardBriefDocument> {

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

    @Override
    protected StandardBriefDocument createTarget() {
        return new StandardBriefDocument();
    }
}
