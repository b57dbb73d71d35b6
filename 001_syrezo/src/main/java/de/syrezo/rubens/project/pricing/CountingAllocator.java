/*
 * Fills order items with counts and amounts through the hooks that AbstractAllocator.allocate
 * calls: allocateItem for editable deliveries, applyPart per bundle otherwise, and
 * allocateContainers once for a package group with the summed container and palette counts. Pallet
 * counts take precedence over container counts wherever an entry count and packaging are written.
 * Entries of the placeholder bundle are never priced; international entries get account options,
 * national ones get zone amounts.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ShipmentReference;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.Placeholder;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.OrderComparable;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Converts account order informations to A&M orders.
 *
 */
public class CountingAllocator extends AbstractAllocator {

	public CountingAllocator() {
	}

	@Override
	protected void allocateContainers(PostageOrderWriter item, int containers, int palettes) {
		// Palettes win even if containers were counted too, e.g. 2 palettes and 5 containers write
		// entry 2 with PALETTE; with both at 0 the item is left unchanged.
		if (palettes > 0) {
			item.clearEntry(BigDecimal.valueOf(palettes));
			item.setPackaging(LoadCarrier.PALETTE);
		} else if (containers > 0) {
			item.clearEntry(BigDecimal.valueOf(containers));
			item.setPackaging(LoadCarrier.BEHAELTER);
		}
	}

	@Override
	protected void allocateItem(MailingProject input, PartialDelivery delivery, PostageOrderWriter item) {
		// Fallback count, used only when the placeholder bundle yields no pallet units.
		int ordered = input.getQuantity(ProductType.INFOPOST_NATIONAL, LoadCarrier.BEHAELTER);
		// The pallet counts of the placeholder bundle ("Anzahl Paletten") are summed. For example,
		// counts 2 and 3 give 5 palettes.
		ContainerGroup placeholder = delivery.getBundleList().findDestination(Placeholder.INSTANCE);
		List<Consignment> entries = placeholder == null ? null : placeholder.getPalletUnits();
		int used = CollectionUtils.isEmpty(entries) ? 0 : entries.stream().mapToInt(Consignment::getVirtualUnits).sum();

		// With used and ordered both at 0 neither entry nor packaging is written.
		if (used > 0) {
			item.clearEntry(BigDecimal.valueOf(used));
			item.setPackaging(LoadCarrier.PALETTE);
		} else if (ordered > 0) {
			item.clearEntry(BigDecimal.valueOf(ordered));
			item.setPackaging(LoadCarrier.BEHAELTER);
		}
	}

	@Override
	protected void applyPart(final PostageOrderWriter item, final MailingProject input, ContainerGroup bundle) {
		for (Consignment entry : bundle) {
			// The check depends only on the bundle, so every entry of the placeholder bundle is
			// skipped without touching the item.
			if (Placeholder.INSTANCE.equals(bundle.getTarget())) {
				continue;
			}

			item.setLabelType(entry);

			if (entry.getProduct().isInternational()) {
				addRates(item, entry);
			} else {
				addAmounts(item, input, entry);
			}
		}
	}

	private void addRates(final PostageOrderWriter item, Consignment entry) {
		for (ShipmentReference account : entry.getShipmentRefs()) {
			item.setAccountOption(entry.getIdentifier(), account);
		}
	}

	private void addAmounts(final PostageOrderWriter target, final MailingProject source, Consignment pkg) {
		if (!pkg.hasAmounts()) {
			return;
		}

		for (Insert entry : source.getShipmentList()) {
			BigDecimal rate = findRate(target, entry);

			// A missing rate triggers the service-cost calculation for the insert, after which the
			// lookup against the item's order reference is repeated.
			if (rate == null) {
				target.calculateServiceCost(entry, source.getSingleProduct());
				rate = findRate(target, entry);
			}

			int count = pkg.countFor(entry);
			// Inserts the entry does not count (count 0 or less) write no zone.
			if (count > 0) {
				target.setZone(pkg.getIdentifier(), rate, count);
			}
		}
	}

	/**
	 * Returns the first shipment of the insert that belongs to the item's order, or null if none
	 * matches.
	 */
	private BigDecimal findRate(OrderComparable item, Insert insert) {
		for (ShipmentReference option : insert.getShipments()) {
			if (option.getOrderReference().equals(item.getOrderReference())) {
				return option.getShipmentId();
			}
		}
		return null;
	}
}
