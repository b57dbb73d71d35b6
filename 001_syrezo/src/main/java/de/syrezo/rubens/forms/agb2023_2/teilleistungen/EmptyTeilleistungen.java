/*
 * Supplies a TeilleistungenContext built only from a ConsignmentForm, for use without a shipping
 * project. Addresses and the report date come from the form, and the origin address serves as both
 * the primary and the tertiary party. Every name, the title and each single-shipment lookup yield
 * null, the shipment list is empty and the item count is zero. Every flag query answers true
 * except isEnabled, which answers false.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.forms.ConsignmentForm;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

class EmptyTeilleistungen extends TeilleistungenContext {
	/**
	 * Source of the addresses and the report date; it is stored without a null check, so a null
	 * form fails only when one of those methods runs.
	 */
	private final ConsignmentForm form;

	EmptyTeilleistungen(final ConsignmentForm form) {
		this.form = form;
	}

	@Override
	Party primaryAddress() {
		return form.getOriginAddress();
	}

	@Override
	Party secondaryAddress() {
		return form.getDestinationAddress();
	}

	@Override
	Party tertiaryAddress() {
		// Same source as primaryAddress, so the first and third parties always match here.
		return form.getOriginAddress();
	}

	@Override
	String senderName() {
		return null;
	}

	@Override
	String recipientName() {
		return null;
	}

	@Override
	String title() {
		return null;
	}

	@Override
	String senderCountry() {
		return null;
	}

	@Override
	Date reportDate() {
		return form.getStartDateValue();
	}

	@Override
	ShipmentPosition findShipmentByType(final ProductType productType, final ShipmentFormat format, final Franking postage) {
		return null;
	}

	@Override
	ShipmentPosition findShipment(final ProductType productType, final ShipmentFormat format) {
		return null;
	}

	@Override
	ShipmentPosition findShipmentByAddress(final ProductType productType, final ShipmentFormat format,
			final Franking postage, final Party party, final String name) {
		return null;
	}

	@Override
	Collection<ShipmentPosition> listShipments(final ProductType aProductType, final ShipmentFormat aFormat, final Franking aPostage) {
		// An empty list rather than null, so callers can iterate without a check, unlike the find
		// methods, which return null.
		return Collections.emptyList();
	}

	@Override
	boolean isCustomer() {
		return true;
	}

	@Override
	boolean isConsolidator() {
		return true;
	}

	@Override
	boolean isDvFranked() {
		return true;
	}

	@Override
	boolean hasFrankingService() {
		return true;
	}

	@Override
	boolean hasBriefProducts() {
		return true;
	}

	@Override
	boolean isPostcardMode() {
		return true;
	}

	@Override
	boolean hasSenderAddress() {
		return true;
	}

	@Override
	boolean hasRecipientAddress() {
		return true;
	}

	@Override
	boolean isEnabled() {
		// The only flag in this class that is false.
		return false;
	}

	@Override
	int countItems(final EnumSet<ShipmentFormat> formats, final EnumSet<Franking> postages) {
		return 0;
	}
}
