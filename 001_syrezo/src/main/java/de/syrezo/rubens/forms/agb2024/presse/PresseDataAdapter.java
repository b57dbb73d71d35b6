/*
 * Adapts a ProjectPlan to the PresseDataSource contract. Plan-level values such as entries,
 * groups, regions, texts and piece counts come straight from the plan. Counts and money or mass
 * figures come from one PriceCalculator, which the constructor gets from the plan for
 * PRESSE_BUCH_INTERNATIONAL. Every getter reads its source again on each call, and only that
 * calculator is kept. Only the average-weight getter and the averaged-weight check do any
 * arithmetic; they compare per-region weight per piece against the overall average.
 */
package de.syrezo.rubens.forms.agb2024.presse;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.fee.Region;
import de.syrezo.franking.Destinations;
import de.syrezo.postage.PriceCalculator;
import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;

import java.util.Collection;

/**
 * Wraps a {@link ProjectPlan} to provide the {@link PresseDataSource} contract.
 *
 */
class PresseDataAdapter implements PresseDataSource {
    private final ProjectPlan source;
    private final PriceCalculator pressBookInternational;

    PresseDataAdapter(ProjectPlan source) {
        this.source = source;
        // The cast requires the created product item to be a PriceCalculator, or the constructor
        // throws ClassCastException. The calculator is created once per adapter and shared by
        // every calculator-based getter.
        pressBookInternational = (PriceCalculator) source.createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
    }

    @Override
    public Collection<PlanCondition> getSurchargeItems() {
        return source.getEntries();
    }

    @Override
    public Collection<ShipmentGroup> getRateGroups() {
        return source.getGroups();
    }

    @Override
    public Collection<ItemView> getCountryEntries() {
        return source.getItemViews();
    }

    @Override
    public Franking getConfig() {
        return source.getBasePaymentType();
    }

    @Override
    public String getReference() {
        return source.getSecondaryText();
    }

    @Override
    public String getLabel() {
        return source.getTertiaryText();
    }

    /**
     * Per-region getters take a Region and read the calculator's item-level method. Their total
     * counterparts read the matching total-level method, and return types follow those calculator
     * methods.
     */
    @Override
    public int getCountForProduct(Region target) {
        return pressBookInternational.itemValue(target);
    }

    @Override
    public int getTotalCount() {
        return pressBookInternational.totalValue();
    }

    @Override
    public Money getWeightForProduct(Region target) {
        return pressBookInternational.itemBase(target);
    }

    @Override
    public Money getTotalValue() {
        return pressBookInternational.totalBase();
    }

    @Override
    public Mass getPriceForProduct(Region target) {
        return pressBookInternational.itemSurcharge(target);
    }

    /**
     * This total surcharge, a Mass, is what getAverageWeightValue divides by the piece count.
     */
    @Override
    public Mass getAverageWeight() {
        return pressBookInternational.totalSurcharge();
    }

    @Override
    public Money getTotalForProduct(Region target) {
        return pressBookInternational.itemDiscount(target);
    }

    @Override
    public Money getSubtotal() {
        return pressBookInternational.totalDiscount();
    }

    @Override
    public Money getAverageForProduct(Region target) {
        return pressBookInternational.itemNet(target);
    }

    @Override
    public Money getShipmentTotal() {
        return pressBookInternational.getTotal();
    }

    @Override
    public int getCountForOption(ProductOption option) {
        return pressBookInternational.productCount(option);
    }

    @Override
    public Money getPriceForOption(ProductOption option) {
        return pressBookInternational.productValue(option);
    }

    @Override
    public Money getCostExpress() {
        return pressBookInternational.weightTotal();
    }

    @Override
    public Money getCostSpecial() {
        return pressBookInternational.basePriceTotal();
    }

    public Money getPressTotal() {
        return pressBookInternational.flatFee();
    }

    @Override
    public Money getCostSurcharge() {
        return pressBookInternational.extraFee();
    }

    @Override
    public boolean isSpecialRate() {
        return source.hasSecondaryProduct();
    }

    @Override
    public boolean hasItems() {
        return source.hasItems();
    }

    @Override
    public Destinations getProductSetup(Region target) {
        return source.getProductSetup(target);
    }

    @Override
    public int getTotalPieces() {
        return source.getTotalPieces();
    }

    @Override
    public Collection<Region> getProductTypes() {
        return source.getInternationalRegions();
    }

    @Override
    public Collection<ProductOption> getOptionsFor(ProductType category) {
        return source.getAllowedReceivers(category);
    }

    @Override
    public Money getCostPriority() {
        return pressBookInternational.discountTotal();
    }

    @Override
    public Money getCostRegular() {
        return pressBookInternational.serviceTotal();
    }

    @Override
    public Money getCostReduced() {
        return pressBookInternational.plainTotal();
    }

    @Override
    public Money getCostCash() {
        return pressBookInternational.fee();
    }

    @Override
    public Money getCostEconomy() {
        return pressBookInternational.promotionTotal();
    }

    @Override
    public Money getCostInsured() {
        return pressBookInternational.minimumFee();
    }

    @Override
    public boolean isDeclared() {
        return source.isBookCharged();
    }

    @Override
    public Money getDiscount() {
        return pressBookInternational.nonBundledTotal();
    }

    @Override
    public Money getTotalCharge() {
        return pressBookInternational.bundledTotal();
    }

    @Override
    public Mass getAverageWeightValue() {
        // The piece-count check avoids dividing by zero. With no pieces, the plan's default weight
        // is returned instead.
        if (getTotalPieces() != 0) {
            // The per-piece quotient is rounded to zero decimals and cast to whole grams; for
            // example, 5,000 g over 4 pieces gives 1250 g.
            return Mass.ofGrams((int) NumberUtils.round(Double.valueOf(getAverageWeight().divide(getTotalPieces()).getGrams().doubleValue()), 0));
        }
        return source.getDefaultWeight();
    }

    @Override
    public boolean isWeightAveraged() {
        // The average is computed once, before the loop, so every region is compared against the
        // same rounded value.
        Mass average = getAverageWeightValue();
        for (Region target : source.getInternationalRegions()) {
            // Regions with zero pieces are skipped. That avoids dividing by zero and keeps those
            // regions from counting as a difference.
            if (source.getPieces(target) != 0) {
                Mass totalWeight = source.getWeight(target).divide(source.getPieces(target));
                // compareTo checks exact equality, and the first region that differs returns true.
                // For example, against an average of 1250 g, a region with 3,000 g over 2 pieces
                // gives 1500 g and returns true.
                if (totalWeight.compareTo(average) != 0) {
                    return true;
                }
            }
        }
        // The result is also false when there are no regions or when every region has zero pieces.
        return false;
    }

    @Override
    public ProductType getProductCategory() {
        return source.getSecondaryProduct();
    }

    @Override
    public Collection<Region> getProductsFor(ProductType category) {
        return source.getRegionsFor(category);
    }

    @Override
    public int getProductNumber(Region target) {
        return source.getPriceFor(target);
    }

    @Override
    public int getCountForSurcharge(PlanCondition entry) {
        return source.getPriceForEntry(entry);
    }

    @Override
    public String getCustomText() {
        return source.getTitle();
    }
}
