/*
 * Extends the add-on national catalog with one more option, ZUSATZ_WARENSENDUNG_1000. It also
 * replaces the combined book-and-goods rows with goods-only WARENSENDUNG rows in Groß and Maxi, so
 * no book consignment rows remain. Both methods build fresh collections on every call without
 * calling the parent.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NationalProductsWithWeightAddon extends NationalProductsWithAddons implements ExtendedTariffProvider
{
	@Override
	public EnumSet<ProductOption> getAllowedAddOns() {
		// These are the parent's seven options repeated, plus ZUSATZ_WARENSENDUNG_1000, for eight
		// in all. Because the parent set is copied rather than reused, a change there must also be
		// made here.
		return EnumSet.of(
			ProductOption.PRIO_NATIONAL,
			ProductOption.EINSCHREIBEN, ProductOption.EINSCHREIBEN_EIGENHAENDIG, ProductOption.EINSCHREIBEN_RUECKSCHEIN, ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN, ProductOption.EINSCHREIBEN_EINWURF, ProductOption.ZUSATZ_MAXI_PLUS,
			ProductOption.ZUSATZ_WARENSENDUNG_1000);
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
		catalog.add(new TariffEntry("Sendungen in Kartenform, National",
									ShipmentType.POSTKARTE, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Groß, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Briefe, Maxi, National",
					ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		// "500" and "1.000" appear only in the labels. Both rows keep bounds of 0 to
		// Integer.MAX_VALUE, so the format, GROSS or MAXI, is the only field that separates them.
		catalog.add(new TariffEntry(
					"Warensendung 500, National",
					ShipmentType.WARENSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		catalog.add(new TariffEntry(
					"Warensendung 1.000, National",
					ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
		return catalog;
	}
}
