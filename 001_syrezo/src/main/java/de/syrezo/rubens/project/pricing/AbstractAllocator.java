package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.booking.ChangeMode;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.rubens.project.ordersync.PackageGroup;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.ordersync.conversion.PostageOrderItem;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Transfers the partial deliveries of a mailing to the order items and counts containers and palettes.
 *
 */
public abstract class AbstractAllocator implements Allocator {

	/**
	 * Deliveries with no bundle list or no matching order item are skipped. Editable deliveries go
	 * to allocateItem and all others to assignItem. Package counts are summed only after the item
	 * has been filled, so they use the packaging that step just set.
	 */
	@Override
	public void allocate(ShipmentGroup group, MailingProject input) throws ClientException {
		int containers = 0;
		int palettes = 0;

		for (PartialDelivery delivery : input.getPartDeliveries()) {
			if (delivery.getBundleList() == null) {
				continue;
			}
			// The item found for the order number must be a PostageOrderItem, or this cast throws.
			PostageOrderItem item = (PostageOrderItem) group.findItem(delivery.getOrderNumber());

			if (item == null) {
				continue;
			}

			if (AbstractAmOrder.isEditableFor(input, delivery)) {
				allocateItem(input, delivery, item);
			} else {
				assignItem(input, delivery, item);
			}

			if (item.getPackaging() == LoadCarrier.PALETTE) {
				palettes += item.getPackageCount();
			} else if (item.getPackaging() == LoadCarrier.BEHAELTER) {
				containers += item.getPackageCount();
			}
		}

		// Only package groups receive the container and palette totals. For other groups the
		// counts are dropped.
		if (group instanceof PackageGroup) {
			allocateContainers((PostageOrderWriter) group.getItem(), containers, palettes);
		}
	}

	protected abstract void allocateItem(MailingProject input, PartialDelivery partialDelivery, PostageOrderWriter amItem);

	protected abstract void allocateContainers(PostageOrderWriter amItem, int containers, int palettes);

	/**
	 * A submitted item is rewritten only when its entries differ from the former state. An
	 * unchanged submitted item is only marked as ADD.
	 */
	private void assignItem(final MailingProject input, final PartialDelivery delivery, final PostageOrderWriter item) {
		if (!item.isSubmitted() || hasChanged(input, delivery)) {
			for (ContainerGroup bundle : delivery.getBundleList()) {
				applyPart(item, input, bundle);
			}
			// Places and packaging are set after all bundles have been applied.
			item.setVersion(delivery.getBundleList().getPlaces());
			item.setPackaging(LoadCarrier.pickFrom(delivery.getBundleList().getItemTypes()));
		} else {
			item.setOrderUpdate(ChangeMode.ADD);
		}
	}
	
	protected abstract void applyPart(PostageOrderWriter item, MailingProject input, ContainerGroup bundle);

	/**
	 * Compares the entries of the delivery with those of the previous delivery or, if there is none, of the previous project.
	 */
	private boolean hasChanged(MailingProject input, PartialDelivery delivery) {
		List<Consignment> entries = unitsOf(delivery);
		PartialDelivery former = findPrevious(input, delivery);

		List<Consignment> formerEntries;
		if (former != null) {
			formerEntries = unitsOf(former);
		} else if (input.getOrderManagement().getComparisonProject() == null) {
			// An order sent from the window keeps no previous project (see findMatchingItem):
			// there is nothing to compare with, so the delivery is written as changed.
			return true;
		} else {
			// With no previous delivery, the comparison runs against the entries of every delivery
			// of the previous project.
			formerEntries = collectUnits(input.getOrderManagement().getComparisonProject());
		}

		// Order is ignored. Equal sizes plus a match for every current entry counts as unchanged; each
		// former entry matches only once.
		if (entries.size() != formerEntries.size()) {
			return true;
		}

		for (Consignment entry : entries) {
            boolean found = false;
            for (Iterator<Consignment> it = formerEntries.iterator(); it.hasNext();) {
                if (Consignment.sameContent(it.next(), entry)) {
                    it.remove();
                    found = true;
                    break;
                }
            }

			if (!found) {
				return true;
			}
		}

		return false;
	}

	private PartialDelivery findPrevious(MailingProject input, PartialDelivery delivery) {
		return input.getOrderManagement().findMatchingItem(delivery);
	}

	private List<Consignment> collectUnits(MailingProject input) {
		List<Consignment> result = new Vector<Consignment>();
		for (PartialDelivery df : input.getPartDeliveries()) {
			result.addAll(unitsOf(df));
		}
		return result;
	}

	/**
	 * Flattens the entries of all bundles in bundle order. A delivery without bundle list has no
	 * entries.
	 */
	private List<Consignment> unitsOf(PartialDelivery delivery) {
		List<Consignment> result = new Vector<Consignment>();
		if (delivery.getBundleList() == null) {
			return result;
		}
		for (ContainerGroup bundle : delivery.getBundleList()) {
			for (Consignment entry : bundle) {
				result.add(entry);
			}
		}
		return result;
	}
}
