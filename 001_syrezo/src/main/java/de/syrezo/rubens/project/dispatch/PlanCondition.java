package de.syrezo.rubens.project.dispatch;

import de.syrezo.franking.ShipmentItem;
import de.syrezo.franking.fee.Insert;
import de.syrezo.booking.InsertType;
import de.syrezo.quantity.Length;
import de.syrezo.quantity.Mass;

/**
 * A condition of the dispatch plan: one insert (Beilage) of the order, with its kind, height and
 * weight. Two conditions are equal when they wrap the same insert.
 */
public class PlanCondition {
	private Insert entry;

	public PlanCondition(Insert entry) {
		this.entry = entry;
	}

	/**
	 * Binds the condition to the given insert; a new insert takes over the name, kind and size the
	 * condition had, so a condition entered (or copied) before it is added keeps its values.
	 */
	void setEntry(Insert entry) {
		if (this.entry != null && entry != this.entry) {
			entry.setName(this.entry.getName());
			entry.setKind(this.entry.getKind());
			entry.setSize(this.entry.getSize());
		}
		this.entry = entry;
	}

	/**
	 * @return the insert as it is referenced by the positions
	 */
	public ShipmentItem getItem() {
		return new ShipmentItem(entry);
	}

	/**
	 * @return the insert itself, as the Beilagen step edits it
	 */
	public Insert getReplacement() {
		return entry;
	}

	public String getName() {
		return entry.getName();
	}

	public InsertType getType() {
		return entry.getKind();
	}

	/**
	 * @return the thickness of the insert; only meaningful for GEGENSTAND
	 */
	public Length getHeight() {
		return entry.getSize().getThickness();
	}

	public Mass getWeight() {
		return entry.getSize().getWeight();
	}

	/**
	 * @return the weight the insert adds to a group, see ShipmentGroup#sumPrice
	 */
	public Mass getPrice() {
		return getWeight();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PlanCondition && entry.equals(((PlanCondition) obj).entry);
	}

	@Override
	public int hashCode() {
		return entry.hashCode();
	}

	@Override
	public String toString() {
		return entry.getDisplayName();
	}
}
