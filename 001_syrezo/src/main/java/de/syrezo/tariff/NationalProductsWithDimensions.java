/*
 * Extends the non-automatable national catalog with card-shaped items and with Maxi goods rows
 * distinguished by height. getCatalog returns a new list on each call and repeats every parent row
 * it keeps. Only the last two rows pass a seventh TariffEntry argument; the rest use the
 * six-argument constructor and carry no height value.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import java.util.ArrayList;
import java.util.List;

/**
 * National catalog with height limits for Maxi goods consignments.
 */
public class NationalProductsWithDimensions extends NationalProductsNonAutomatable implements TariffProvider
{
	@Override
	public List<TariffEntry> getCatalog()
	{
		List<TariffEntry> catalog = new ArrayList<TariffEntry>();
		catalog.add(new TariffEntry("Briefe, Standard, National",
									ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry("Briefe, Kompakt, National",
									ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry("Postkarten, National",
									ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry("Postkarten, National, nicht-automationsfähig",
									ShipmentType.POSTKARTE, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		// Card-shaped items use POSTKARTE with GROSS. Postcards thus span three formats:
		// POSTKARTE, KOMPAKT and GROSS.
		catalog.add(new TariffEntry("Sendungen in Kartenform, National",
									ShipmentType.POSTKARTE, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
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
		catalog.add(new TariffEntry(
					"Warensendungen, Groß, National",
					ShipmentType.WARENSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		// The seventh argument, 50, matches the "bis 50 mm hoch" label, and the next row uses 150.
		// The two Maxi goods rows share type, format, region and weight bounds and differ only in
		// this value, so a lookup by type and format alone sees both.
		catalog.add(new TariffEntry(
					"Warensendungen, Maxi, National (bis 50\u00a0mm hoch)",
					ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE, 50));
		catalog.add(new TariffEntry(
					"Warensendungen, Maxi, National (bis 150\u00a0mm hoch)",
					ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE, 150));
		return catalog;
	}
}
