/*
 * Supplies the money values the Zustellungsauftrag form and post label print, on top of the
 * inherited project facts: fee totals, the item fee per variant and the fee per product option.
 */
package de.syrezo.rubens.forms.agb2024_2.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2024_2.ProjectFacts;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

public interface ZustellungsauftragSource extends ProjectFacts {
    Money getSenderInfo();

    Money getRecipients();

    Money getWeights();

    Money getTaxes();

    Money getSummary();

    Money getByProductType(ProductVariant type);

    Money getByService(ProductOption service);

    Money getTotals();

    Money getNotes();
}
