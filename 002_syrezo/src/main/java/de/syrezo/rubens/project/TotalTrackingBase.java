package de.syrezo.rubens.project;

import de.syrezo.postage.catalog.MengeProvider;
import de.syrezo.quantity.Mass;
import de.syrezo.rubens.binding.ObservableBean;

/**
 * A quantity that is either entered or summed over other quantities (computed). A change of one of
 * its totals is told with the value before and after, so whoever sums the totals adjusts its sum by
 * the difference.
 */
public abstract class TotalTrackingBase extends ObservableBean implements Menge {

	public abstract boolean isComputed();

	/**
	 * The coordinates (product, variant, part delivery) the quantity belongs to, or null.
	 */
	public abstract MengeProvider.Settings getKey();

	@Override
	public abstract int getGesamt();

	@Override
	public abstract int getSendungen();

	@Override
	public abstract Mass getGewicht();

	/**
	 * Tells listeners and the event bus that the total under the given name went from oldTotal to
	 * newTotal.
	 */
	protected void adjustTotal(String property, int oldTotal, int newTotal) {
		firePropertyChange(property, oldTotal, newTotal);
	}
}
