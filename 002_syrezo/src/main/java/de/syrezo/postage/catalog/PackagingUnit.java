/*
 * Keeps four extra counts as plain fields on a leaf unit; on a computed unit the getters ignore
 * those fields and add up the children's counts through sum. Each setter calls checkNotComputed
 * before changing its count, then fires a property change under the count's key constant. read
 * loads the counts from the stored config. copyFrom takes them over through the setters, so
 * listeners hear each change.
 */
package de.syrezo.postage.catalog;

import de.syrezo.rubens.project.ExtraPaymentMenge;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.storage.xml.ConfigResult;
import de.syrezo.rubens.storage.xml.ConfigValueReader;
import de.syrezo.rubens.storage.xml.ReadException;

/**
 * Infopost national quantities of one delivery: shipments and surcharges as in ExtraPaymentMenge,
 * plus the bundles on routing regions and postal codes and the pallets on routing zones and
 * regions. A computed unit sums its children that are PackagingUnits; its setters throw.
 */
public class PackagingUnit extends ExtraPaymentMenge {

	/**
	 * The same key constants name the property-change events and select the count in sum's switch,
	 * so a new count also needs its own case there.
	 */
	public static final String GEBINDE_LR_KEY = "gebindeLR";
	public static final String GEBINDE_PLZ_KEY = "gebindePLZ";
	public static final String PALETTEN_LZ_KEY = "palettenLZ";
	public static final String PALETTEN_LR_KEY = "palettenLR";

	private int gebindeLR;
	private int gebindePLZ;
	private int palettenLZ;
	private int palettenLR;

	public PackagingUnit() {
		super();
	}

	/**
	 * Copies the four counts straight into the fields, so no change events fire.
	 */
	public PackagingUnit(PackagingUnit original) {
		super(original);
		this.gebindeLR = original.gebindeLR;
		this.gebindePLZ = original.gebindePLZ;
		this.palettenLZ = original.palettenLZ;
		this.palettenLR = original.palettenLR;
	}

	public PackagingUnit(MengeProvider.Settings settings) {
		super(settings);
	}

	public PackagingUnit(Menge[] children) {
		super(children);
	}

	public int getAufzahlungen() {
		return getExtraPayments();
	}

	public void setAufzahlungen(int aufzahlungen) {
		setExtraPayments(aufzahlungen);
	}

	public void setSendungen(int sendungen) {
		setShipments(sendungen);
	}

	/**
	 * The shipments follow from the bundles, so they are not entered by hand.
	 */
	public boolean isShipmentCountFixed() {
		return isQuantityFromPackaging();
	}

	public int getGebindeLR() {
		// Example: a computed unit whose children are two PackagingUnits with 3 and 4 and one
		// plain Menge gives 7.
		return isComputed() ? sum(GEBINDE_LR_KEY) : gebindeLR;
	}

	public void setGebindeLR(int gebindeLR) {
		// Checked first, so a computed unit keeps its field and fires no event.
		checkNotComputed();
		int old = this.gebindeLR;
		this.gebindeLR = gebindeLR;
		firePropertyChange(GEBINDE_LR_KEY, old, gebindeLR);
	}

	public int getGebindePLZ() {
		return isComputed() ? sum(GEBINDE_PLZ_KEY) : gebindePLZ;
	}

	public void setGebindePLZ(int gebindePLZ) {
		checkNotComputed();
		int old = this.gebindePLZ;
		this.gebindePLZ = gebindePLZ;
		firePropertyChange(GEBINDE_PLZ_KEY, old, gebindePLZ);
	}

	public int getPalettenLZ() {
		return isComputed() ? sum(PALETTEN_LZ_KEY) : palettenLZ;
	}

	public void setPalettenLZ(int palettenLZ) {
		checkNotComputed();
		int old = this.palettenLZ;
		this.palettenLZ = palettenLZ;
		firePropertyChange(PALETTEN_LZ_KEY, old, palettenLZ);
	}

	public int getPalettenLR() {
		return isComputed() ? sum(PALETTEN_LR_KEY) : palettenLR;
	}

	public void setPalettenLR(int palettenLR) {
		checkNotComputed();
		int old = this.palettenLR;
		this.palettenLR = palettenLR;
		firePropertyChange(PALETTEN_LR_KEY, old, palettenLR);
	}

	/**
	 * Sums one count over the children that are PackagingUnits; other children count 0.
	 */
	private int sum(String key) {
		int total = 0;
		for (Menge q : quantities) {
			if (q instanceof PackagingUnit) {
				PackagingUnit unit = (PackagingUnit) q;
				switch (key) {
				case GEBINDE_LR_KEY:
					total += unit.getGebindeLR();
					break;
				case GEBINDE_PLZ_KEY:
					total += unit.getGebindePLZ();
					break;
				case PALETTEN_LZ_KEY:
					total += unit.getPalettenLZ();
					break;
				// Reached for PALETTEN_LR_KEY and for any other key, which is therefore summed as
				// pallets on routing regions.
				default:
					total += unit.getPalettenLR();
				}
			}
		}
		return total;
	}

	@Override
	public ConfigResult read(ConfigValueReader values) throws ReadException {
		// The inherited quantities load first; each readValue gets the current count as its
		// fallback.
		super.read(values);
		this.gebindeLR = values.readValue(gebindeLR, "gebinde-lr");
		this.gebindePLZ = values.readValue(gebindePLZ, "gebinde-plz");
		this.palettenLZ = values.readValue(palettenLZ, "paletten-lz");
		this.palettenLR = values.readValue(palettenLR, "paletten-lr");
		return this;
	}

	@Override
	public void copyFrom(de.syrezo.rubens.project.OrderPosition position) {
		super.copyFrom(position);
		// A position that is not a PackagingUnit fails with a ClassCastException after the
		// inherited values were already copied.
		PackagingUnit other = (PackagingUnit) position;
		setGebindeLR(other.getGebindeLR());
		setGebindePLZ(other.getGebindePLZ());
		setPalettenLZ(other.getPalettenLZ());
		setPalettenLR(other.getPalettenLR());
	}
}
