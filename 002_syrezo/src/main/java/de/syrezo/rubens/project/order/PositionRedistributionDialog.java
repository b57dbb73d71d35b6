/*
 * Moves shipment counts between a source and a target consignment position by position, working on
 * copies of both plus a moved model that starts empty. One listener on all three offsets each edit
 * in the other two, so source plus target stays constant per position and moved tracks what has
 * left the source. It then estimates net and gross weights for both copies, or restores them once
 * nothing is moved.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.booking.Order;
import de.syrezo.postage.booking.catalog.model.ConsignmentList;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Quantity;
import de.syrezo.rubens.swing.MessageHandler;
import de.syrezo.rubens.project.Consignment;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * Moves shipment counts per shipment variant, addressed by index in the configuration's position
 * list.
 */
public class PositionRedistributionDialog extends RedistributionDialog implements MessageHandler {
	
	private PropertyChangeListener changeListener2;

	public PositionRedistributionDialog(final JFrame parent, final Consignment source, final Consignment target, final Order configuration) {
		super(parent, source, target, configuration);
	}
	
	@Override
	protected void initGlassPane() {
		sourceCopy = copyModel(sourceModel);
		targetCopy = copyModel(targetModel);
		movedModel = new Consignment();
					
		// Per position, source plus target count: the sum the listener keeps constant, given to
		// the target palette.
		Consignment targetOriginal = new Consignment();
		for (Iterator<?> iterator = items.iterator(); iterator.hasNext();) {
			de.syrezo.postage.catalog.Consignment item = (de.syrezo.postage.catalog.Consignment) iterator.next();
			int target = sourceCopy.getShipmentsFor(item) + targetCopy.getShipmentsFor(item);
			targetOriginal.setShipmentsFor(item, target);
		}

		sourcePalette.initialize(sourceCopy, configuration, movedModel, sourceModel);
		quantityPalette.initialize(movedModel, configuration, movedModel, sourceModel);
		targetPalette.initialize(targetCopy, configuration, targetModel, targetOriginal);

		// A single instance serves all three models, so its one updating flag also swallows the
		// events its own writes cause.
		changeListener2 = new PositionChangeListener();
		
		sourceCopy.addPropertyChangeListener(changeListener2);
		targetCopy.addPropertyChangeListener(changeListener2);
		movedModel.addPropertyChangeListener(changeListener2);
		updateConfirmEnabled();
	}
	
	@Override
	protected void copyItems(Consignment source, Consignment target) {
		for (Iterator<?> iterator = items.iterator(); iterator.hasNext();) {
			de.syrezo.postage.catalog.Consignment item = (de.syrezo.postage.catalog.Consignment) iterator.next();
			target.setShipmentsFor(item, source.getShipmentsFor(item));
		}
	}
	
	@Override
	protected AbstractWeightPanel createPalette() {
		return new ShipmentSpinnerPanel();
	}
	
	private class PositionChangeListener implements PropertyChangeListener {
		
		private boolean updating;
		
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Re-entry guard: the setShipmentsAt calls below fire events back into this listener.
			if (updating) {
				return;
			} else {
				updating = true;
			}
			if ("sendungen".equals(event.getPropertyName())) {
				if (event instanceof IndexedPropertyChangeEvent) {
					IndexedPropertyChangeEvent indexevent = (IndexedPropertyChangeEvent) event;
					int index = indexevent.getIndex();
					de.syrezo.postage.catalog.Consignment item = items.get(index);
					// Count change at this position, e.g. 5 to 8 gives 3.
					int delta = ((Integer)indexevent.getNewValue()) - ((Integer)indexevent.getOldValue());
					// adjustPrices takes the count moved from source to target, so a source gain
					// of delta is passed as -delta.
					if (event.getSource() == sourceCopy) {
						targetCopy.setShipmentsAt(index, targetCopy.getShipmentsAt(index) - delta);
						movedModel.setShipmentsAt(index, movedModel.getShipmentsAt(index) - delta);
						if (!resetWhenMoveEmpty()) {
							adjustPrices(sourceCopy, targetCopy, items, item, -delta);
							updateBalance(sourceModel, sourceCopy);
						}
					} else if (event.getSource() == targetCopy) {
						// Target gained delta from the source; moved grows with it, e.g. +2 on
						// target means source -2 and moved +2.
						sourceCopy.setShipmentsAt(index, sourceCopy.getShipmentsAt(index) - delta);
						movedModel.setShipmentsAt(index, movedModel.getShipmentsAt(index) + delta);
						if (!resetWhenMoveEmpty()) {
							adjustPrices(sourceCopy, targetCopy, items, item, delta);
							updateBalance(sourceModel, sourceCopy);
						}
					} else if (event.getSource() == movedModel) {
						// Editing the moved amount takes it from the source and adds it to the
						// target.
						targetCopy.setShipmentsAt(index, targetCopy.getShipmentsAt(index) + delta);
						sourceCopy.setShipmentsAt(index, sourceCopy.getShipmentsAt(index) - delta);
						if (!resetWhenMoveEmpty()) {
							adjustPrices(sourceCopy, targetCopy, items, item, delta);
							updateBalance(sourceModel, sourceCopy);
						}
					}
				}
			}
			updateConfirmEnabled();
			updating = false;
		}
		
		/**
		 * At a moved total of zero both copies are restored from the originals and the moved
		 * weights cleared; returning true skips the weight estimate.
		 */
		private boolean resetWhenMoveEmpty() {
			if (movedModel.getShipmentsTotal() == 0) {
				copyValues(targetModel, targetCopy);
				copyValues(sourceModel, sourceCopy);
				movedModel.setGrossWeight(Mass.ZERO);
				movedModel.setNetWeight(Mass.ZERO);
				return true;
			}
			return false;
		}
		
