/*
 * Adapts a FormData to the TeilleistungenSource contract, so the Teilleistungen forms can be
 * filled from saved form data instead of a project. Only the sender address, recipient address and
 * date come from the FormData. Every other text getter returns null, every price lookup finds
 * nothing, and the flags are constants.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.forms.FormData;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;

class FormSource extends TeilleistungenSource {

	private final FormData form;

	FormSource(FormData form) {
		this.form = form;
	}

	String getReference() {
		return null;
	}

	/**
	 * The return address reuses the sender address, so a return-address section shows the same
	 * party as the sender section.
	 */
	Address getReturnAddress() {
		return this.form.getSenderAddress();
	}

	@Override
	Date getDate() {
		return this.form.getDate();
	}

	@Override
	String getNote() {
		return null;
	}

	@Override
	Address getSenderAddress() {
		return this.form.getSenderAddress();
	}

	@Override
	String getDescription() {
		return null;
	}

	/**
	 * With no price data, each lookup yields null, an empty list or zero, which leaves price rows
	 * and region rows on the sheets blank.
	 */
	@Override
	Shipment findPrice(ProductType product,
			ShipmentFormat category) {
		return null;
	}

	@Override
	Shipment findPriceFor(ProductType product,
			ShipmentFormat category, Franking franking) {
		return null;
	}

	@Override
	Shipment findPriceWith(ProductType product,
			ShipmentFormat category, Franking franking, Address address,
			String comment) {
		return null;
	}

	@Override
	Collection<Shipment> findPriceList(
			ProductType product, ShipmentFormat category, Franking franking) {
		return Collections.emptyList();
	}

	@Override
	Address getRecipientAddress() {
		return this.form.getRecipientAddress();
	}

	/**
	 * The flags are fixed: each returns true except hasSurcharge, so code that branches on them
	 * takes the enabled path whatever the FormData holds.
	 */
	@Override
	boolean isCounted() {
		return true;
	}

	@Override
	boolean isRegistered() {
		return true;
	}

	@Override
	boolean isPrepaid() {
		return true;
	}

	@Override
	boolean isReduced() {
		return true;
	}

	@Override
	boolean isExempt() {
		return true;
	}

	@Override
	boolean isFlatRate() {
		return true;
	}

	@Override
	boolean isExpress() {
		return true;
	}

	@Override
	boolean isTracked() {
		return true;
	}

	@Override
	boolean hasSurcharge() {
		return false;
	}

	@Override
	String getClassCode() {
		return null;
	}

	@Override
	int countPrices(
			EnumSet<ShipmentFormat> categories,
			EnumSet<Franking> frankings) {
		return 0;
	}

}
