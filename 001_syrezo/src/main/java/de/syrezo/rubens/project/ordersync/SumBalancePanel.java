/*
 * Sets up a dialog that moves insert counts per variant of sendingPlan between a source and a
 * target consignment. setupContent makes working copies of both, an empty amount consignment and a
 * temp consignment holding the per-variant sums, then registers one shared listener on the three.
 * Each indexed edit is copied onto the other two consignments. redistribute then shifts price and
 * fees between the working copies, and applyDiff writes into the amount consignment what the
 * source has lost. When the amount count drops to zero, the working copies are restored from the
 * originals instead.
 */
package de.syrezo.rubens.project.ordersync;

import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Quantity;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.VariantList;
import de.syrezo.rubens.common.ui.Configurable;
import de.syrezo.rubens.project.Consignment;

import java.beans.IndexedPropertyChangeEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JFrame;

public class SumBalancePanel extends RedistributeDialog implements Configurable
{
	private PropertyChangeListener listener;

	public SumBalancePanel(JFrame parent, Consignment source, Consignment target, MailingProject model)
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

		// temp pallet holding the combined insert counts of source and target
		Consignment temp = new Consignment();
		// Each variant's count in temp is the source count plus the target count, so 5 and 7 give
		// 12.
		for (Iterator iter = sendingPlan.iterator(); iter.hasNext(); )
		{
			Insert variant = (Insert) iter.next();
			temp.setInsertCount(variant, newSourcePallet.getInsertCount(variant) + newTargetPallet.getInsertCount(variant));
		}
		
		// set data
		sourcePanel.init(newSourcePallet, model, amountPallet, sourcePallet);
		amountPanel.init(amountPallet, model, amountPallet, sourcePallet);
		// The target panel receives temp, the per-variant sums, where the other two panels receive
		// sourcePallet.
		targetPanel.init(newTargetPallet, model, targetPallet, temp);

		// install listeners
		listener = new SumChangeHandler();
		newSourcePallet.addPropertyChangeListener(listener);
		newTargetPallet.addPropertyChangeListener(listener);
		amountPallet.addPropertyChangeListener(listener);
		
