/*
 * Keeps the INFOPOST_NATIONAL quantities of a mailing project in step with its container groups
 * and consignments. Property changes on consignments, container groups and the variant list arrive
 * through propertyChange. Additions and removals arrive as bus events on the @EventSubscriber
 * methods, which use the model stored by shouldApply. Counts are kept per insert when the shipment
 * list is indexed, under a null insert otherwise, and per partial delivery when the project has
 * any. A removal that would push a count below zero clamps it and parks the deficit for a
 * following re-addition of the same container group.
 */
package de.syrezo.rubens.project.listener;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.project.ContainerGroup;
import de.syrezo.rubens.project.DestinationList;
import de.syrezo.rubens.project.Consignment;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.RoutingRegion;
import de.syrezo.rubens.project.RoutingZone;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.ZipArea;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bushe.swing.event.annotation.EventSubscriber;

public class ShipmentCountListener implements ChangeHandler {

	/**
	 * Set in shouldApply and cleared in onDetach. The event subscribers read it because their
	 * events carry no project, so they depend on shouldApply having run first.
	 */
	private MailingProject model;
	// cache for pending additions
	private ContainerGroup lastGebinde;
	/**
	 * Per-insert deficits left by removeBucketCounts for the group held in lastGebinde, keyed by
	 * null when the list is not indexed. The map is replaced with an empty one whenever a
	 * different group is added or removed.
	 */
	private Map<Insert, InfopostNationalMenge> pendingCounts;

	@Override
	public boolean shouldApply(final MailingProject model) {
		// The model is stored even when the project type does not match.
		this.model = model;
		return model.isAreaTypeA() || model.isAreaTypeD();
	}

	@Override
	public void onDetach(final MailingProject model) {
		this.model = null;
	}

	@Override
	public void propertyChange(final MailingProject model, final PropertyChangeEvent evt) {
		if ("sendungen".equals(evt.getPropertyName()) && evt.getSource() instanceof Consignment) {
			// Area type D projects recount each marked position from scratch instead of adjusting
			// it by a delta.
			if (model.isAreaTypeD()) {
				for (final ShipmentPosition decl : model.getShipments()) {
					if (decl.isMarked()) {
						decl.setQuantity(countForUuid(model, decl.getUuid()));
					}
				}
			} else {
				final Consignment unit = (Consignment) evt.getSource();
				// retrieve the partial delivery related to the component if any
				final PartialDelivery item = findItemForUnit(model, unit);
				Insert item2 = null;
				// An index exists only for indexed events. Otherwise item2 stays null and the
				// count for the null insert is used.
				if (model.getShipmentList().isIndexed() && evt instanceof IndexedPropertyChangeEvent) {
					final int index = ((IndexedPropertyChangeEvent) evt).getIndex();
					item2 = model.getShipmentList().get(index);
				}
				// get the delta between former and current quantity
				final int deltaQuantity = ((Integer) evt.getNewValue()).intValue() - ((Integer) evt.getOldValue()).intValue();
				final ShipmentItem menge = (ShipmentItem) model.getQuantities().getShipmentItemFor(unit.getProductType(), item2, item, unit.getTransportService());
				// Only counts marked as derived from packages follow the consignment; all other
				// counts keep their value.
				if (menge.isQuantityFromPackage()) {
					menge.setShipments(menge.getSendungen() + deltaQuantity);
				}
			}
		} else if ("ziel".equals(evt.getPropertyName()) && evt.getSource() instanceof Consignment) {
			final ZipArea oldZone = (ZipArea) evt.getOldValue();
			final ZipArea newZone = (ZipArea) evt.getNewValue();
			final Consignment unit = (Consignment) evt.getSource();
			final PartialDelivery item = findItemForUnit(model, unit);
			// With an indexed list the zone change is applied to every insert's count; otherwise
			// it goes to the single count under a null insert.
			if (model.getShipmentList().isIndexed()) {
				for (final Insert insert : model.getShipmentList()) {
					applyZielChange(model, item, insert, unit, oldZone, newZone);
				}
			} else {
				applyZielChange(model, item, null, unit, oldZone, newZone);
			}
		} else if ("gebindeziel".equals(evt.getPropertyName()) && evt.getSource() instanceof ContainerGroup) {
			final ZipArea oldZone = (ZipArea) evt.getOldValue();
			final ZipArea newZone = (ZipArea) evt.getNewValue();
			final ContainerGroup gebinde = (ContainerGroup) evt.getSource();
			// A container group returns its partial delivery directly, so no lookup is needed.
			final PartialDelivery item = gebinde.getShipmentType();
			if (model.getShipmentList().isIndexed()) {
				for (final Insert insert : model.getShipmentList()) {
					applyGebindeZielChange(model, item, insert, gebinde, oldZone, newZone);
				}
			} else {
				applyGebindeZielChange(model, item, null, gebinde, oldZone, newZone);
			}
		} else if ("varianteGeloescht".equals(evt.getPropertyName()) && evt.getSource() instanceof VariantList) {
			// The deleted insert arrives as the old value and is removed from every consignment in
			// every container group.
			final Insert insert = (Insert) evt.getOldValue();
			if (model.hasPartDeliveries()) {
				for (final PartialDelivery pd : model.getPartDeliveries()) {
					if (pd.getBundleList() != null) {
						for (final ContainerGroup gb : pd.getBundleList()) {
							for (final Consignment unit : gb) {
								unit.removeVariant(insert);
							}
						}
					}
				}
			} else {
				// Without part deliveries, only the first partial delivery's container groups are
				// cleaned.
				final PartialDelivery pd = model.getFirstPartDelivery();
				if (pd.getBundleList() != null) {
					for (final ContainerGroup gb : pd.getBundleList()) {
						for (final Consignment unit : gb) {
							unit.removeVariant(insert);
						}
					}
				}
			}
		}
	}

