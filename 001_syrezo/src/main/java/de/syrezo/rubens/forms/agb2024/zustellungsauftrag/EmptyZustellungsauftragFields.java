/*
 * Supplies a form with no fee data: every fee getter here returns null, while the counts and
 * totals come from EmptyProjectStats. The provider's getForms passes it to ZustellungsauftragForm,
 * so each fee box that form fills gets a null amount.
 */
package de.syrezo.rubens.forms.agb2024.zustellungsauftrag;

import de.syrezo.quantity.Money;
import de.syrezo.rubens.forms.agb2024.EmptyProjectStats;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;

class EmptyZustellungsauftragFields extends EmptyProjectStats implements ZustellungsauftragFields {
	@Override
	public Money getRecipient() {
		return null;
	}

	@Override
	public Money getRecipientAddress() {
		return null;
	}

	@Override
	public Money getPostalCode() {
		return null;
	}

	public Money getAddressLine2() {
		return null;
	}

	@Override
	public Money getReference() {
		return null;
	}

	@Override
	public Money getAmountFor(ProductVariant kind) {
		return null;
	}

	@Override
	public Money getOptionFor(ProductOption option) {
		return null;
	}

	@Override
	public Money getDeliveryNote() {
		return null;
	}

	@Override
	public Money getRemarks() {
		return null;
	}

	@Override
	public Money getCity() {
		return null;
	}
}
