/*
 * Sets up a dialog that moves shipment quantities between a source and a target consignment,
 * matching records by transaction id. setupContent makes working copies of both consignments and
 * an amount consignment that starts with every source record at quantity zero. It passes these to
 * the three panels and registers one shared listener on all three. Each indexed edit to one
 * consignment is copied onto the other two. The working copies are then given the model again, and
 * the amount's price and fees are recomputed from the source.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.am.client.OrderShipment;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.Consignment;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.UUID;

import javax.swing.JFrame;

public class CopyBalancePanel extends RedistributeDialog
{
	/**
	 * A single handler instance serves all three working consignments, so its busy flag covers
	 * edits coming from any of them.
	 */
	private PropertyChangeListener listener;

	public CopyBalancePanel(JFrame parent, Consignment source, Consignment target, MailingProject model)
	{
		super(parent, source, target, model);
	}

	@Override
	protected void setupContent()
	{
		// now create working copies
		newSourcePallet = copyPallet(sourcePallet);
		newTargetPallet = copyPallet(targetPallet);
		amountPallet = new Consignment();

		// amount pallet gets all shipments of the source with an amount of 0
		Consignment temp = new Consignment();
		// copyShipments gives the amount consignment one record per source transaction id, and the
		// loop then sets every quantity to zero because nothing has moved yet.
		copyShipments(newSourcePallet, amountPallet);
		for (OrderShipment sh : amountPallet.getShipmentQuantities()) sh.setQuantity(0);

		// temp pallet gets the summed shipments of source and target
		for (OrderShipment sh : newSourcePallet.getShipmentQuantities())
			temp.getShipmentQuantities().add(cloneRecord(sh));
		// Target records are merged into the source clones by transaction id. A matching id adds
		// the two quantities, so source 10 and target 4 give 14. An id found only in the target
		// gets its own clone.
		for (OrderShipment sh : newTargetPallet.getShipmentQuantities())
		{
			OrderShipment collection = findRecord(temp, sh);
			if (collection == null)
			{
				temp.getShipmentQuantities().add(cloneRecord(sh));
			}
			else
			{
				collection.setQuantity(Integer.valueOf(collection.getQuantity().intValue() + sh.getQuantity().intValue()));
			}

		}

		// set data
		sourcePanel.init(newSourcePallet, model, amountPallet, sourcePallet);
		amountPanel.init(amountPallet, model, amountPallet, sourcePallet);
		// Unlike the other two panels, the target panel receives temp, the per-id sums, as its
		// last argument.
		targetPanel.init(newTargetPallet, model, targetPallet, temp);

		// install listeners
		listener = new RecordChangeHandler();
		newSourcePallet.addPropertyChangeListener(listener);
		newTargetPallet.addPropertyChangeListener(listener);
		amountPallet.addPropertyChangeListener(listener);

		// make consistent
		updateEnabled();
	}

	/**
	 * Records already in the target with the same transaction id have their quantity overwritten.
	 * Missing ones are appended as new clones, so no source record object ends up in the target.
	 */
	@Override
	protected void copyShipments(Consignment source, Consignment target)
	{
		for (OrderShipment record : source.getShipmentQuantities())
		{
			OrderShipment toBeChanged = findRecord(target, record);
			if (toBeChanged == null)
			{
				target.getShipmentQuantities().add(cloneRecord(record));
			}
			else
			{
				toBeChanged.setQuantity(record.getQuantity());
			}
		}
	}

	/**
	 * Searches linearly by transaction id and returns the first match, or null when no record has
	 * that id.
	 */
	private OrderShipment findRecord(Consignment target, OrderShipment record)
	{
		for (OrderShipment candidate : target.getShipmentQuantities())
		{
			if (candidate.getTransactionId().equals(record.getTransactionId())) return candidate;
		}
		return null;
	}

	/**
	 * Sets only the transaction id and the quantity on the new record.
	 */
	private OrderShipment cloneRecord(OrderShipment record)
	{
		OrderShipment result = new OrderShipment();
		result.setTransactionId(record.getTransactionId());
		result.setQuantity(record.getQuantity());
		return result;
	}

	@Override
	protected ShipmentPanel createPanel()
	{
		return new CopyState(sourcePallet);
	}

	private class RecordChangeHandler implements PropertyChangeListener
	{

		/**
		 * This flag is set while a change is being passed on. The setQuantityFor calls below fire
		 * events back into this same listener, and those nested calls return at once instead of
		 * adjusting again.
		 */
		private boolean busy = false;

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (busy) return;
			busy = true;

			if ("sendungen".equals(evt.getPropertyName()))
			{
				if (evt.getSource() instanceof Consignment && evt instanceof IndexedPropertyChangeEvent)
				{

					// determine changed record
					IndexedPropertyChangeEvent indexedEvt = (IndexedPropertyChangeEvent) evt;
					int index = indexedEvt.getIndex();
					// diff is the signed change of the edited quantity. Raising an amount from 0
					// to 3 gives diff 3, which adds 3 to the target and takes 3 from the source
					// for that id.
					int diff = ((Integer) indexedEvt.getNewValue()).intValue() - ((Integer) indexedEvt.getOldValue()).intValue();
					Consignment pallet = (Consignment) indexedEvt.getSource();
					// The index points into the list of the consignment that fired the event, so
					// the id is read there and then used to reach the matching record in the other
					// two.
					UUID shi = pallet.getShipmentQuantities().get(index).getTransactionId();
					if (pallet == newSourcePallet)
					{
						// When the source grows by diff, the target and the amount both shrink by
						// diff, so source plus target stays the same for that id.
						newTargetPallet.setQuantityFor(shi, newTargetPallet.getQuantityFor(shi) - diff);
						amountPallet.setQuantityFor(shi, amountPallet.getQuantityFor(shi) - diff);
						// When the amount total is zero, both working copies are restored and
						// price and fees are not recomputed.
						if (!resetIfEmpty())
						{
							applyCommon(newSourcePallet, newTargetPallet);
							applyDiff(sourcePallet, newSourcePallet);
						}
					}
					else if (pallet == newTargetPallet)
					{
						// When the target changes by diff, the source loses diff and the amount
						// gains it.
						newSourcePallet.setQuantityFor(shi, newSourcePallet.getQuantityFor(shi) - diff);
						amountPallet.setQuantityFor(shi, amountPallet.getQuantityFor(shi) + diff);
						if (!resetIfEmpty())
						{
							applyCommon(newSourcePallet, newTargetPallet);
							applyDiff(sourcePallet, newSourcePallet);
						}
					}
					else if (pallet == amountPallet)
					{
						// When the amount changes by diff, the target gains diff and the source
						// loses it.
						newTargetPallet.setQuantityFor(shi, newTargetPallet.getQuantityFor(shi) + diff);
						newSourcePallet.setQuantityFor(shi, newSourcePallet.getQuantityFor(shi) - diff);
						if (!resetIfEmpty())
						{
							applyCommon(newSourcePallet, newTargetPallet);
							applyDiff(sourcePallet, newSourcePallet);
						}
					}

				}
			}
			// This runs for every event, including ones that are not indexed shipment changes.
			updateEnabled();
			busy = false;
		}

		/**
		 * An amount total of zero means nothing has moved, so both working copies are overwritten
		 * from the originals and the amount's price and fees are set to zero.
		 */
		private boolean resetIfEmpty()
		{
			if (amountPallet.getTotalShipments() == 0)
			{
				// set state to initial
				copyInto(targetPallet, newTargetPallet);
				copyInto(sourcePallet, newSourcePallet);
				amountPallet.setFees(Mass.ZERO);
				amountPallet.setPrice(Mass.ZERO);
				return true;
			}
			return false;
		}

		/**
		 * The amount consignment's price and fees become what the source has lost: the original
		 * value minus the working copy's value.
		 */
		private void applyDiff(Consignment source, Consignment target)
		{
			//  determine difference to original for price and fees
				amountPallet.setPrice(source.getPrice().subtract(target.getPrice()));
				amountPallet.setFees(source.getFees().subtract(target.getFees()));
		}
		
		/**
		 * Gives the model to both working copies again. The callers run it before applyDiff, which
		 * reads the working source's price and fees.
		 */
		private void applyCommon (Consignment source, Consignment target)
		{
			source.setModel(model);
			target.setModel(model);
		}
	}

}
