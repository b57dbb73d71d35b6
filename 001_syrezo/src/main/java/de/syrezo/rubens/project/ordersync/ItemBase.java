package de.syrezo.rubens.project.ordersync;

import de.syrezo.rubens.observable.ObservableBean;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.xml.XmlReadException;

/**
 * Base of the order-management state of a project: the order data the order service gave it (its
 * order number), read and written with the project. Null until the project has been ordered.
 */
public abstract class ItemBase extends ObservableBean implements Adjustable {

	private String amData;

	public String getAmData() {
		return amData;
	}

	public ItemBase readFields(ValueReader reader) throws XmlReadException {
		amData = reader.readValue(amData, "auftragsnummer");
		return this;
	}

	public Adjustable read(ValueReader reader) throws XmlReadException {
		return readFields(reader);
	}
}