	/**
	 * Sums the quantities of all order-shipment records that carry the given transaction id,
	 * across every consignment in every group of every partial delivery. Returns 0 when none
	 * match.
	 */
	private int countForUuid(final MailingProject model, final UUID uuid) {
		int quantity = 0;
		for (final PartialDelivery pd : model.getPartDeliveries()) {
			for (final ContainerGroup gb : pd.getBundleList()) {
				for (final Consignment unit : gb) {
					for (final OrderShipment record : unit.getShipmentQuantities()) {
						if (record.getTransactionId().equals(uuid)) {
							quantity += record.getQuantity();
						}
					}
				}
			}
		}
		return quantity;
	}

	/**
	 * Adds the new consignment's per-insert counts, then raises the bucket's place count by one
	 * when it now holds more items than places. A place count of 0 stays at 0.
	 */
	@EventSubscriber
	public void onItemAdded(final ContainerGroup.ItemAdded evt) {
		final MailingProject model = this.model;
		final Consignment unit = evt.getUnit();
		final PartialDelivery item = findItemForUnit(model, unit);
		if (model.getShipmentList().isIndexed()) {
			for (final Insert insert : model.getShipmentList()) {
				increaseCount(model, item, insert, unit);
			}
		} else {
			increaseCount(model, item, null, unit);
		}
		final DestinationList bucket = getBucket(item);
		if (bucket.countItems() > bucket.getPlaces() && bucket.getPlaces() > 0) {
			bucket.setPlaces(bucket.getPlaces() + 1);
		}
	}

	@EventSubscriber
	public void onItemRemoved(final ContainerGroup.ItemRemoved evt) {
		final Consignment unit = evt.getUnit();
		PartialDelivery item;
		// Area type D zeroes the consignment's per-order quantities instead of lowering
		// INFOPOST_NATIONAL counts, and it uses the first partial delivery's bucket.
		if (model.isAreaTypeD()) {
			item = model.getFirstPartDelivery();
			for (final OrderShipment record : unit.getShipmentQuantities()) {
				unit.setQuantityFor(record.getTransactionId(), 0);
			}
		} else {
			final MailingProject model = this.model;
			item = findItemForUnit(model, unit);
			if (model.getShipmentList().isIndexed()) {
				for (final Insert insert : model.getShipmentList()) {
					decreaseCount(model, item, insert, unit);
				}
			} else {
				decreaseCount(model, item, null, unit);
			}
		}
		final DestinationList bucket = getBucket(item);
		// Places shrink to the item count when items fall below it, so 7 places with 5 items
		// become 5. Places never grow here.
		if (bucket.countItems() < bucket.getPlaces()) {
			bucket.setPlaces(bucket.countItems());
		}
		// Detaches the removed consignment from the event bus once its counts have been taken off.
		unit.setEventBus((EventBus) null);
	}