		// make consistent
		updateEnabled();
	}

	@Override
	protected void copyShipments(Consignment source, Consignment target)
	{
		// Only variants listed in sendingPlan are copied, and each target count is overwritten
		// with the source's count.
		for (Iterator iterator = sendingPlan.iterator(); iterator.hasNext(); )
		{
			Insert variant = (Insert) iterator.next();
			target.setInsertCount(variant, source.getInsertCount(variant));
		}
	}

	@Override
	protected ShipmentPanel createPanel()
	{
		return new SumState();
	}

	private class SumChangeHandler implements PropertyChangeListener
	{
		/**
		 * The setInsertCountAt calls below fire events back into this same listener, and this flag
		 * makes those nested calls return at once.
		 */
		private boolean busy;

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			if (busy) return;
			busy = true;

			if ("sendungen".equals(evt.getPropertyName()))
			{
				if (evt instanceof IndexedPropertyChangeEvent)
				{
					IndexedPropertyChangeEvent indexedEvt = (IndexedPropertyChangeEvent) evt;
					int index = indexedEvt.getIndex();
					// The event index serves both as a position in sendingPlan and as the
					// setInsertCountAt position in each consignment, so these orders have to
					// match.
					Insert shi = sendingPlan.getVariant(index);
					int diff = ((Integer) indexedEvt.getNewValue()).intValue() - ((Integer) indexedEvt.getOldValue()).intValue();
					// When the source grows by diff, the target and the amount shrink by diff.
					// redistribute is passed -diff because its amount counts pieces moving from
					// source to target.
					if (evt.getSource() == newSourcePallet)
					{
						newTargetPallet.setInsertCountAt(index, newTargetPallet.getInsertCountAt(index) - diff);
						amountPallet.setInsertCountAt(index, amountPallet.getInsertCountAt(index) - diff);
						if (!resetIfEmpty())
						{
							redistribute(newSourcePallet, newTargetPallet, sendingPlan, shi, -diff);
							applyDiff(sourcePallet, newSourcePallet);
						}
					}
					else if (evt.getSource() == newTargetPallet)
					{
						// When the target changes by diff, the source loses diff and the amount
						// gains it, so diff pieces move from source to target.
						newSourcePallet.setInsertCountAt(index, newSourcePallet.getInsertCountAt(index) - diff);
						amountPallet.setInsertCountAt(index, amountPallet.getInsertCountAt(index) + diff);
						if (!resetIfEmpty())
						{
							redistribute(newSourcePallet, newTargetPallet, sendingPlan, shi, diff);
							applyDiff(sourcePallet, newSourcePallet);
						}
					}
					else if (evt.getSource() == amountPallet)
					{
						// When the amount changes by diff, the target gains diff and the source
						// loses it, which again is diff pieces moving to the target.
						newTargetPallet.setInsertCountAt(index, newTargetPallet.getInsertCountAt(index) + diff);
						newSourcePallet.setInsertCountAt(index, newSourcePallet.getInsertCountAt(index) - diff);
						if (!resetIfEmpty())
						{
							redistribute(newSourcePallet, newTargetPallet, sendingPlan, shi, diff);
							applyDiff(sourcePallet, newSourcePallet);
						}
					}
				}
			}
			updateEnabled();
			busy = false;
		}
		
		/**
		 * A zero count in the amount consignment means nothing has moved. Both working copies are
		 * restored and the amount's price and fees set to zero, and the caller then skips
		 * redistribute and applyDiff.
		 */
		private boolean resetIfEmpty()
		{
			if (amountPallet.getCount() == 0)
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
		 * The amount consignment's price and fees become the original source value minus the
		 * working source's value.
		 */
		private void applyDiff(Consignment source, Consignment target)
		{
			//  determine difference to original for price and fees
				amountPallet.setPrice(source.getPrice().subtract(target.getPrice()));
				amountPallet.setFees(source.getFees().subtract(target.getFees()));
		}
		
		/**
		 * amount is the number of pieces moving from source to target, negative when they move
		 * back. Price and fees are each shifted by a per-piece value times amount.
		 */
		private void redistribute(final Consignment source, final Consignment target, final VariantList insertList, final Insert insert, final int amount)
		{
			// first adjust price
			Mass price = Mass.ZERO;
			// With an insert, the per-piece price is the price of the insert's size. Without one,
			// priceFor of whichever price is tiered (source checked first) is asked for that
			// consignment's count after the move. The price stays zero when that count is not
			// positive.
			if (insert != null)
			{
				price = insert.getSize().getPrice();
			}
			else if (source.getPrice().isTiered() == true)
			{
				if (source.getCount() - amount > 0)
				{
					price = source.getPrice().priceFor(Integer.valueOf(source.getCount() - amount));
				}
			}
			else if (target.getPrice().isTiered() == true)
			{
				if (target.getCount() + amount > 0)
				{
					price = target.getPrice().priceFor(Integer.valueOf(target.getCount() + amount));
				}
			}
			// A non-flat price always moves. A flat price moves only when the move covers the
			// whole consignment: the target's when its count equals amount, the source's when its
			// count equals -amount. With a per-piece price of 2 and amount 5, the target gains 10
			// and the source loses 10.
			Mass priceAmount = price.times(Integer.valueOf(amount));
			if (target.getPrice().isFlat() == false || target.getCount() == amount)
			{
				target.setPrice(target.getPrice().add(priceAmount));
			}
			if (source.getPrice().isFlat() == false || source.getCount() == -amount)
			{
				source.setPrice(source.getPrice().subtract(priceAmount));
			}

			// then adjust the surcharges
			Mass fees = Mass.ZERO;
			// Without an insert, only the fees above Consignment.Surcharges are spread per piece,
			// checking the source before the target. If the count after the move is zero, priceFor
			// is skipped and fees stay zero.
			if (insert == null)
			{
				// this happens when shipment count is changed
				// then all we know is that the surcharges have to be adapted
				if (source.getFees().exceeds(Consignment.Surcharges))
				{
					if (source.getCount() - amount != 0)
					{
						fees = source.getFees().subtract(Consignment.Surcharges).priceFor(Integer.valueOf(source.getCount() - amount));
					}
				}
				else if (target.getFees().exceeds(Consignment.Surcharges))
				{
					if (target.getCount() + amount != 0)
					{
						fees = target.getFees().subtract(Consignment.Surcharges).priceFor(Integer.valueOf(target.getCount() + amount));
					}
				}
			}
			else
			{
				// this happens when shi count per size is changed.
				// this may be costly, because we have to check all insert to see
				// which hasn't changed
				if (source.getFees().exceeds(Consignment.Surcharges))
				{
					// The part above Consignment.Surcharges is reduced by each variant's size
					// price times its count, using the count after the move for the changed
					// insert. A residual of 20, another variant at 2 × 3 and the changed one at 1
					// × (4 + 2) leave 8.
					Mass fee = source.getFees().subtract(Consignment.Surcharges);
					for (Iterator iter = insertList.iterator(); iter.hasNext(); )
					{
						Insert size = (Insert) iter.next();
						if (size != insert)
						{
							fee = fee.subtract(
									size.getSize().getPrice().times(Integer.valueOf(source.getInsertCount(size))));
						}
						else
						{
							fee = fee.subtract(
									size.getSize().getPrice().times(Integer.valueOf(source.getInsertCount(size) + amount)));
						}
					}

					// fee now holds what remains after removing the per-insert prices

					Mass basicFee = Quantity.max(Mass.ZERO, fee);
					// A negative residual is first raised to zero. The per-piece fee is then that
					// residual spread over the count after the move, plus the price of the changed
					// insert's size.
					if (source.getCount() + amount == 0)
					{
						fees = Mass.ZERO;
					}
					else
					{
						fees = basicFee.priceFor(Integer.valueOf(source.getCount() + amount)).add(insert.getSize().getPrice());
					}
				}
				else if (target.getFees().exceeds(Consignment.Surcharges))
				{
					// This mirrors the source case but uses the target's counts with the move
					// subtracted.
					Mass fee = target.getFees().subtract(Consignment.Surcharges);
					for (Iterator iter = insertList.iterator(); iter.hasNext(); )
					{
						Insert size = (Insert) iter.next();
						if (size != insert)
						{
							fee = fee.subtract(
									size.getSize().getPrice().times(Integer.valueOf(target.getInsertCount(size))));
						}
						else
						{
							fee = fee.subtract(
									size.getSize().getPrice().times(Integer.valueOf(target.getInsertCount(size) - amount)));
						}
					}

					Mass basicFee = Quantity.max(Mass.ZERO, fee);
					if (target.getCount() - amount == 0)
					{
						fees = Mass.ZERO;
					}
					else
					{
						fees = basicFee.priceFor(Integer.valueOf(target.getCount() - amount)).add(insert.getSize().getPrice());
					}
				}
			}

			// now we have a basic fees per piece, just adjust it according to the change
			Mass feeAmount = fees.times(Integer.valueOf(amount));
			// Fees shift only on a side whose fees are above zero, so a consignment without fees
			// neither gains nor loses any.
			if (target.getFees().exceeds(Mass.ZERO))
			{
				target.setFees(target.getFees().add(feeAmount));
			}
			if (source.getFees().exceeds(Mass.ZERO))
			{
				source.setFees(source.getFees().subtract(feeAmount));
			}
		}
	}

	/**
	 * Passes the prefixes unchanged to the superclass implementation.
	 */
	@Override
	public void configure(String... prefix)
	{
		super.configure(prefix);
	}

}
