/*
 * Used when no mailing project exists: every money getter returns null, while the inherited
 * project facts come from NoProjectFacts. The provider's getForms builds its form with it, so
 * whenever that form fills quantities, each variant's item fee is formatted from null.
 */
package de.syrezo.rubens.forms.agb2024_2.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2024_2.NoProjectFacts;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

class ZustellungsauftragSourceEmpty extends NoProjectFacts implements ZustellungsauftragSource {
    @Override
    public Money getSenderInfo() {
        return null;
    }

    @Override
    public Money getRecipients() {
        return null;
    }

    @Override
    public Money getWeights() {
        return null;
    }

    public Money getPlaceholder() {
        return null;
    }

    @Override
    public Money getSummary() {
        return null;
    }

    @Override
    public Money getByProductType(ProductVariant type) {
        return null;
    }

    @Override
    public Money getByService(ProductOption service) {
        return null;
    }

    @Override
    public Money getTotals() {
        return null;
    }

    @Override
    public Money getNotes() {
        return null;
    }

    @Override
    public Money getTaxes() {
        return null;
    }
}
