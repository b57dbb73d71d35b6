/*
 * Builds on the dimension-aware national catalog in two ways. It adds a fixed set of allowed
 * add-on options, and it swaps the separate book and goods rows for combined BUECHER_WAREN rows.
 * getAllowedAddOns and getCatalog are independent; each builds a new collection on every call and
 * neither consults the parent.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * National catalog with add-on services and combined book and goods consignments.
 */
public class NationalProductsWithAddons extends NationalProductsWithDimensions implements ExtendedTariffProvider
{
	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		// Seven options: PRIO_NATIONAL, five EINSCHREIBEN variants and ZUSATZ_MAXI_PLUS.
		return EnumSet.of(
			ProductOption.PRIO_NATIONAL,
			ProductOption.EINSCHREIBEN, ProductOption.EINSCHREIBEN_EIGENHAENDIG, ProductOption.EINSCHREIBEN_RUECKSCHEIN, ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN, ProductOption.EINSCHREIBEN_EINWURF, ProductOption.ZUSATZ_MAXI_PLUS);
	}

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
		// Card-shaped items reuse ShipmentType.POSTKARTE with ShipmentFormat.GROSS. That makes
		// three postcard rows that differ only in format: POSTKARTE, KOMPAKT and GROSS.
		catalog.add(new TariffEntry("Sendungen in Kartenform, National",
									ShipmentType.POSTKARTE, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Groß, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Maxi, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		// Books and goods share the single type BUECHER_WAREN. The 500 and 1.000 in the labels are
		// not passed as bounds; both rows keep 0 to Integer.MAX_VALUE, so only GROSS versus MAXI
		// separates them. The parent's height-limited Maxi goods rows are not carried over.
		catalog.add(new TariffEntry(
					"Bücher- und Warensendungen 500, National",
					ShipmentType.BUECHER_WAREN, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Bücher- und Warensendungen 1.000, National",
					ShipmentType.BUECHER_WAREN, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		return catalog;
	}
}
