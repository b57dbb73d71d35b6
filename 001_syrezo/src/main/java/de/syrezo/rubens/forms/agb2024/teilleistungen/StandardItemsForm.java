/*
 * Plain consolidator letter list. It is offered only when the context reports standard items, and
 * it draws into a fresh StandardBriefDocument on each call.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.forms.agb2024.pdf.partial.StandardBriefDocument;

/**
 * Einlieferungsliste Teilleistungen Brief Konsolidierer.
 */
class StandardItemsForm extends AbstractStandardBriefForm<StandardBriefDocument> {

    StandardItemsForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getName() {
        // The localized project name is appended after the fixed list title.
        return "Einlieferungsliste Teilleistungen Brief Konsolidierer " + settings.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return context.hasStandardItems();
    }

    /**
     * A new document per call keeps separate writes from sharing fields.
     */
    @Override
    protected StandardBriefDocument createTarget() {
        return new StandardBriefDocument();
    }
}
