/*
 * Defines the read-only contract through which the Teilleistungen forms and sheets fetch
 * addresses, texts, date, prices and flags, so the same form code works for a live project and for
 * imported form data.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Supplies form data: ProjectSource reads an InfopostContext, FormSource a FormData that carries
 * only addresses and a date.
 */
abstract class TeilleistungenSource {

	protected TeilleistungenSource() {
	}

	abstract Address getSenderAddress();

	abstract Address getRecipientAddress();
	abstract Address getReturnAddress();

	abstract String getReference();

	abstract String getDescription();

	abstract String getNote();
	abstract Date getDate();

	abstract Shipment findPrice(ProductType infopostNational,
			ShipmentFormat aPriority);

	abstract Shipment findPriceFor(ProductType product,
			ShipmentFormat category, Franking royalMailMeter);

	/**
	 * This is the widest lookup: ProjectSource routes findPrice and findPriceFor through it and
	 * fills the missing arguments with null.
	 */
	abstract Shipment findPriceWith(
			ProductType brief, ShipmentFormat category, Franking royalMail,
			Address aAddress, String imprint);

	abstract Collection<Shipment> findPriceList(
			ProductType briefNational, ShipmentFormat aPriority,
			Franking royalMail);

	/**
	 * Each flag is computed from the project in ProjectSource, while FormSource returns constants.
	 */
	abstract boolean isFlatRate();

	abstract boolean isExempt();

	abstract boolean isReduced();

	abstract boolean isPrepaid();

	abstract boolean isRegistered();

	abstract boolean isCounted();

	abstract boolean isExpress();

	abstract boolean isTracked();

	abstract boolean hasSurcharge();

	/**
	 * Total booked quantity for the given categories and frankings.
	 */
	abstract int countPrices(
			EnumSet<ShipmentFormat> categories, EnumSet<Franking> frankings);

	/**
	 * Returns the DV accounting number in ProjectSource and null in FormSource.
	 */
	abstract String getClassCode();
}
