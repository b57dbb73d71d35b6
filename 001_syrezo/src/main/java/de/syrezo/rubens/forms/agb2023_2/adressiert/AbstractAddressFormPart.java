package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.rubens.filters.TextProviderAdapter;
import de.syrezo.rubens.forms.AbstractFormDocument;
import de.syrezo.rubens.forms.Person;

abstract class AbstractAddressFormPart extends AbstractFormDocument {

	/**
	 * Shipment name wins when set, then the mailingData title. Returns an empty string when
	 * neither exists.
	 */
	protected final String getNameLine() {
		if (shipment != null && shipment.getName() != null) {
			return shipment.getName();
		}
		else if (mailingData != null) {
			return mailingData.getTitle();
		}
		return "";
	}

	/**
	 * A shipment takes precedence even when its address is null. Then null is returned with no
	 * fallback to mailingData. getSecondaryAddress follows the same rule.
	 */
	protected final Person getPrimaryAddress() {
		if (shipment != null) {
			return shipment.getPrimaryAddress() == null ? null : TextProviderAdapter.wrap(shipment.getPrimaryAddress());
		}
		else if (mailingData != null) {
			return mailingData.getPrimaryAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getPrimaryAddress());
		}
		return null;
	}

	protected final Person getSecondaryAddress() {
		if (shipment != null) {
			return shipment.getSecondaryAddress() == null ? null : TextProviderAdapter.wrap(shipment.getSecondaryAddress());
		}
		else if (mailingData != null) {
			return mailingData.getSecondaryAddress() == null ? null : TextProviderAdapter.wrap(mailingData.getSecondaryAddress());
		}
		return null;
	}

}
