package de.syrezo.shipping.summary;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.xml.ValueReader;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;

/**
 * Quantities of Infopost and Infobrief International for one destination region: the shipments
 * and their total weight, which the international tariffs price per piece and per kilogram.
 */
public class InternationalInfoMenge extends ShipmentItem {

	private boolean singleWeightClass;
	private boolean matchesTotal;

	public InternationalInfoMenge() {
		super();
	}

	public InternationalInfoMenge(MengeSpec spec) {
		super(spec);
	}

	public InternationalInfoMenge(Menge[] quantities) {
		super(quantities);
	}

	public InternationalInfoMenge(InternationalInfoMenge original) {
		super(original);
		this.singleWeightClass = original.singleWeightClass;
		this.matchesTotal = original.matchesTotal;
	}

	/**
	 * The region's total is its shipments (the surcharges are a region of their own).
	 */
	@Override
	public int getGesamt() {
		return getSendungen();
	}

	/**
	 * Whether all shipments of the region fall into one weight class.
	 */
	public void setSingleWeightClass(boolean singleWeightClass) {
		boolean old = this.singleWeightClass;
		this.singleWeightClass = singleWeightClass;
		firePropertyChange("einzelneGewichtsklasse", old, singleWeightClass);
	}

	/**
	 * Whether the bundle list holds exactly the region's count.
	 */
	public void setMatchesTotal(boolean matchesTotal) {
		boolean old = this.matchesTotal;
		this.matchesTotal = matchesTotal;
		firePropertyChange("mengeStimmt", old, matchesTotal);
	}

	@Override
	public Adjustable readFrom(ValueReader r) throws ReadException {
		super.readFrom(r);
		singleWeightClass = r.read(singleWeightClass, "einzelne-gewichtsklasse");
		matchesTotal = r.read(matchesTotal, "menge-stimmt");
		return this;
	}
}
