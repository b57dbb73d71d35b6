/*
 * Moves quantities between a source and a target consignment, matching entries by transaction id
 * rather than by position. Setup builds working copies, a moved model holding each source
 * transaction id at zero, and a merged per-id total of source and target for the target palette.
 * One listener on all three models offsets each edit in the other two, then lets both copies
 * redistribute their weight according to the order configuration and records the source's lost
 * weight as the moved weight.
 */
package de.syrezo.rubens.project.order;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.booking.Order;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.project.Consignment;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;

import javax.swing.JFrame;

public class QuantityRedistributionDialog extends RedistributionDialog {

	public QuantityRedistributionDialog(JFrame parent, Consignment source, Consignment target, Order configuration) {
		super(parent, source, target, configuration);
	}
	
	private PropertyChangeListener changeListener3;

	@Override
	protected void initGlassPane() {
		this.sourceCopy = copyModel(sourceModel);
		this.targetCopy = copyModel(targetModel);
		this.movedModel = new Consignment();
					
		Consignment targetOriginal = new Consignment();
				
		// Gives moved an entry for each source transaction id, in source order, then zeroes them
		// so nothing counts as moved yet.
		copyItems(sourceCopy, movedModel);
		for (OrderShipment quantity : movedModel.getShipmentQuantities()) {
			quantity.setQuantity(0);
		}
		
		for (OrderShipment source : sourceCopy.getShipmentQuantities()) {
			targetOriginal.getShipmentQuantities().add(copyItem(source));
		}
		// Merges target quantities into the source-based totals by id, e.g. 4 in source and 6 in
		// target give 10; ids found only in target are appended.
		for (OrderShipment target : targetCopy.getShipmentQuantities()) {
			OrderShipment item = findMatchingItem(targetOriginal, target);
			if (item == null) {
				targetOriginal.getShipmentQuantities().add(copyItem(target));
			} else {
				item.setQuantity(item.getQuantity() + target.getQuantity());
			}
		}
	
		sourcePalette.initialize(sourceCopy, configuration, movedModel, sourceModel);
		quantityPalette.initialize(movedModel, configuration, movedModel, sourceModel);
		targetPalette.initialize(targetCopy, configuration, targetModel, targetOriginal);

		changeListener3 = new QuantityChangeListener();
		
		sourceCopy.addPropertyChangeListener(changeListener3);
		targetCopy.addPropertyChangeListener(changeListener3);
		movedModel.addPropertyChangeListener(changeListener3);
		updateConfirmEnabled();
	}

	/**
	 * Carries over only the transaction id and the quantity.
	 */
	private OrderShipment copyItem(OrderShipment source) {
		OrderShipment item = new OrderShipment();
		item.setTransactionId(source.getTransactionId());
		item.setQuantity(source.getQuantity());
		return item;
	}
	
	/**
	 * Linear search by transaction id; returns the first match, or null if there is none.
	 */
	private OrderShipment findMatchingItem(Consignment target, OrderShipment source) {
		for (OrderShipment item : target.getShipmentQuantities()) {
			if (item.getTransactionId().equals(source.getTransactionId())) {
				return item;
			}
		}
		return null;
	}
	
	@Override
	protected void copyItems(Consignment source, Consignment target) {
		for (OrderShipment item : source.getShipmentQuantities()) {
			OrderShipment match = findMatchingItem(target, item);
			if (match == null) {
				target.getShipmentQuantities().add(copyItem(item));
			} else {
				match.setQuantity(item.getQuantity());
			}
		}
	}
	
	@Override
	protected AbstractWeightPanel createPalette() {
		return new QuantitySpinnerPanel(sourceModel);
	}

	private class QuantityChangeListener implements PropertyChangeListener {
		
		private boolean updating = false;
		
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			// Guard against the events fired by this listener's own setQuantityFor calls.
			if (updating) { 
				return; 
			}
			updating=true;
			
			if ("sendungen".equals(event.getPropertyName())) {
				if (event.getSource() instanceof Consignment) {
					if (event instanceof IndexedPropertyChangeEvent) {
						IndexedPropertyChangeEvent indexevent = (IndexedPropertyChangeEvent) event;
						int index = indexevent.getIndex();
						int delta = ((Integer)indexevent.getNewValue()) - ((Integer)indexevent.getOldValue());
						Consignment model = (Consignment) indexevent.getSource();
						// The index belongs to the changed model's own list, whose order can
						// differ from the others, so the change is carried over by transaction id.
						UUID transactionId = model.getShipmentQuantities().get(index).getTransactionId();
						if (model == sourceCopy) {
							targetCopy.setQuantityFor(transactionId, targetCopy.getQuantityFor(transactionId)-delta);
							movedModel.setQuantityFor(transactionId, movedModel.getQuantityFor(transactionId)-delta);
							if (!resetWhenMoveEmpty()) {
								applyConfig(sourceCopy, targetCopy);
								updateBalance(sourceModel, sourceCopy);
							}
						} else if (model == targetCopy) {
							sourceCopy.setQuantityFor(transactionId, sourceCopy.getQuantityFor(transactionId)-delta);
							movedModel.setQuantityFor(transactionId, movedModel.getQuantityFor(transactionId)+delta);
							if (!resetWhenMoveEmpty()) {
								applyConfig(sourceCopy, targetCopy);
								updateBalance(sourceModel, sourceCopy);
							}
						} else if (model == movedModel) {
							targetCopy.setQuantityFor(transactionId, targetCopy.getQuantityFor(transactionId)+delta);
							sourceCopy.setQuantityFor(transactionId, sourceCopy.getQuantityFor(transactionId)-delta);
							if (!resetWhenMoveEmpty()) {
								applyConfig(sourceCopy, targetCopy);
								updateBalance(sourceModel, sourceCopy);
							}
						}
					}
				}
			}
			updateConfirmEnabled();
			updating = false;
		}
		
		private boolean resetWhenMoveEmpty() {
			// Restores both copies and clears the moved weights once nothing is moved; returning
			// true skips the weight update.
			if (movedModel.getTotalShipments() == 0) {
				copyValues(targetModel, targetCopy);
				copyValues(sourceModel, sourceCopy);
				movedModel.setGrossWeight(Mass.ZERO);
				movedModel.setNetWeight(Mass.ZERO);
				return true;
			}
			return false;
		}
		
		/**
		 * Moved weight is the weight the source has lost.
		 */
		private void updateBalance(Consignment original, Consignment source) {
			movedModel.setNetWeight(original.getNetWeight().subtract(source.getNetWeight()));
			movedModel.setGrossWeight(original.getGrossWeight().subtract(source.getGrossWeight()));
		}

		/**
		 * Weights are recomputed from the configuration instead of being estimated per moved
		 * shipment as in the position dialog.
		 */
		private void applyConfig(Consignment source, Consignment target) {
			source.distributeWeight(configuration);
			target.distributeWeight(configuration);
		}
		
	}

}
