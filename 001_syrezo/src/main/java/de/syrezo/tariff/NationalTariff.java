/*
 * Prices domestic shipments by weight and format and lists the domestic catalog entries.
 * calculatePrice handles zero weight and an INVALID format first. It then uses stepped prices for
 * the STANDARD, KOMPAKT and POSTKARTE formats, with a base-plus-weight formula above the top step.
 * Every other format uses one step followed by a linear charge. getAllowedDestinations names only
 * Deutschland, and isDestinationAllowed returns false for every region.
 */
package de.syrezo.tariff;

import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ShipmentType;
import de.syrezo.rubens.project.ProductOption;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NationalTariff extends BaseRule implements TariffProvider {

    @Override
    public EnumSet<Region> getAllowedDestinations() {
        return EnumSet.of(Region.DEUTSCHLAND);
    }

    @Override
    public Money calculatePrice(int weight, ShipmentFormat format) {

        // Zero weight is checked before the format, so even an INVALID format costs nothing at
        // weight zero.
        if (weight == 0) {
            return Money.ZERO;
        }
        // An INVALID format yields NOT_AVAILABLE rather than an exception. A null format fails
        // this test and also fails the EnumSet contains check below, so it is priced by the else
        // branch.
        if (ShipmentFormat.INVALID.equals(format)) {
            return Money.NOT_AVAILABLE;
        }
        Money price;
        if (EnumSet.of(ShipmentFormat.STANDARD, ShipmentFormat.KOMPAKT, ShipmentFormat.POSTKARTE)
                .contains(format)) {
            // Step bounds are inclusive, so weight 250 costs 900 cents and weight 251 costs 1200.
            // Negative weights also pass this first test and cost 900 cents.
            if (weight <= 250) {
                price = Money.fromCents(900L);
            } else if (weight <= 500) {
                price = Money.fromCents(1200L);
            } else if (weight <= 750) {
                price = Money.fromCents(1500L);
            } else if (weight <= 1000) {
                price = Money.fromCents(1800L);
            } else {
                // Above 1000 the price is 1500 cents plus 6 fine units per weight unit, then
                // rounded. For example, weight 1200 gives 1500 cents plus 7200 fine units before
                // rounding. This path returns directly and skips the shared return below.
                Money baseFee = Money.fromCents(1500L);
                Money extraCost = Money.fromFineUnits(6L).times(Integer.valueOf(weight));
                return baseFee.plus(extraCost).rounded();
            }
        } else {
            // Formats outside the three listed, such as GROSS and MAXI, cost 700 cents up to and
            // including weight 50.
            if (weight <= 50) {
                price = Money.fromCents(700L);
            } else {
                // Above 50 the charge is 300 cents plus 8 cents per weight unit, with no rounding.
                // For example, weight 51 gives 300 + 408 = 708 cents and weight 100 gives 1100
                // cents.
                Money baseFee = Money.fromCents(300L);
                Money weightFee = Money.fromCents(8L).times(Integer.valueOf(weight));
                return baseFee.plus(weightFee);
            }
        }
        return price;
    }

    @Override
    public EnumSet<ProductOption> getAllowedAddOns() {
        // The allowed add-ons are the EINSCHREIBEN variants plus ZUSATZ_MAXI_PLUS. A new mutable
        // set is built on each call, so callers may change it without affecting later calls.
        return EnumSet.of(ProductOption.EINSCHREIBEN,
                ProductOption.EINSCHREIBEN_EIGENHAENDIG, ProductOption.EINSCHREIBEN_RUECKSCHEIN,
                ProductOption.EINSCHREIBEN_EIGENHAENDIG_RUECKSCHEIN,
                ProductOption.EINSCHREIBEN_EINWURF, ProductOption.ZUSATZ_MAXI_PLUS);
    }

    @Override
    public List<TariffEntry> getCatalog() {
        // A new list is built on each call and grouped by shipment type. Every entry uses
        // Deutschland with bounds 0 and Integer.MAX_VALUE, and WARENSENDUNG has no GROSS entry.
        List<TariffEntry> preisliste = new ArrayList<>();

        preisliste.add(new TariffEntry("Briefe, Standard", ShipmentType.BRIEFSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Briefe, Kompakt", ShipmentType.BRIEFSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Briefe, Groß", ShipmentType.BRIEFSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Briefe, Maxi", ShipmentType.BRIEFSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

        preisliste.add(new TariffEntry("Büchersendungen, Standard", ShipmentType.BUECHERSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Büchersendungen, Kompakt", ShipmentType.BUECHERSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Büchersendungen, Groß", ShipmentType.BUECHERSENDUNG, ShipmentFormat.GROSS, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Büchersendungen, Maxi", ShipmentType.BUECHERSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

        preisliste.add(new TariffEntry("Warensendungen, Standard", ShipmentType.WARENSENDUNG, ShipmentFormat.STANDARD, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Warensendungen, Kompakt", ShipmentType.WARENSENDUNG, ShipmentFormat.KOMPAKT, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));
        preisliste.add(new TariffEntry("Warensendungen, Maxi", ShipmentType.WARENSENDUNG, ShipmentFormat.MAXI, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

        preisliste.add(new TariffEntry("Postkarten", ShipmentType.POSTKARTE, ShipmentFormat.POSTKARTE, Region.DEUTSCHLAND, 0, Integer.MAX_VALUE));

        return preisliste;
    }



    @Override
	public boolean isDestinationAllowed(Region region) {
		// Returns false for every region, whatever getAllowedDestinations lists.
		return false;
	}
}
