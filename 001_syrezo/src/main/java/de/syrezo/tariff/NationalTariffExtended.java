/*
 * Keeps the national pricing and add-ons of its parent but replaces the catalog. The new catalog
 * has the same twelve shipment type and format pairs, labelled with a National suffix and placed
 * in a different order. Code that selects entries by position therefore sees a different entry at
 * a given index than with NationalTariff.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides only getCatalog. calculatePrice, getAllowedDestinations, getAllowedAddOns and
 * isDestinationAllowed, which returns false for every region, all come unchanged from
 * NationalTariff.
 */
public class NationalTariffExtended extends NationalTariff implements TariffProvider {

	@Override
	public List<TariffEntry> getCatalog() {
		// The list starts with the STANDARD, KOMPAKT and POSTKARTE entries of each type, followed
		// by the GROSS and MAXI entries. Every entry still uses Deutschland and bounds 0 to
		// Integer.MAX_VALUE, and a fresh list is returned on each call.
		List<TariffEntry> preisliste = new ArrayList<>();

		preisliste.add(new TariffEntry("Briefe, Standard, National", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		preisliste.add(new TariffEntry("Briefe, Kompakt, National", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		preisliste.add(new TariffEntry("Postkarten, National", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

		preisliste.add(new TariffEntry("Büchersendungen, Standard, National", ShipmentType.BUECHERSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		preisliste.add(new TariffEntry("Büchersendungen, Kompakt, National", ShipmentType.BUECHERSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

		preisliste.add(new TariffEntry("Warensendungen, Standard, National", ShipmentType.WARENSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		preisliste.add(new TariffEntry("Warensendungen, Kompakt, National", ShipmentType.WARENSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

		preisliste.add(new TariffEntry("Briefe, Groß, National", ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		preisliste.add(new TariffEntry("Briefe, Maxi, National", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

		preisliste.add(new TariffEntry("Büchersendungen, Groß, National", ShipmentType.BUECHERSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		preisliste.add(new TariffEntry("Büchersendungen, Maxi, National", ShipmentType.BUECHERSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

		preisliste.add(new TariffEntry("Warensendungen, Maxi, National", ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

		return preisliste;
	}
}
