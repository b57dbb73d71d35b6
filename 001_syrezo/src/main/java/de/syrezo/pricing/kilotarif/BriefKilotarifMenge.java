package de.syrezo.pricing.kilotarif;

import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Quantities of letters at kilo rate for one region. MengeFactory builds it through the four
 * public constructors.
 */
public class BriefKilotarifMenge extends ShipmentItem {

	private boolean singleWeightClass;

	public BriefKilotarifMenge() {
		super();
	}

	public BriefKilotarifMenge(MengeSpec spec) {
		super(spec);
	}

	public BriefKilotarifMenge(Menge[] quantities) {
		super(quantities);
	}

	public BriefKilotarifMenge(BriefKilotarifMenge original) {
		super(original);
		this.singleWeightClass = original.singleWeightClass;
	}

	public void setCount(int count) {
		setShipments(count);
	}

	/**
	 * Whether all shipments of the region fall into one weight class.
	 */
	public void setSingleWeightClass(boolean singleWeightClass) {
		boolean old = this.singleWeightClass;
		this.singleWeightClass = singleWeightClass;
		firePropertyChange("einzelneGewichtsklasse", old, singleWeightClass);
	}

	@Override
	public Adjustable readFrom(ValueReader r) throws ReadException {
		super.readFrom(r);
		singleWeightClass = r.read(singleWeightClass, "einzelne-gewichtsklasse");
		// The total weight of the region is entered with its count and kept with it.
		Double kilograms = r.read(weight != null ? Double.valueOf(weight.getKilograms().doubleValue()) : null, "gewicht");
		weight = kilograms != null ? Mass.ofKilograms(kilograms) : Mass.ZERO;
		return this;
	}
}
