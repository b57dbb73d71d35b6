package de.syrezo.rubens.project.ordersync;

import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;

/**
 * Base of the order-management state of a project: the order data the order service gave it (its
 * order number and the element data of the whole order), read and written with the project. Null
 * until the project has been ordered.
 */
public abstract class ItemBase extends ProjectElement implements Adjustable {

	private String amData;

	/**
	 * The order number the order service gave the order (read with the project, or taken over once
	 * the service knows the order); null before.
	 */
	public String getAmData() {
		return amData != null || getOrderNumber() == null || getOrderNumber().isCustomerId() ? amData : getOrderNumber().toString();
	}

	public ItemBase readFields(ValueReader reader) throws XmlReadException {
		load(reader);
		amData = reader.readValue(amData, "auftragsnummer");
		return this;
	}

	public Adjustable read(ValueReader reader) throws XmlReadException {
		return readFields(reader);
	}
}
