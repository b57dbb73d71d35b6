/*
 * Changes the basic national catalog in two ways. It adds a non-automatable postcard row, and it
 * replaces the parent's Maxi goods row, which was capped at 500, with an uncapped Groß goods row.
 * getCatalog rebuilds the whole list instead of calling the parent, so a parent row survives here
 * only if it is repeated.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import java.util.ArrayList;
import java.util.List;

/**
 * National catalog including non-automatable postcards and large goods consignments.
 */
public class NationalProductsNonAutomatable extends NationalLetterParcelCatalog implements TariffProvider
{
	@Override
	public List<TariffEntry> getCatalog()
	{
		List<TariffEntry> catalog = new ArrayList<TariffEntry>();
		catalog.add(new TariffEntry(
					"Briefe, Standard, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Kompakt, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Postkarten, National",
					ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		// The non-automatable postcard keeps ShipmentType.POSTKARTE but uses
		// ShipmentFormat.KOMPAKT. A lookup by type alone therefore finds two postcard rows and
		// needs the format to tell them apart.
		catalog.add(new TariffEntry(
					"Postkarten, National, nicht-automationsfähig",
					ShipmentType.POSTKARTE, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Warensendungen, Kompakt, National",
					ShipmentType.WARENSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Groß, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Maxi, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Büchersendungen, Groß, National",
					ShipmentType.BUECHERSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Büchersendungen, Maxi, National",
					ShipmentType.BUECHERSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		// Goods consignments here reach only Groß and Kompakt. There is no Maxi goods row and no
		// bound other than Integer.MAX_VALUE.
		catalog.add(new TariffEntry(
					"Warensendungen, Groß, National",
					ShipmentType.WARENSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		return catalog;
	}
}
