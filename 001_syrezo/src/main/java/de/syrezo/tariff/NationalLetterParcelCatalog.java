/*
 * Builds the basic national product catalog as a list of TariffEntry rows. Each row pairs a German
 * label with a shipment type, a format, Region.DEUTSCHLAND and two trailing integer bounds. The
 * subclass shown here overrides getCatalog with a complete list of its own and does not call this
 * one, so a row added here does not appear there.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.project.ShipmentType;
import java.util.ArrayList;
import java.util.List;

/**
 * Catalog of national letter products.
 */
public class NationalLetterParcelCatalog extends EligibleNationalTariff implements TariffProvider
{
	@Override
	public List<TariffEntry> getCatalog()
	{
		// A new list is built on every call, so a caller may change the result without affecting
		// later calls.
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
		// This is the only row whose upper bound is not Integer.MAX_VALUE. Its 500 matches the
		// "bis 500 g" label, so Maxi goods consignments are capped while every other row runs from
		// 0 to Integer.MAX_VALUE.
		catalog.add(new TariffEntry(
				"Warensendungen, Maxi, National (bis 500\u00a0g)",
				ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, 500));
		return catalog;
	}
}
