/*
 * Declares the fee amounts the delivery order form prints, one Money per fee box plus one per
 * product variant and one per product option; the counts and total the form also reads come
 * through ProjectStats.
 */
package de.syrezo.rubens.forms.agb2024.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2024.ProjectStats;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

public interface ZustellungsauftragFields extends ProjectStats {
	Money getRecipient();
	Money getRecipientAddress();
	Money getPostalCode();
	Money getCity();
	Money getReference();
	Money getDeliveryNote();
	Money getRemarks();
	Money getAmountFor(ProductVariant kind);
	Money getOptionFor(ProductOption option);
}
