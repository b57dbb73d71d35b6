package de.syrezo.postage.booking.catalog.model;

import de.syrezo.quantity.Mass;
import de.syrezo.postage.catalog.Consignment;
import de.syrezo.rubens.binding.EventBus;
import de.syrezo.rubens.binding.ObservableBean;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Die Sendungsvarianten eines Auftrags. Ohne Vario gilt nur die erste Variante.
 */
public class ConsignmentList extends ObservableBean implements ConfigResult, Iterable<Consignment> {

	public static final String VARIO_PROPERTY = "vario";
	public static final String VARIANT_ADDED = "neueVariante";

	private List<Consignment> consignments = new ArrayList<Consignment>();

	private boolean vario;

	/**
	 * A new list holds exactly one variant.
	 */
	public ConsignmentList() {
		addConsignment(new Consignment(), true);
	}

	/**
	 * With reindex the list is sorted again; the indices are renumbered in either case.
	 */
	public boolean addConsignment(Consignment consignment, boolean reindex) {
		consignments.add(consignment);
		if (reindex) {
			Collections.sort(consignments);
		}
		for (int i = 0; i < consignments.size(); i++) {
			consignments.get(i).setIndex(i);
		}
		consignment.setEventBus(getEventBus());
		firePropertyChange(VARIANT_ADDED, null, consignment);
		return true;
	}

	public boolean isVario() {
		return vario;
	}

	public void setVario(boolean vario) {
		boolean old = this.vario;
		this.vario = vario;
		firePropertyChange(VARIO_PROPERTY, old, vario);
	}

	/**
	 * With vario off this is 1, however many variants are stored.
	 */
	public int getCount() {
		return vario ? consignments.size() : 1;
	}

	/**
	 * The order is split into more than one variant.
	 */
	public boolean isMultiple() {
		return size() > 1;
	}

	public boolean hasMultipleVariants() {
		return isMultiple();
	}

	public boolean hasVariants() {
		return isMultiple();
	}

	/**
	 * The highest weight of all variants.
	 */
	public Mass getMaxWeight() {
		Mass max = Mass.ZERO;
		for (Consignment consignment : this) {
			Mass weight = consignment.getDimensions().getWeight();
			if (weight != null && weight.exceeds(max)) {
				max = weight;
			}
		}
		return max;
	}

	public int size() {
		return getCount();
	}

	/**
	 * Checked against all stored variants; out of range gives null.
	 */
	/**
	 * The variant with the given identifier, or null.
	 */
	public Consignment findByKey(String identifier) {
		for (Consignment consignment : consignments) {
			if (consignment.getIdentifier().equals(identifier)) {
				return consignment;
			}
		}
		return null;
	}

	public Consignment get(int n) {
		return n >= 0 && n < consignments.size() ? consignments.get(n) : null;
	}

	/**
	 * With vario off only the first variant.
	 */
	@Override
	public Iterator<Consignment> iterator() {
		return Collections.unmodifiableList(consignments.subList(0, getCount())).iterator();
	}

	@Override
	public void setEventBus(EventBus eventBus) {
		super.setEventBus(eventBus);
		for (Consignment consignment : consignments) {
			consignment.setEventBus(eventBus);
		}
	}

	@Override
	public ConfigResult loadFrom(ConfigValueReader reader) throws ReadException {
		vario = reader.read(vario, VARIO_PROPERTY);
		consignments = reader.read(consignments, "varianten", Consignment.class);
		if (reader.isReading()) {
			if (consignments.isEmpty()) {
				consignments.add(new Consignment());
			}
			Collections.sort(consignments);
			setEventBus(getEventBus());
		}
		return this;
	}
}
