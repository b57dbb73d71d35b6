package de.syrezo.franking.fee;

import de.syrezo.franking.fee.MengeLookup.MengeSpec;
import de.syrezo.rubens.xml.ReadException;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.xml.Adjustable;
import de.syrezo.rubens.xml.ValueReader;

/**
 * Quantities of national Infopost/Dialogpost: the shipments and extra payments
 * (Aufzahlungen), and the shipments handed over sorted in trays by routing region (BEH LR) or
 * postcode (BEH PLZ) and on pallets by routing zone (PAL LZ) or routing region (PAL LR), which earn
 * the sorting discounts. A computed quantity sums its parts that are InfopostNationalMenge.
 */
public class InfopostNationalMenge extends ExtraPaymentItem {

	public static final String BEH_LR_KEY = "beh-lr";
	public static final String BEH_PLZ_KEY = "beh-plz";
	public static final String PAL_LZ_KEY = "pal-lz";
	public static final String PAL_LR_KEY = "pal-lr";

	private int behLr;
	private int behPlz;
	private int palLz;
	private int palLr;
	private boolean distributionConsistent;

	public InfopostNationalMenge() {
		super();
	}

	public InfopostNationalMenge(MengeSpec spec) {
		super(spec);
	}

	public InfopostNationalMenge(Menge[] quantities) {
		super(quantities);
	}

	public InfopostNationalMenge(InfopostNationalMenge original) {
		super(original);
		this.behLr = original.behLr;
		this.behPlz = original.behPlz;
		this.palLz = original.palLz;
		this.palLr = original.palLr;
		this.distributionConsistent = original.distributionConsistent;
	}

	private interface Part {
		int of(InfopostNationalMenge menge);
	}

	private int sum(Part part, int own) {
		if (!isComputed()) {
			return own;
		}
		int total = 0;
		for (Menge each : quantities) {
			if (each instanceof InfopostNationalMenge) {
				total += part.of((InfopostNationalMenge) each);
			}
		}
		return total;
	}

	public int getBehLr() {
		return sum(m -> m.getBehLr(), behLr);
	}

	public int getBehPlz() {
		return sum(m -> m.getBehPlz(), behPlz);
	}

	public int getPalLz() {
		return sum(m -> m.getPalLz(), palLz);
	}

	public int getPalLr() {
		return sum(m -> m.getPalLr(), palLr);
	}

	/**
	 * Shipments in trays by routing region (BEH LR).
	 */
	public int getLetterCount() {
		return getBehLr();
	}

	public void setLetterCount(int count) {
		ensureNotComputed();
		int old = this.behLr;
		this.behLr = count;
		firePropertyChange(BEH_LR_KEY, old, count);
	}

	/**
	 * Shipments in trays by postcode (BEH PLZ).
	 */
	public int getBookCount() {
		return getBehPlz();
	}

	public void setBookCount(int count) {
		ensureNotComputed();
		int old = this.behPlz;
		this.behPlz = count;
		firePropertyChange(BEH_PLZ_KEY, old, count);
	}

	/**
	 * Shipments on pallets by routing region (PAL LR).
	 */
	public int getRegionCount() {
		return getPalLr();
	}

	public void setRegionCount(int count) {
		ensureNotComputed();
		int old = this.palLr;
		this.palLr = count;
		firePropertyChange(PAL_LR_KEY, old, count);
	}

	/**
	 * Shipments on pallets by routing zone (PAL LZ).
	 */
	public int getZoneCount() {
		return getPalLz();
	}

	public void setZoneCount(int count) {
		ensureNotComputed();
		int old = this.palLz;
		this.palLz = count;
		firePropertyChange(PAL_LZ_KEY, old, count);
	}

	/**
	 * Whether the bundle list distributes exactly the shipped count.
	 */
	public void setDistributionConsistent(boolean distributionConsistent) {
		boolean old = this.distributionConsistent;
		this.distributionConsistent = distributionConsistent;
		firePropertyChange("verteilungKonsistent", old, distributionConsistent);
	}

	/**
	 * Also copies the counts in trays and on pallets; delegate must be an InfopostNationalMenge.
	 */
	@Override
	public void copyFrom(ShipmentItem delegate) {
		super.copyFrom(delegate);
		InfopostNationalMenge other = (InfopostNationalMenge) delegate;
		setLetterCount(other.getLetterCount());
		setBookCount(other.getBookCount());
		setRegionCount(other.getRegionCount());
		setZoneCount(other.getZoneCount());
	}

	@Override
	public Adjustable readFrom(ValueReader r) throws ReadException {
		super.readFrom(r);
		behLr = r.read(behLr, BEH_LR_KEY);
		behPlz = r.read(behPlz, BEH_PLZ_KEY);
		palLz = r.read(palLz, PAL_LZ_KEY);
		palLr = r.read(palLr, PAL_LR_KEY);
		distributionConsistent = r.read(distributionConsistent, "verteilung-konsistent");
		return this;
	}
}
