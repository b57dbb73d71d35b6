/*
 * BZE variant of the consolidator letter list. It is offered only when the context reports
 * registration items, and it draws into a StandardBriefDocument.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.forms.agb2024.pdf.partial.StandardBriefDocument;

/**
 * Einlieferungsliste Teilleistungen Brief Konsolidierer BZE.
 */
class RegistrationItemsForm extends AbstractStandardBriefForm<StandardBriefDocument> {

    RegistrationItemsForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getName() {
        // Differs from the plain consolidator list's name only by the BZE suffix before the
        // project name.
        return "Einlieferungsliste Teilleistungen Brief Konsolidierer BZE " + settings.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return context.hasRegistrationItems();
    }

    /**
     * The target type is shared with StandardItemsForm; only availability and name tell the two
     * lists apart.
     */
    @Override
    protected StandardBriefDocument createTarget() {
        return new StandardBriefDocument();
    }
}