	/**
	 * Adds the new group's counts for each insert. When the bucket then holds more items than
	 * places, places grow by the group's unit count. Unlike onItemAdded, this also happens when
	 * the place count is 0.
	 */
	@EventSubscriber
	public void onDestinationAdded(final DestinationList.Added evt) {
		final ContainerGroup dest = evt.getDestination();
		final DestinationList src = evt.getOwner();
		final MailingProject model = this.model;
		final PartialDelivery item = findItemForBucket(model, src);
		if (model.getShipmentList().isIndexed()) {
			for (final Insert insert : model.getShipmentList()) {
				addBucketCounts(model, item, insert, dest);
			}
		} else {
			addBucketCounts(model, item, null, dest);
		}
		final DestinationList bucket = getBucket(item);
		if (bucket.countItems() > bucket.getPlaces()) {
			bucket.setPlaces(bucket.getPlaces() + dest.countUnits());
		}
	}

	/**
	 * Falls back to the first partial delivery's bundle list when item is null, which happens when
	 * the project has no part deliveries.
	 */
	private DestinationList getBucket(final PartialDelivery item) {
		DestinationList bucket;
		if (item != null) {
			bucket = item.getBundleList();
		} else {
			bucket = model.getFirstPartDelivery().getBundleList();
		}
		return bucket;
	}

	@EventSubscriber
	public void onDestinationRemoved(final DestinationList.Removed evt) {
		PartialDelivery item;
		final DestinationList src = evt.getOwner();
		final ContainerGroup dest = evt.getDestination();
		if (model.isAreaTypeD()) {
			item = model.getFirstPartDelivery();
			// Units are copied first so that removeUnit does not change the group while it is
			// being iterated.
			final List<Consignment> units = new ArrayList<>();
			for (final Consignment unit : dest) {
				units.add(unit);
			}
			for (final Consignment unit : units) {
				dest.removeUnit(unit);
			}
		} else {
			final MailingProject model = this.model;
			item = findItemForBucket(model, src);
			if (model.getShipmentList().isIndexed()) {
				for (final Insert insert : model.getShipmentList()) {
					removeBucketCounts(model, item, insert, dest);
				}
			} else {
				removeBucketCounts(model, item, null, dest);
			}
		}
		final DestinationList bucket = getBucket(item);
		if (bucket.countItems() < bucket.getPlaces()) {
			bucket.setPlaces(bucket.countItems());
		}
		dest.setEventBus((EventBus) null);
	}

	/**
	 * Matches by identity against each partial delivery's bundle list. Returns null when none
	 * match or the project has no part deliveries.
	 */
	private PartialDelivery findItemForBucket(final MailingProject model, final DestinationList bucket) {
		if (model.hasPartDeliveries()) {
			for (final PartialDelivery item : model.getPartDeliveries()) {
				if (bucket == item.getBundleList()) { return item; }
			}
		}
		return null;
	}

