package de.syrezo.franking;

import de.syrezo.franking.fee.Insert;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.Persistable;
import de.syrezo.rubens.xml.PersistenceException;
import de.syrezo.rubens.xml.ValueReader;

import java.util.Objects;

/**
 * An insert as a shipment position carries it. It refers to an insert of the project's insert list
 * by the insert's uuid; setInserts resolves that reference after the list is read. Two items are
 * equal when they refer to the same insert.
 */
public class ShipmentItem implements Persistable {

	private String code;
	private Insert insert;

	public ShipmentItem() {
	}

	public ShipmentItem(Insert insert) {
		this.insert = insert;
		this.code = insert.getUuid();
	}

	/**
	 * @return the uuid of the referenced insert
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the referenced insert, or null while it is not resolved or not in the list
	 */
	public Insert getProduct() {
		return insert;
	}

	/**
	 * Points this item at the insert of the given list that has its code; none gives null.
	 */
	public void setInserts(InsertList inserts) {
		Insert found = null;
		for (int i = 0; i < inserts.size(); i++) {
			Insert each = inserts.getInsert(i);
			if (each.getUuid() != null && each.getUuid().equals(code)) {
				found = each;
				break;
			}
		}
		this.insert = found;
	}

	/**
	 * The insert's line: its name, quantity 1 and the weight of its size (ZERO when unresolved or
	 * without a weight).
	 */
	public ItemEntry getEntry() {
		ItemEntry entry = new ItemEntry(this);
		if (insert != null) {
			entry.setDescription(insert.getDisplayName());
			entry.setQuantity(1);
			if (insert.getSize() != null) {
				entry.setWeight(insert.getSize().getWeight());
			}
		}
		return entry;
	}

	@Override
	public Adjustable readFrom(ValueReader reader) throws PersistenceException {
		code = reader.read(code, "insert-uuid");
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ShipmentItem)) {
			return false;
		}
		return Objects.equals(code, ((ShipmentItem) obj).code);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(code);
	}
}
