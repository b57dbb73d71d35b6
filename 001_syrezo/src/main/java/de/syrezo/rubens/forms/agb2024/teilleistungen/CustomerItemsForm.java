/*
 * Customer variant of the national letter partial-service list. It shows up only when the context
 * reports customer items, and it draws into a PostcardBriefDocument.
 */
package de.syrezo.rubens.forms.agb2024.teilleistungen;

import de.syrezo.rubens.forms.agb2024.pdf.partial.PostcardBriefDocument;

/**
 * Einlieferungsliste Teilleistungen Brief Kunde.
 */
class CustomerItemsForm extends AbstractPostcardBriefForm<PostcardBriefDocument> {

    CustomerItemsForm(TeilleistungenContext data) {
        super(data);
    }

    @Override
    public String getName() {
        // The localized project name is appended, so lists of different projects get distinct
        // names.
        return "Einlieferungsliste Teilleistungen Brief Kunde " + settings.localizedName(getProject());
    }

    @Override
    public boolean isAvailable() {
        return context.hasCustomerItems();
    }

    /**
     * Each call builds a new, empty document, so no drawing state is carried over between runs.
     */
    @Override
    protected PostcardBriefDocument createTarget() {
        return new PostcardBriefDocument();
    }
}