	/**
	 * Adds the group's shipment, routing-region and postal-code counts plus any deficit parked by
	 * an earlier removal of the same group. Example: removing a group of 8 shipments from a count
	 * of 5 clamped the count to 0 and parked -3; re-adding the group gives 0 + 8 - 3 = 5.
	 */
	private void addBucketCounts(final MailingProject model, final PartialDelivery item, final Insert sendungItem, final ContainerGroup dest) {
		final InfopostNationalMenge menge = (InfopostNationalMenge) model.getQuantities().get(ProductType.INFOPOST_NATIONAL, sendungItem, item);
		// A group other than the last removed one discards the parked deficits. The map must exist
		// before the lookup below.
		if (dest != lastGebinde) {
			resetCache();
		}
		final InfopostNationalMenge sum = pendingCounts.get(sendungItem);
		final InfopostNationalMenge sum2 = sum != null ? sum : new InfopostNationalMenge();
		menge.setShipments(menge.getSendungen() + dest.getShipmentCount(sendungItem) + sum2.getSendungen());
		menge.setLetterCount(menge.getLetterCount() + dest.getRoutingRegionCount(sendungItem) + sum2.getLetterCount());
		menge.setBookCount(menge.getBookCount() + dest.getPostalCodeCount(sendungItem) + sum2.getBookCount());
		// Only the counter matching the target's type receives the shipment count; any other
		// target type changes neither counter.
		if (dest.getTarget() instanceof RoutingRegion) {
			menge.setRegionCount(menge.getRegionCount() + dest.getShipmentCount(sendungItem) + sum2.getRegionCount());
		} else if (dest.getTarget() instanceof RoutingZone) {
			menge.setZoneCount(menge.getZoneCount() + dest.getShipmentCount(sendungItem) + sum2.getZoneCount());
		}
	}

	private void resetCache() {
		pendingCounts = new HashMap<>();
	}

	/**
	 * Subtracts the group's counts from each counter, clamps the result at zero and keeps any
	 * negative remainder in the per-insert entry. Example: a letter count of 4 minus 6 becomes 0,
	 * with -2 parked.
	 */
	private void removeBucketCounts(final MailingProject model, final PartialDelivery item, final Insert sendungItem, final ContainerGroup dest) {
		if (dest != lastGebinde) {
			resetCache();
		}
		int sum1 = 0;
		final InfopostNationalMenge sum = new InfopostNationalMenge();
		final InfopostNationalMenge menge = (InfopostNationalMenge) model.getQuantities().get(ProductType.INFOPOST_NATIONAL, sendungItem, item);
		sum1 = menge.getSendungen() - dest.getShipmentCount(sendungItem);
		if (sum1 < 0) {
			sum.setShipments(sum1);
			sum1 = 0;
		}
		menge.setShipments(sum1);
		sum1 = menge.getLetterCount() - dest.getRoutingRegionCount(sendungItem);
		if (sum1 < 0) {
			sum.setLetterCount(sum1);
			sum1 = 0;
		}
		menge.setLetterCount(sum1);
		sum1 = menge.getBookCount() - dest.getPostalCodeCount(sendungItem);
		if (sum1 < 0) {
			sum.setBookCount(sum1);
			sum1 = 0;
		}
		menge.setBookCount(sum1);
		if (dest.getTarget() instanceof RoutingRegion) {
			sum1 = menge.getRegionCount() - dest.getShipmentCount(sendungItem);
			if (sum1 < 0) {
				sum.setRegionCount(sum1);
				sum1 = 0;
			}
			menge.setRegionCount(sum1);
		} else if (dest.getTarget() instanceof RoutingZone) {
			sum1 = menge.getZoneCount() - dest.getShipmentCount(sendungItem);
			if (sum1 < 0) {
				sum.setZoneCount(sum1);
				sum1 = 0;
			}
			menge.setZoneCount(sum1);
		}
		// Remembering the group lets a later addBucketCounts for the same group pick up these
		// deficits. Further inserts in the same removal keep the map, so it collects one entry per
		// insert.
		pendingCounts.put(sendungItem, sum);
		lastGebinde = dest;
	}

	private void increaseCount(final MailingProject model, final PartialDelivery item, final Insert insert, final Consignment comp) {
		// countFor gives the consignment's count for this insert, or for the null insert when the
		// list is not indexed.
		final int amount = comp.countFor(insert);
		final InfopostNationalMenge menge = (InfopostNationalMenge) model.getQuantities().get(ProductType.INFOPOST_NATIONAL, insert, item);
		menge.setShipments(menge.getSendungen() + amount);
	}

