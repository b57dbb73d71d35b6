package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.BookingItem;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostEntry;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Delegates to the InfopostEntry; the price lookups all go through findPriceWith.
 */
class ProjectSource extends TeilleistungenSource {

	private final InfopostEntry project;

	ProjectSource(InfopostEntry project) {
		this.project = project;
	}

	Address getSenderAddress() {
		return this.project.getSenderAddress();
	}

	Address getRecipientAddress() {
		return this.project.getRecipientAddress();
	}

	Address getReturnAddress() {
		return this.project.getReturnAddress();
	}

	String getReference() {
		return this.project.getReference();
	}

	String getDescription() {
		return this.project.getDescription();
	}

	String getNote() {
		return this.project.getNote();
	}

	@Override
	Date getDate() {
		return this.project.getDate();
	}

	BookingItem findPriceFor(ProductType product,
			ShipmentFormat category, Franking franking) {
		return this.findPriceWith(product, category, franking, null, null);
	}

	BookingItem findPrice(ProductType product,
			ShipmentFormat category) {
		// Passes null for franking as well as address and species code; how null is matched is up
		// to InfopostEntry.findPriceWith.
		return this.findPriceWith(product, category, null, null, null);
	}

	BookingItem findPriceWith(ProductType product,
			ShipmentFormat category, Franking franking, Address address,
			String speciesCode) {
		return this.project.findPriceWith(product, category, franking, address, speciesCode);
	}

	Collection<BookingItem> findPriceList(ProductType product,
			ShipmentFormat category, Franking franking) {
		return this.project.findPriceList(product, category, franking);
	}

	boolean isFlatRate() {
		return this.project.isFlatRate();
	}

	boolean isExempt() {
		return this.project.isExempt();
	}

	boolean isReduced() {
		return this.project.isReduced();
	}

	boolean isPrepaid() {
		return this.project.isPrepaid();
	}

	boolean isRegistered() {
		return this.project.isRegistered();
	}

	boolean isCounted() {
		return this.project.isCounted();
	}

	boolean isExpress() {
		return this.project.isExpress();
	}

	boolean isTracked() {
		// Tracking counts only if a surcharge is booked too.
		return this.project.hasSurcharge() && this.project.isTrackingBooked();
	}

	boolean hasSurcharge() {
		return this.project.hasSurcharge();
	}

	int countPrices(EnumSet<ShipmentFormat> categories,
			EnumSet<Franking> frankings) {
		// Sums BRIEF_NATIONAL quantities over every category and franking pair; a missing booking
		// adds 0. Example: two categories with 100 and no booking give 100. Empty sets give 0.
		int amount = 0;
		for (ShipmentFormat category : categories) {
			for (Franking franking : frankings) {
				amount += this.amountFor(category, franking);
			}
		}
		return amount;
	}

	String getClassCode() {
		return this.project.getClassCode();
	}

	private int amountFor(ShipmentFormat category,
			Franking franking) {
		// Always BRIEF_NATIONAL, whatever product the caller otherwise uses.
		BookingItem price = this.findPriceFor(
				ProductType.BRIEF_NATIONAL, category, franking);
		if (price != null) {
			return price.getQuantity();
		}
		return 0;
	}
}
