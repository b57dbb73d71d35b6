/*
 * Supplies the name line and two addresses for address form parts, preferring the single shipment
 * and falling back to mailingData only when shipment is null. Addresses come wrapped by
 * TextProviderAdapter. With neither source, the name line is empty and both addresses are null.
 */
package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.Person;

abstract class AbstractAddressFormPart extends AbstractFormDocument {

	protected final String getNameLine() {
		if (shipment != null && shipment.getDescription() != null) {
			return shipment.getDescription();
		}
		else if (mailingData != null) {
			return mailingData.getTitle();
		}
		return "";
	}

	protected final Person getPrimaryAddress() {
		// Once a shipment exists, a missing address on it yields null; unlike the name line, there
		// is no fallback to mailingData here.
		if (shipment != null) {
			return shipment.getDestinationAddress() == null ? null : TextProviderAdapter.wrap(shipment.getDestinationAddress());
		}
		else if (mailingData != null) {
			return mailingData.getCustomerBillingAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getCustomerBillingAddress());
		}
		return null;
	}

	protected final Person getSecondaryAddress() {
		if (shipment != null) {
			return shipment.getOriginAddress() == null ? null : TextProviderAdapter.wrap(shipment.getOriginAddress());
		}
		else if (mailingData != null) {
			return mailingData.getCustomerAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getCustomerAddress());
		}
		return null;
	}

}
