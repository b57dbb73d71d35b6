package de.syrezo.franking.fee;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Quantity of a product whose total is its shipments plus the extra payments (Aufzahlungen),
 * which are charged like shipments. A computed quantity sums the extra payments of its parts.
 */
abstract class ExtraPaymentItem extends ShipmentItem {

	public static final String AUFZAHLUNGEN_KEY = "aufzahlungen";

	private int aufzahlungen;
	private boolean permissible;

	protected ExtraPaymentItem() {
		super();
	}

	protected ExtraPaymentItem(MengeSpec spec) {
		super(spec);
	}

	protected ExtraPaymentItem(Menge[] quantities) {
		super(quantities);
	}

	protected ExtraPaymentItem(ExtraPaymentItem original) {
		super(original);
		this.aufzahlungen = original.aufzahlungen;
		this.permissible = original.permissible;
	}

	/**
	 * The shipments plus the extra payments.
	 */
	@Override
	public int getGesamt() {
		return getSendungen() + getVatCount();
	}

	/**
	 * The number of extra payments (Aufzahlungen).
	 */
	public int getVatCount() {
		if (!isComputed()) {
			return aufzahlungen;
		}
		int total = 0;
		for (Menge each : quantities) {
			if (each instanceof ExtraPaymentItem) {
				total += ((ExtraPaymentItem) each).getVatCount();
			}
		}
		return total;
	}

	public void setVatCount(int count) {
		ensureNotComputed();
		int oldTotal = getGesamt();
		int old = this.aufzahlungen;
		this.aufzahlungen = count;
		firePropertyChange(AUFZAHLUNGEN_KEY, old, count);
		firePropertyChange("gesamt", oldTotal, getGesamt());
	}

	/**
	 * Whether the order's counts match its weight class totals, so the order may be accepted.
	 */
	public void setPermissible(boolean permissible) {
		boolean old = this.permissible;
		this.permissible = permissible;
		firePropertyChange("zulaessig", old, permissible);
	}

	/**
	 * Also copies the extra payments; delegate must be an ExtraPaymentItem.
	 */
	@Override
	public void copyFrom(ShipmentItem delegate) {
		super.copyFrom(delegate);
		setVatCount(((ExtraPaymentItem) delegate).getVatCount());
	}

	@Override
	public Adjustable readFrom(ValueReader r) throws ReadException {
		super.readFrom(r);
		aufzahlungen = r.read(aufzahlungen, AUFZAHLUNGEN_KEY);
		permissible = r.read(permissible, "zulaessig");
		return this;
	}
}