	/**
	 * Unlike removeBucketCounts, this subtracts without clamping at zero or parking a remainder.
	 */
	private void decreaseCount(final MailingProject model, final PartialDelivery item, final Insert sendungItem, final Consignment comp) {
		final int amount = comp.countFor(sendungItem);
		final InfopostNationalMenge menge = (InfopostNationalMenge) model.getQuantities().get(ProductType.INFOPOST_NATIONAL, sendungItem, item);
		menge.setShipments(menge.getSendungen() - amount);
	}

	/**
	 * Moves a consignment's count from the counter of its old zone type to the counter of its new
	 * one, and subtracts any shortfall on the old side from the new side. Example: with a region
	 * count of 3 and a consignment count of 5, a move from region to zone sets the region count to
	 * 0 and raises the zone count by 5 - 3 = 2.
	 */
	private void applyZielChange(final MailingProject model, final PartialDelivery item, final Insert insert, final Consignment comp, final ZipArea oldZone,
			final ZipArea newZone) {
		final InfopostNationalMenge menge = (InfopostNationalMenge) model.getQuantities().get(ProductType.INFOPOST_NATIONAL, insert, item);
		int additionalAmount = 0;
		if (oldZone instanceof RoutingRegion) {
			int sum1 = menge.getRegionCount() - comp.countFor(insert);
			if (sum1 < 0) {
				additionalAmount = sum1;
				sum1 = 0;
			}
			menge.setRegionCount(sum1);
		} else if (oldZone instanceof RoutingZone) {
			int sum2 = menge.getZoneCount() - comp.countFor(insert);
			if (sum2 < 0) {
				additionalAmount = sum2;
				sum2 = 0;
			}
			menge.setZoneCount(sum2);
		}
		if (newZone instanceof RoutingRegion) {
			menge.setRegionCount(menge.getRegionCount() + comp.countFor(insert) + additionalAmount);
		} else if (newZone instanceof RoutingZone) {
			menge.setZoneCount(menge.getZoneCount() + comp.countFor(insert) + additionalAmount);
		}
	}

	/**
	 * Moves only the share not held by fixed consignments: delta is the group's shipment count
	 * minus the counts of its fixed consignments. Example: a total of 100 with fixed consignments
	 * holding 60 moves 40. Nothing moves when every consignment is fixed or delta is not positive.
	 */
	private void applyGebindeZielChange(final MailingProject model, final PartialDelivery item, final Insert insert, final ContainerGroup gebinde,
			final ZipArea oldZone, final ZipArea newZone) {
		final InfopostNationalMenge menge = (InfopostNationalMenge) model.getQuantities().get(ProductType.INFOPOST_NATIONAL, insert, item);
		int additionalAmount = 0;
		final int totalAmount = gebinde.getShipmentCount(insert);
		boolean flex = false;
		int staticAmount = 0;
		for (final Consignment comp : gebinde) {
			if (comp.isFixed()) {
				staticAmount += comp.countFor(insert);
			} else {
				flex = true;
			}
		}
		final int delta = totalAmount - staticAmount;
		if (flex && delta > 0) {
			if (oldZone instanceof RoutingRegion) {
				int sum1 = menge.getRegionCount() - delta;
				if (sum1 < 0) {
					additionalAmount = sum1;
					sum1 = 0;
				}
				menge.setRegionCount(sum1);
			} else if (oldZone instanceof RoutingZone) {
				int sum2 = menge.getZoneCount() - delta;
				if (sum2 < 0) {
					additionalAmount = sum2;
					sum2 = 0;
				}
				menge.setZoneCount(sum2);
			}
			if (newZone instanceof RoutingRegion) {
				menge.setRegionCount(menge.getRegionCount() + delta + additionalAmount);
			} else if (newZone instanceof RoutingZone) {
				menge.setZoneCount(menge.getZoneCount() + delta + additionalAmount);
			}
		}
	}

	/**
	 * Returns the consignment's partial delivery only when the project has part deliveries.
	 * Otherwise it returns null, which getBucket maps to the first partial delivery.
	 */
	private PartialDelivery findItemForUnit(final MailingProject model, final Consignment component) {
		if (model.hasPartDeliveries()) { return component.getContainerType(); }
		return null;
	}

}
