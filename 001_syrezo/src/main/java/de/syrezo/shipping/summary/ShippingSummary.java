/*
 * Prices one product type of a mailing project on top of BasePriceCalculator. The constructor
 * sorts the project's quantities into two ChargeSummary Builders: every service region except
 * AUFZAHLUNGEN goes into one, and AUFZAHLUNGEN alone into the other. It passes both Builders to
 * RouteAllocation.calculate, then derives the franking-service surcharge and the palette count.
 * Most getters hand on figures from that allocation. Option pricing covers franking service and
 * pickup, which is charged per palette. serviceTotal and plainTotal split the fees of included
 * options by whether ExtraServicePricing supports them.
 */
package de.syrezo.shipping.summary;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.tariff.TariffProvider;
import de.syrezo.tariff.FeeCalculator;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.postage.BasePriceCalculator;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.MengeLookup;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.fee.Insert;
import de.syrezo.pricing.allocation.RouteAllocation;
import de.syrezo.rubens.util.TaxInfo;
import de.syrezo.rubens.core.CountryCodes;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.discounts.ShippingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ShipmentItem;
import de.syrezo.rubens.project.LoadCarrier;
import de.syrezo.franking.Destinations;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ShippingSummary extends BasePriceCalculator {

    /**
     * Holds the allocation result. It is filled only by the calculate call in the constructor.
     */
    private final RouteAllocation totals;
    private final Money surcharge;
    private final Collection<Region> categories;
    private final boolean hasFrankierService;
    /**
     * When true, a variant's weight is its item weight times its count, rather than the stored
     * quantity weight.
     */
    private final boolean byCount;
    private final int paletteCount;

    protected ShippingSummary(final MailingProject shipment, final ProductType productType) {
        super(shipment, shipment.getPayment().forProduct(productType));

        totals = new RouteAllocation();
        byCount = new ShippingProject(shipment).isNotVariant(productType);
        categories = productType.getServiceFeatures(shipment.getAgbVersion());
        // The fee calculator is looked up by the product's class through the inherited session.
        final FeeCalculator calculator = (FeeCalculator) session.getInfo().findService(productType.getProductClass());

        // Regular regions and the AUFZAHLUNGEN surcharge region go into separate Builders, and
        // calculate receives them as two arguments.
        final ChargeSummary.Builder subtotals = buildRegularSummary(shipment, productType);
        final ChargeSummary.Builder optSubtotals = buildSurchargeSummary(shipment, productType);
        totals.calculate(calculator, subtotals, optSubtotals, shipment.getShipmentDefinition().getOptions());
        // Both assignments must follow totals.calculate. buildFrankierServiceFee reads
        // hasFrankierService and, through totalValue(), the calculated totals.
        hasFrankierService = shipment.getFirstPartDeliveryDetails().getPostageType().isFrankierservice();
        surcharge = buildFrankierServiceFee(shipment, productType);
        // The palette count is fixed here and never recomputed.
        paletteCount = calculatePaletteCount(shipment, productType);
    }

    private Money buildFrankierServiceFee(final MailingProject shipment, final ProductType productType) {
        // Without franking service the surcharge is zero. With it, TariffProvider prices the total
        // item count in the first shipment's format.
        if (hasFrankierService) {
            return shipment.getAgbVersion().getInfo().findService(TariffProvider.class).calculatePrice(totalValue(), shipment.getFirstShipment().getFormat(productType));
        }
        return Money.ZERO;
    }

    private static int calculatePaletteCount(MailingProject shipment, ProductType productType) {
        int result = 0;
        // With vario, palettes come from the project's PALETTE quantity. Otherwise they are the
        // number of destinations of the default shipment, or 0 when there are none.
        if (shipment.getShipmentList().isVario()) {
            result = shipment.getQuantity(productType, LoadCarrier.PALETTE);
        } else {
            Destinations destinations = shipment.getDefaultShipment().getDestinations();
            if (destinations != null) {
                result = destinations.size();
            } else {
                result = 0;
            }
        }
        return result;
    }

    private ChargeSummary.Builder buildRegularSummary(final MailingProject shipment, final ProductType productType)
    {
        final MengeLookup categories = shipment.getQuantities();
        final ChargeSummary.Builder subtotals = new ChargeSummary.Builder();
        for (Iterator it = productType.getServiceFeatures(shipment.getAgbVersion()).iterator(); it.hasNext();) {
            Region region = (Region) it.next();
            // Skipping AUFZAHLUNGEN here, while buildSurchargeSummary keeps only that region, puts
            // each service region into exactly one Builder.
            if (Region.AUFZAHLUNGEN.equals(region)) {
                continue;
            }
            accumulate(shipment, productType, categories, subtotals, region);
        }
        return subtotals;
    }

    private ChargeSummary.Builder buildSurchargeSummary(final MailingProject shipment, final ProductType productType)
    {
        final MengeLookup categories = shipment.getQuantities();
        final ChargeSummary.Builder subtotals = new ChargeSummary.Builder();
        for (Iterator it = productType.getServiceFeatures(shipment.getAgbVersion()).iterator(); it.hasNext();)
        {
            Region region = (Region) it.next();
            if (!Region.AUFZAHLUNGEN.equals(region))
            {
                continue;
            }
            accumulate(shipment, productType, categories, subtotals, region);
        }
        return subtotals;
    }

    private void accumulate(final MailingProject shipment, final ProductType productType, final MengeLookup categories, final ChargeSummary.Builder builder, final Region region) {
        // With vario, the shipment list's iterator yields every variant, and their counts and
        // weights are summed into one Builder entry for the region.
        if (shipment.getShipmentList().isVario()) {
            int sendungen = 0;
            Mass gewicht = Mass.ZERO;
            for (final Iterator it = shipment.getShipmentList().iterator(); it.hasNext();) {
                final Insert current = (Insert) it.next();
                final int number = categories.findMengeFor(productType, current, region).getSendungen();
                final Mass currentWeight;
                // An item weight is used only when byCount is set and the weight is not null. For
                // example, 0.2 kg times 50 items gives 10 kg. Otherwise the quantity's stored
                // weight is taken.
                if (byCount && current.getSize().getWeight() != null) {
                    currentWeight = current.getSize().getWeight().multiply(Integer.valueOf(number));
                } else {
                    currentWeight = categories.findMengeFor(productType, current, region).getGewicht();
                }
                sendungen += number;
                gewicht = gewicht.add(currentWeight);
            }
            builder.add(region, sendungen, gewicht);
        } else {
            // Without vario, there is one quantity per region, and the first shipment's weight is
            // the one scaled by count.
            ShipmentItem count = (ShipmentItem) categories.findRegionMenge(productType, region);
            final Mass weight;
            if (byCount && shipment.getFirstShipment().getSize().getWeight() != null) {
                weight = shipment.getFirstShipment().getSize().getWeight().multiply(Integer.valueOf(count.getSendungen()));
            } else {
                weight = count.getGewicht();
            }
            builder.add(region, count.getSendungen(), weight);
        }
    }

    @Override
    public int freeQuantity()
    {
        return totals.getSecondaryCount();
    }

    public Money largestItem()
    {
        return totals.getSecondaryAmount();
    }

    public Mass allocationMatches()
    {
        return totals.getSecondaryWeight();
    }

    public Mass getBaseWeightTotal()
    {
        return totals.getSecondaryValue();
    }

    public Mass getBaseCount()
    {
        return totals.getWeightSum();
    }

    public Money getSurchargeFee()
    {
        return totals.getSecondaryOptionAmount();
    }

    @Override
    public Money flatFee()
    {
        return totals.getSecondaryOptionTotal();
    }

    @Override
    public int itemValue(Region rte) {
        return totals.getCountOf(rte);
    }

    @Override
    public Money itemBase(Region rte)
    {
        return totals.getAmountOf(rte);
    }

    @Override
    public Mass itemSurcharge(Region rte)
    {
        return totals.getValueOf(rte);
    }

    @Override
    public Money itemDiscount(Region rte)
    {
        return totals.getOptionAmountOf(rte);
    }

    @Override
    public Money totalDiscount()
    {
        return totals.getTotalValue();
    }

    @Override
    public Money totalBase()
    {
        return totals.getTotalAmount();
    }

    @Override
    public int totalValue()
    {
        return totals.getTotalCount();
    }

    public int getTotalCount()
    {
        return totalValue();
    }

    @Override
    public Mass totalSurcharge()
    {
        return totals.getTotalWeight();
    }

    @Override
    public int productCount(ProductOption option)
    {
        int quantity;
        // Both franking-service options count every item, pickup counts palettes, and all other
        // options count 0.
        switch (option) {
            case FRANKIERSERVICE:
            case FRANKIERSERVICE_PWZ:
                quantity = totalValue();
                break;
            case ABHOLUNG:
                quantity = getPaletteCountValue();
                break;
            default:
                quantity = 0;
                break;
        }
        return quantity;
    }

    public int totalItemCount()
    {
        // This is the allocation's total count plus its secondary count from freeQuantity.
        return totalValue() + freeQuantity();
    }

    @Override
    public Collection<Region> getItems()
    {
        // The field is copied, so removing AUFZAHLUNGEN does not change categories.
        Collection<Region> regions = EnumSet.copyOf(categories);
        regions.remove(Region.AUFZAHLUNGEN);
        return regions;
    }

    @Override
    public Money productSurcharge(ProductOption option)
    {
        // FRANKIERSERVICE returns the surcharge computed in the constructor. FRANKIERSERVICE_PWZ
        // is not listed, so it falls through to the superclass.
        switch (option) {
            case FRANKIERSERVICE:
                return surcharge;
            case ABHOLUNG:
                /* Pickup is charged per palette */
                return productFee(option).multiply(Integer.valueOf(productCount(option)));
            default:
                return super.productSurcharge(option);
        }
    }

    @Override
    public Money productFee(ProductOption option)
    {
        if (option == ProductOption.ABHOLUNG) {
            final ProductFeeTable feeTable = shipment.getAgbVersion().getInfo().getRegion();
            // A foreign pickup address selects the foreign per-palette fee. An undefined fee is
            // treated as zero.
            final Money fee = hasForeignPalette() ? feeTable.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND) : feeTable.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE);
            if (fee.isUndefined()) {
                return Money.ZERO;
            }
            return fee;
        }
        return super.productFee(option);
    }

    @Override
    public Set<ProductOption> includedProducts()
    {
        EnumSet<ProductOption> options = EnumSet.noneOf(ProductOption.class);
        // Franking service is included whenever the first part delivery's postage type marked it
        // in the constructor. Pickup is included only when the handover is a pickup.
        if (hasFrankierService) {
            options.add(ProductOption.FRANKIERSERVICE);
        }
        if (shipment.getFirstPartDelivery().getDelivery().getHandover().isPickup()) {
            options.add(ProductOption.ABHOLUNG);
        }
        return options;
    }

    public boolean hasForeignPalette() {
        final TaxInfo taxInfo = shipment.getFirstPartDelivery().getDelivery().getTaxInfo();
        // A missing TaxInfo counts as domestic.
        return taxInfo != null && !CountryCodes.getInstance().isDomestic(taxInfo.getCountryCode());
    }

    @Override
    public Money serviceTotal()
    {
        // Included options that ExtraServicePricing does not support are added here, and
        // plainTotal adds the ones it does support. Each included option's fee therefore lands in
        // exactly one of the two totals.
        Money billSum = nonBundledTotalWithFee();
        final ExtraServicePricing services = session.getInfo().findService(ExtraServicePricing.class);
        for (Iterator it = includedProducts().iterator(); it.hasNext();) {
            ProductOption opt = (ProductOption) it.next();
            if (!services.supportsService(opt)) {
                /* Sum in case the particular option is NOT among the "extras" */
                billSum = billSum.add(productFee(opt));                
            }
        }
        return billSum;
    }

    @Override
    public Money plainTotal()
    {
        // This starts from the bundled total, where serviceTotal starts from the non-bundled one.
        Money billSum = bundledTotalWithFee();
        final ExtraServicePricing services = session.getInfo().findService(ExtraServicePricing.class);
        for (Iterator it = includedProducts().iterator(); it.hasNext();) {
            ProductOption opt = (ProductOption) it.next();
            if (services.supportsService(opt)) {
                /* Sum in case the particular option is among the "extras" */
                billSum = billSum.add(productFee(opt));
            }
        }
        return billSum;
    }
    
    public int getPaletteCountValue() {
        return paletteCount;
    }
}