		/**
		 * Moved weight is the source's loss, e.g. 40 kg original net and 28 kg current net give 12
		 * kg.
		 */
		private void updateBalance(Consignment original, Consignment source) {
			movedModel.setNetWeight(original.getNetWeight().subtract(source.getNetWeight()));
			movedModel.setGrossWeight(original.getGrossWeight().subtract(source.getGrossWeight()));
		}
		
		/**
		 * Shifts weight from a to b for delta shipments moved from a to b. Net weight per shipment
		 * is the item's own weight, or without an item a's or b's net weight averaged over a count
		 * adjusted by delta.
		 */
		private void adjustPrices(Consignment a, Consignment b, ConsignmentList items, de.syrezo.postage.catalog.Consignment item, int delta) {
			Mass netPrice = Mass.ZERO;
			if (item != null) {
				netPrice = item.getDimensions().getWeight();
			} else if (a.getNetWeight().isPositive()) {
				if (a.getShipmentsTotal() - delta > 0) {
					netPrice = a.getNetWeight().divide(a.getShipmentsTotal() - delta);
				}
			} else if (b.getNetWeight().isPositive()) {
				if (b.getShipmentsTotal() + delta > 0) {
					netPrice = b.getNetWeight().divide(b.getShipmentsTotal() + delta);
				}
			}
			Mass delta2 = netPrice.multiply(delta);
			// b's net is changed only if it is nonzero or b's total equals delta, i.e. b holds
			// just the moved shipments; a follows the same rule with -delta.
			if (!b.getNetWeight().isZero() || b.getShipmentsTotal() == delta) {
				b.setNetWeight(b.getNetWeight().add(delta2));
			}
			if (!a.getNetWeight().isZero() || a.getShipmentsTotal() == -delta) {
				a.setNetWeight(a.getNetWeight().subtract(delta2));
			}
			Mass grossPrice = Mass.ZERO;

			// Without an item the gross per shipment is the weight above the pallet weight
			// averaged over the adjusted count, taken from a if it exceeds the pallet weight, else
			// from b.
			if (item == null) {
				// consolidated price
				if (a.getGrossWeight().isGreaterThan(Consignment.PALLET_WEIGHT)) {
					/*
					 * check that there is a consolidated price
					 */
					if (a.getShipmentsTotal() - delta != 0) {
						grossPrice = a.getGrossWeight().subtract(Consignment.PALLET_WEIGHT).divide(a.getShipmentsTotal() - delta);
					}
				} else {
					if (b.getGrossWeight().isGreaterThan(Consignment.PALLET_WEIGHT)) {
						if (b.getShipmentsTotal() + delta != 0) {
							grossPrice = b.getGrossWeight().subtract(Consignment.PALLET_WEIGHT).divide(b.getShipmentsTotal() + delta);
						}
					}
				}
			} else {
				/*
				 * price of moved item, consolidate others.
				 */
				if (a.getGrossWeight().isGreaterThan(Consignment.PALLET_WEIGHT)) {
					// With an item: weight above the pallet minus all item weights in a, the moved
					// item counted with delta more, clamped at zero and spread per shipment, plus
					// the item's weight; e.g. 50 kg above the pallet, 30 kg of items and 10
					// shipments give 2 kg plus the item weight.
					Mass rest = a.getGrossWeight().subtract(Consignment.PALLET_WEIGHT);
					for (Iterator<?> iterator = items.iterator(); iterator.hasNext();) {
						de.syrezo.postage.catalog.Consignment other = (de.syrezo.postage.catalog.Consignment) iterator.next();
						if (other != item) {
							rest = rest.subtract(other.getDimensions().getWeight().multiply(a.getShipmentsFor(other)));
						} else {
							rest = rest.subtract(other.getDimensions().getWeight().multiply(a.getShipmentsFor(other) + delta));
						}
					}
					rest = Quantity.max(Mass.ZERO, rest);
					if (a.getShipmentsTotal() + delta != 0) {
						grossPrice = rest.divide(a.getShipmentsTotal() + delta).add(item.getDimensions().getWeight());
					}
				} else if (b.getGrossWeight().isGreaterThan(Consignment.PALLET_WEIGHT)) {
					// Same estimate taken from b, the moved item counted with delta fewer.
					Mass rest = b.getGrossWeight().subtract(Consignment.PALLET_WEIGHT);
					for (Iterator<?> iterator = items.iterator(); iterator.hasNext();) {
						de.syrezo.postage.catalog.Consignment other = (de.syrezo.postage.catalog.Consignment) iterator.next();
						if (other != item) {
							rest = rest.subtract(other.getDimensions().getWeight().multiply(b.getShipmentsFor(other)));
						} else {
							rest = rest.subtract(other.getDimensions().getWeight().multiply(b.getShipmentsFor(other) - delta));
						}
					}
					rest = Quantity.max(Mass.ZERO, rest);
					if (b.getShipmentsTotal() - delta != 0) {
						grossPrice = rest.divide(b.getShipmentsTotal() - delta).add(item.getDimensions().getWeight());
					}
				}
			}
			delta2 = grossPrice.multiply(delta);
			// Gross weight changes only for a copy whose gross weight is above zero.
			if (b.getGrossWeight().isGreaterThan(Mass.ZERO)) {
				b.setGrossWeight(b.getGrossWeight().add(delta2));
			}
			if (a.getGrossWeight().isGreaterThan(Mass.ZERO)) {
				a.setGrossWeight(a.getGrossWeight().subtract(delta2));
			}
		}
		
	}
	@Override
	public void nameComponents(String... prefix) {
		super.nameComponents(prefix);
	}
}
