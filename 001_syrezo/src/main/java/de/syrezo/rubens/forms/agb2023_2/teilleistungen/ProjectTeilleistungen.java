/*
 * Answers TeilleistungenContext queries by delegating to a ShippingController. Parties, names, the
 * date and the flags map onto project getters one to one, except hasRecipientAddress, which
 * combines two of them. All three single-shipment lookups funnel into findShipmentByAddress, which
 * hands the product type, format, postage, party and country to the project's findTeilleistung;
 * the narrower lookups pass null for the criteria they lack. countItems sums the quantities of
 * national letter positions over every pair of format and postage.
 */
package de.syrezo.rubens.forms.agb2023_2.teilleistungen;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.postage.ShippingController;

import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;

class ProjectTeilleistungen extends TeilleistungenContext {

	/**
	 * Not cached from: each query calls the project again.
	 */
	private final ShippingController project;

	ProjectTeilleistungen(final ShippingController aProject) {
		this.project = aProject;
	}

	@Override
	Party primaryAddress() {
		return project.getOriginator();
	}

	@Override
	Party secondaryAddress() {
		return project.getOfferer();
	}

	@Override
	Party tertiaryAddress() {
		return project.getSubmitter();
	}

	@Override
	String senderName() {
		return project.getCustomerId();
	}

	@Override
	String recipientName() {
		return project.getOrderNote();
	}

	@Override
	String senderCountry() {
		return project.getOrderName();
	}

	@Override
	Date reportDate() {
		return project.getShippingDate();
	}

	@Override
	ShipmentPosition findShipmentByType(final ProductType productType, final ShipmentFormat format, final Franking postage) {
		// Passes null for party and country, so only type, format and postage are given.
		return findShipmentByAddress(productType, format, postage, null, null);
	}

	@Override
	ShipmentPosition findShipment(final ProductType aProductType, final ShipmentFormat aFormat) {
		// Also passes null postage, so only type and format are given.
		return findShipmentByAddress(aProductType, aFormat, null, null, null);
	}

	@Override
	ShipmentPosition findShipmentByAddress(final ProductType aProductType, final ShipmentFormat aFormat,
			final Franking postage,
			final Party aParty, final String country) {
		return project.findTeilleistung(aProductType, aFormat, postage, aParty, country);
	}

	@Override
	Collection<ShipmentPosition> listShipments(final ProductType productType, final ShipmentFormat format, final Franking postage) {
		return project.getPositionsWithOriginator(productType, format, postage);
	}

	@Override
	boolean isCustomer() {
		return project.isBzeSelected();
	}

	@Override
	boolean isConsolidator() {
		return project.isBzeCustoms();
	}

	@Override
	boolean isDvFranked() {
		return project.hasDvFreimachung();
	}

	@Override
	boolean hasFrankingService() {
		return project.isBzeWithCustoms();
	}

	@Override
	boolean hasBriefProducts() {
		return project.isBzaSelected();
	}

	@Override
	boolean isPostcardMode() {
		return project.isBzaWithCustoms();
	}

	@Override
	boolean hasSenderAddress() {
		return project.hasFrankService();
	}

	@Override
	boolean hasRecipientAddress() {
		// Both conditions must hold; hasDvFreimachung alone is what isEnabled and isDvFranked
		// report.
		return project.hasDvFreimachung() && project.isConsolidated();
	}

	@Override
	boolean isEnabled() {
		return project.hasDvFreimachung();
	}

	@Override
	String title() {
		return project.formatPostageLabel();
	}

	@Override
	int countItems(final EnumSet<ShipmentFormat> formats, final EnumSet<Franking> postages) {
		// One lookup per pair: with two formats and three postages this makes six lookups and adds
		// their quantities, and an empty set on either side gives 0.
		int count = 0;
		for (final ShipmentFormat format : formats) {
			for (final Franking postage : postages) {
				count += countItemsFor(format, postage);
			}
		}
		return count;
	}

	private int countItemsFor(final ShipmentFormat format, final Franking postage) {
		// The product type is fixed to BRIEF_NATIONAL; a combination without a position adds zero
		// instead of failing.
		final ShipmentPosition shipment = findShipmentByType(ProductType.BRIEF_NATIONAL, format, postage);
		if (shipment != null) {
			return shipment.getQuantity();
		}
		return 0;
	}

}
