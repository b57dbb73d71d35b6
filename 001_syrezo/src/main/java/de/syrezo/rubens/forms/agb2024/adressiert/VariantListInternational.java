/*
 * Writes the international variant list, which gives per-insert and total piece counts and weights
 * for Infopost International. It applies only when the mailing has that product and variants and
 * is not an offer. writeDocument computes the charges into a field, and the totals builders read
 * that field while the constructor arguments are evaluated, so it must be set first. The field is
 * cleared after writing.
 */
package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.shipping.summary.ShippingSummary;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.Region;
import de.syrezo.pricing.infopost.InfopostInternationalCharges;
import de.syrezo.rubens.util.collection.CollectionFilters;
import de.syrezo.rubens.pdf.PdfException;
import de.syrezo.rubens.forms.agb2024.ShipmentGroup;
import de.syrezo.rubens.forms.agb2024.VariantListPdf;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.quantity.Mass;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class VariantListInternational extends FormularBase {

	private ShippingSummary calculation;

	@Override
	public String getHeader() {
		return ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject());
	}

	@Override
	protected void writeDocument(OutputStream stream) throws PdfException {
		// Without mailing data the list shows 0 pieces and no deductions, and every builder
		// returns null.
		int itemDiff = 0;
		Mass deductions = null;
		if (mailingData != null) {
			calculation = new InfopostInternationalCharges(mailingData);
			itemDiff = calculation.getTotalCount();
			deductions = calculation.totalSurcharge();
		}

		VariantListPdf form = new VariantListPdf(
				formData,
				getProject(),
				getOrderNumber(),
				getDate(),
				getAddressLine1(),
				getAddressLine2(),
				buildItemTotals(),
				buildTotals(),
				buildEconomyTotals(),
				itemDiff, deductions, isReadOnly());
		form.write(stream);

		// The charges are dropped after writing, so each call computes them afresh.
		calculation = null;
	}

	@Override
	public String getName() {
		return "Variantenliste - Stückzahl und Gewichtsberechnung (" + ProductType.INFOPOST_INTERNATIONAL.localizedName(getProject()) + ")";
	}

	@Override
	public boolean isValid() {
		return mailingData != null && mailingData.getProducts().includes(ProductType.INFOPOST_INTERNATIONAL)
				&& mailingData.getPartial().hasVariants() && !mailingData.isOffer();
	}

	/**
	 * Each insert gets one group. Its position is the insert's shipments over all shipping types,
	 * and its weight limit is the single-piece weight.
	 */
	private List<ShipmentGroup> buildItemTotals() {
		if (mailingData == null) {
			return null;
		}

		List<ShipmentGroup> items = new ArrayList<>();
		for (int i = 0; i < mailingData.getPartial().count(); i++) {
			Insert insert = mailingData.getPartial().get(i);

			Menge iCount = mailingData.getQuantities().getQuantity(ProductType.INFOPOST_INTERNATIONAL, insert, shippingTypes());

			ShipmentGroup item = new ShipmentGroup();
			item.setLabel(insert.getName());
			item.setPosition(iCount.getSendungen());
			item.setWeightLimit(insert.getSize().getWeight());

			// Sendungen der Beilage
			for (Region region : shippingTypes()) {
				iCount = mailingData.getQuantities().countForRegion(ProductType.INFOPOST_INTERNATIONAL, insert, region);

				ShipmentGroup.GroupEntry count = new ShipmentGroup.GroupEntry();
				int sendungen = iCount.getSendungen();
				count.setCount(sendungen);
				count.setMaxWeight(insert.getSize().getWeight().multiply(sendungen));
				item.getEntriesByType().put(region, count);
			}

			items.add(item);
		}

		return items;
	}

	/**
	 * Reads the charges computed in writeDocument. Unlike the item groups, it iterates the full
	 * set of service regions, including AUFZAHLUNGEN when that set contains it.
	 */
	private ShipmentGroup buildTotals() {
		if (mailingData == null) {
			return null;
		}

		ShipmentGroup total = new ShipmentGroup();

		total.setWeightLimit(calculation.totalSurcharge());

		for (Region region : internationalProducts()) {
			ShipmentGroup.GroupEntry count = new ShipmentGroup.GroupEntry();
			count.setCount(calculation.itemValue(region));
			count.setMaxWeight(calculation.itemSurcharge(region));
			total.getEntriesByType().put(region, count);
		}

		return total;
	}

	private ShipmentGroup buildEconomyTotals() {
		if (mailingData == null) {
			return null;
		}

		int count = calculation.freeQuantity();
		// With no free quantity the economy block is left out entirely by returning null.
		if (count <= 0) {
			return null;
		}

		ShipmentGroup total = new ShipmentGroup();
		total.setPosition(count);
		total.setWeightLimit(calculation.allocationMatches());

		ShipmentGroup.GroupEntry item = new ShipmentGroup.GroupEntry();
		item.setCount(count);
		item.setMaxWeight(calculation.getBaseWeightTotal());

		// The free quantity is reported only under the economy region.
		total.getEntriesByType().put(Region.INTERNATIONAL_ECONOMY, item);

		return total;
	}

	private EnumSet<Region> internationalProducts () {
		return ProductType.INFOPOST_INTERNATIONAL.getServiceFeatures(getProject());
	}

	private EnumSet<Region> shippingTypes() {
		// The service regions without AUFZAHLUNGEN.
		return CollectionFilters.difference(internationalProducts(), EnumSet.of(Region.AUFZAHLUNGEN));
	}
}
