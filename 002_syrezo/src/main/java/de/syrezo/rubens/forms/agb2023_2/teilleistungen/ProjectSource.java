/*
 * Backs the Teilleistungen forms with a live InfopostContext project. Addresses, drop-off number,
 * display name, handover note, date and accounting number are read straight from it. The flags map
 * to the project's enabled products, customer and account states and frankings. countPrices adds
 * up booked national letter quantities across category and franking combinations, using one lookup
 * per combination.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.customer.Address;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

/**
 * Delegates to the InfopostContext; the price lookups all go through findPriceWith.
 */
class ProjectSource extends TeilleistungenSource {

	private final InfopostContext project;

	ProjectSource(InfopostContext project) {
		this.project = project;
	}

	Address getSenderAddress() {
		return this.project.getSenderAddress();
	}

	/**
	 * The recipient is the project's post customer address and the return address is the
	 * submitter's, so the three address sections can show three different parties.
	 */
	Address getRecipientAddress() {
		return this.project.getPostCustomerAddress();
	}

	Address getReturnAddress() {
		return this.project.getSubmitterAddress();
	}

	String getReference() {
		return this.project.getDropOffNumber();
	}

	String getDescription() {
		return this.project.getDisplayName();
	}

	String getNote() {
		return this.project.getHandoverNote();
	}

	@Override
	Date getDate() {
		return this.project.getDate();
	}

	Shipment findPriceFor(ProductType product,
			ShipmentFormat category, Franking franking) {
		// Address and species code are left null here, and findPrice also leaves the franking
		// null.
		return this.findPriceWith(product, category, franking, null, null);
	}

	Shipment findPrice(ProductType product,
			ShipmentFormat category) {
		// Passes null for franking as well as address and species code; how null is matched is up
		// to InfopostContext.findShipment.
		return this.findPriceWith(product, category, null, null, null);
	}

	Shipment findPriceWith(ProductType product,
			ShipmentFormat category, Franking franking, Address address,
			String speciesCode) {
		return this.project.findShipment(product, category, franking, address, speciesCode);
	}

	Collection<Shipment> findPriceList(ProductType product,
			ShipmentFormat category, Franking franking) {
		return this.project.listShipments(product, category, franking);
	}

	boolean isFlatRate() {
		return this.project.isInfopostEnabled();
	}

	boolean isExempt() {
		return this.project.isBaseProductEnabled();
	}

	boolean isReduced() {
		return this.project.supports(ProductType.INFOPOST_NATIONAL);
	}

	boolean isPrepaid() {
		return this.project.isBriefDvCustomer();
	}

	boolean isRegistered() {
		return this.project.isBriefDvAccount();
	}

	boolean isCounted() {
		return this.project.isProductDvCustomer();
	}

	boolean isExpress() {
		return this.project.hasFranking(Franking.FRANKIERSERVICE);
	}

	boolean isTracked() {
		// Both conditions must hold, and because && short-circuits, getOrder is called only when
		// the project has the DV_FREIMACHUNG franking.
		return this.project.hasFranking(Franking.DV_FREIMACHUNG) && this.project.getOrder().isConsolidator();
	}

	boolean hasSurcharge() {
		// Unlike isTracked, this needs only the DV_FREIMACHUNG franking, so a project can have a
		// surcharge without being tracked.
		return this.project.hasFranking(Franking.DV_FREIMACHUNG);
	}

	int countPrices(EnumSet<ShipmentFormat> categories,
			EnumSet<Franking> frankings) {
		// Queries every category and franking pair: 2 categories and 3 frankings make 6 lookups,
		// and a pair with no shipment adds 0.
		int amount = 0;
		for (ShipmentFormat category : categories) {
			for (Franking franking : frankings) {
				amount += this.amountFor(category, franking);
			}
		}
		return amount;
	}

	String getClassCode() {
		return this.project.getDvAccountingNumber();
	}

	private int amountFor(ShipmentFormat category,
			Franking franking) {
		Shipment price = this.findPriceFor(
				ProductType.BRIEF_NATIONAL, category, franking);
		if (price != null) {
			return price.getQuantity();
		}
		return 0;
	}
}
