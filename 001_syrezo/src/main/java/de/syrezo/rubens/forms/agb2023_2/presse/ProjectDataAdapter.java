/*
 * Adapts a ProjectPlan to the PresseDataSource interface used by the press forms. Each getter
 * forwards to one of two sources. The project plan itself supplies groups, items, regions, texts
 * and flags. A PriceCalculator for the international press-book product, built once in the
 * constructor, supplies counts, money amounts and masses per region and in total. getTotalNet and
 * isLabelRequired are the only methods that compute instead of forwarding: the first scales the
 * average total weight by the item count, and the second compares each region's total with that
 * net mass.
 */
package de.syrezo.rubens.forms.agb2023_2.presse;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceCalculator;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;
import de.syrezo.rubens.project.dispatch.ItemView;

import java.util.Collection;

class ProjectDataAdapter implements PresseDataSource {
    private final ProjectPlan projectData;
    /**
     * Backs every count, fee and mass getter that reads the international press book.
     */
    private final PriceCalculator internationalPressBook;

    ProjectDataAdapter(ProjectPlan projectData) {
        this.projectData = projectData;
        // The calculator is created once here, so all fee getters read the same instance. The cast
        // throws ClassCastException if createProductItem returns something that is not a
        // PriceCalculator.
        this.internationalPressBook = (PriceCalculator) projectData.createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
    }

    @Override
    public Collection<PlanCondition> getSurcharges() {
        return projectData.getEntries();
    }

    @Override
    public Collection<ShipmentGroup> getGroups() {
        return projectData.getGroups();
    }

    @Override
    public Collection<ItemView> getParcels() {
        return projectData.getItemViews();
    }

    @Override
    public Franking getSettings() {
        return projectData.getBasePaymentType();
    }

    @Override
    public String getSenderName() {
        return projectData.getSecondaryText();
    }

    @Override
    public String getSenderAddress() {
        return projectData.getTertiaryText();
    }

    /**
     * Per-region getters take a Region and their total counterparts take none; both kinds read the
     * same calculator.
     */
    @Override
    public int getCount(Region zone) {
        return internationalPressBook.itemValue(zone);
    }

    @Override
    public int getTotalCount() {
        return internationalPressBook.totalValue();
    }

    @Override
    public Money getWeight(Region zone) {
        return internationalPressBook.itemBase(zone);
    }

    @Override
    public Money getTotalWeight() {
        return internationalPressBook.totalBase();
    }

    @Override
    public Mass getAverageWeight(Region zone) {
        return internationalPressBook.itemSurcharge(zone);
    }

    @Override
    public Mass getAverageTotalWeight() {
        return internationalPressBook.totalSurcharge();
    }

    @Override
    public Money getValue(Region zone) {
        return internationalPressBook.itemDiscount(zone);
    }

    @Override
    public Money getTotalValue() {
        return internationalPressBook.totalDiscount();
    }

    @Override
    public Money getNetValue(Region zone) {
        return internationalPressBook.itemNet(zone);
    }

    @Override
    public Money getTotalPostage() {
        return internationalPressBook.grossTotal();
    }

    @Override
    public int getServiceCount(ProductOption t) {
        return internationalPressBook.productCount(t);
    }

    @Override
    public Money getServiceFee(ProductOption t) {
        return internationalPressBook.productValue(t);
    }

    @Override
    public Money getSurchargeFee() {
        return internationalPressBook.nonBundledTotal();
    }

    @Override
    public Money getPriorityFee() {
        return internationalPressBook.minimumFee();
    }

    public Money getInternationalCopies() {
        return internationalPressBook.flatFee();
    }

    @Override
    public Money getExpressFee() {
        return internationalPressBook.basePriceTotal();
    }

    @Override
    public boolean isPrepaid() {
        return projectData.hasSecondaryProduct();
    }

    @Override
    public boolean isExpress() {
        return projectData.hasPrimaryProduct();
    }

    @Override
    public Destinations getRateTable(Region region) {
        return projectData.getRegionSpec(region);
    }

    @Override
    public int getTotalItems() {
        return projectData.getAllCount();
    }

    @Override
    public Collection<Region> getDestinations() {
        return projectData.getInternationalRegions();
    }

    @Override
    public Collection<ProductOption> getServicesFor(ProductType type) {
        return projectData.getAllowedReceivers(type);
    }

    @Override
    public Money getReturnReceiptFee() {
        return internationalPressBook.discountTotal();
    }

    @Override
    public Money getBaseFee() {
        return internationalPressBook.promotionTotal();
    }

    @Override
    public Money getPickupFee() {
        return internationalPressBook.weightTotal();
    }

    @Override
    public Money getHandlingFee() {
        return internationalPressBook.plainTotal();
    }

    @Override
    public Money getRegistrationFee() {
        return internationalPressBook.serviceTotal();
    }

    @Override
    public Money getInsuranceFee() {
        return internationalPressBook.fee();
    }

    @Override
    public boolean isInternational() {
        return projectData.isBookCharged();
    }

    @Override
    public Money getTotalFees() {
        return internationalPressBook.extraFee();
    }

    @Override
    public Money getTotalSurcharge() {
        return internationalPressBook.bundledTotal();
    }

    @Override
    public Mass getTotalNet() {
        // With items present, the net mass is the average total weight times the item count,
        // rounded to zero decimals. Example: an average of 2.5 and 4 items give 10.0, hence
        // Mass.of(10). With zero items, the plan's effective price is returned instead.
        if (getTotalItems() != 0) {
            // Casting the rounded double to int clamps values beyond the int range to its limits.
            return Mass.of((int)NumberUtils.round(getAverageTotalWeight().multiply(getTotalItems()).getValue().doubleValue(), 0));
        } else {
            return projectData.getEffectivePrice();
        }
    }

    @Override
    public boolean isLabelRequired() {
        // The net mass is computed once, before the loop, and compared with every region's total.
        final Mass netWeight = getTotalNet();
        for (Region region : projectData.getInternationalRegions()) {
            // Regions with a zero count are skipped, so they never require a label.
            if (projectData.getRegionCount(region) != 0) {
                Mass weight = projectData.getRegionPrice(region).multiply(projectData.getRegionCount(region));
                // The first region whose price times count differs from the net mass returns true.
                // Example: with net 10, a region with price 2 and count 5 matches, while one with
                // price 3 and count 2 gives 6 and returns true.
                if (weight.compareTo(netWeight) != 0) {
                    return true;
                }
            }

        }
        // Also reached when there are no international regions or all their counts are zero.
        return false;
    }

    @Override
    public ProductType getProductType() {
        return projectData.getSecondaryProduct();
    }

    @Override
    public Collection<Region> getDestinationsFor(ProductType type) {
        return projectData.getRegionsFor(type);
    }

    @Override
    public int getDays(Region zone) {
        return projectData.getPriceFor(zone);
    }

    @Override
    public int getCountFor(PlanCondition entry) {
        return projectData.getPriceForEntry(entry);
    }

    @Override
    public String getReference() {
        return projectData.getReference();
    }
}
