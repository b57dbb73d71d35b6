/*
 * Adapts a ProjectPlan to the PresseDataSource interface for the press forms. Structural data such
 * as entries, groups, regions, titles and counts are passed straight through to the project.
 * Per-region and total price, count and surcharge figures come from a single PriceCalculator that
 * is created in the constructor from the project's international press-book product item. The two
 * derived methods, getTotalTariff and isWeightAveraged, combine values from both sources.
 */
package de.syrezo.rubens.forms.agb2024_2.presse;

import de.syrezo.common.numeric.NumberUtils;
import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.franking.Destinations;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.PriceCalculator;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.dispatch.ItemView;
import de.syrezo.rubens.project.dispatch.PlanCondition;
import de.syrezo.rubens.project.dispatch.ProjectPlan;
import de.syrezo.rubens.project.dispatch.ShipmentGroup;

import java.util.Collection;

class PressProjectAdapter implements PresseDataSource {

    private final ProjectPlan project;
    /**
     * Created once per adapter; the cast fails with ClassCastException if the project's product
     * item for PRESSE_BUCH_INTERNATIONAL is not a PriceCalculator.
     */
    private final PriceCalculator internationalPressBook;

    PressProjectAdapter(ProjectPlan project) {
        this.project = project;
        internationalPressBook = (PriceCalculator) project.createProductItem(ProductType.PRESSE_BUCH_INTERNATIONAL);
    }

    @Override
    public Collection<PlanCondition> getPriceEntries() {
        return project.getEntries();
    }

    @Override
    public Collection<ShipmentGroup> getPriceGroups() {
        return project.getGroups();
    }

    @Override
    public Collection<ItemView> getCountryPrices() {
        return project.getItemViews();
    }

    @Override
    public Franking getShippingSettings() {
        return project.getBasePaymentType();
    }

    @Override
    public String getTitle() {
        return project.getSecondaryText();
    }

    @Override
    public String getSubtitle() {
        return project.getTertiaryText();
    }

    /**
     * The region-keyed getters from here on pass the region straight to the calculator, while the
     * total getters call its aggregate methods; none of them add logic of their own.
     */
    @Override
    public int getCountryItemCount(Region w) {
        return internationalPressBook.itemValue(w);
    }

    @Override
    public int getTotalItemCount() {
        return internationalPressBook.totalValue();
    }

    @Override
    public Money getCountryPrice(Region w) {
        return internationalPressBook.itemBase(w);
    }

    @Override
    public Money getTotalPrice() {
        return internationalPressBook.totalBase();
    }

    @Override
    public Mass getCountryRate(Region w) {
        return internationalPressBook.itemSurcharge(w);
    }

    @Override
    public Mass getTotalRate() {
        return internationalPressBook.totalSurcharge();
    }

    @Override
    public Money getCountryWeightPrice(Region w) {
        return internationalPressBook.itemDiscount(w);
    }

    @Override
    public Money getTotalWeightPrice() {
        return internationalPressBook.totalDiscount();
    }

    @Override
    public Money getCountryExtraPrice(Region w) {
        return internationalPressBook.itemNet(w);
    }

    @Override
    public Money getTotalExtraPrice() {
        return internationalPressBook.grossTotal();
    }

    @Override
    public int getServiceCount(ProductOption option) {
        return internationalPressBook.productCount(option);
    }

    @Override
    public Money getServicePrice(ProductOption option) {
        return internationalPressBook.productValue(option);
    }

    @Override
    public Money getTotalServiceFee() {
        return internationalPressBook.nonBundledTotal();
    }

    @Override
    public Money getTaxCorrection() {
        return internationalPressBook.minimumFee();
    }

    public Money getFlatPrice() {
        return internationalPressBook.flatFee();
    }

    @Override
    public Money getAlreadyPaid() {
        return internationalPressBook.basePriceTotal();
    }

    @Override
    public boolean hasDistributionEntries() {
        return project.hasItems();
    }

    @Override
    public boolean isActive() {
        return project.hasPrimaryProduct();
    }

    @Override
    public Destinations getCountryForm(Region w) {
        return project.getRegionSpec(w);
    }

    /**
     * Returns the project's all-count, which getTotalTariff uses as the multiplier for the total
     * rate.
     */
    @Override
    public int getTotalWeight() {
        return project.getAllCount();
    }

    @Override
    public Collection<Region> getCountries() {
        return project.getInternationalRegions();
    }

    @Override
    public Collection<ProductOption> getServicesForGroup(ProductType product) {
        return project.getAllowedReceivers(product);
    }

    @Override
    public Money getTax() {
        return internationalPressBook.discountTotal();
    }

    @Override
    public Money getNetFee() {
        return internationalPressBook.promotionTotal();
    }

    @Override
    public Money getGrossFee() {
        return internationalPressBook.weightTotal();
    }

    @Override
    public Money getTaxableAmount() {
        return internationalPressBook.plainTotal();
    }

    @Override
    public Money getNonTaxableAmount() {
        return internationalPressBook.serviceTotal();
    }

    @Override
    public Money getCorrectedTax() {
        return internationalPressBook.fee();
    }

    @Override
    public boolean isTotalStamped() {
        return project.isBookCharged();
    }

    @Override
    public Money getAmountPayable() {
        return internationalPressBook.extraFee();
    }

    @Override
    public Money getTotalSurcharge() {
        return internationalPressBook.bundledTotal();
    }

    @Override
    public Mass getTotalTariff() {
        // With a nonzero count, the tariff is the total rate times that count, rounded to zero
        // decimals and truncated to an int mass: a rate of 2.5 with a count of 2 gives 5.0 and
        // then 5. With a zero count, the project's stored effective price is used instead.
        if (getTotalWeight() != 0) {
            double nRoundedEffectiveWeight = NumberUtils.round(getTotalRate().multiply(getTotalWeight()).getNumber().doubleValue(), 0);
            return Mass.valueOf((int) nRoundedEffectiveWeight);
        }
        return project.getEffectivePrice();
    }

    @Override
    public boolean isWeightAveraged() {
        // Compares each region's price times its count against the overall tariff and reports
        // averaging as soon as one region differs. For example, a tariff of 5 and one counted
        // region at 2.5 × 2 gives false.
        Mass effectivePrice = getTotalTariff();
        for (Region w : project.getInternationalRegions()) {
            // Regions with a zero count are skipped, so an empty region list or all-zero counts
            // yield false.
            if (project.getRegionCount(w) != 0) {
                Mass individualRate = project.getRegionPrice(w).multiply(project.getRegionCount(w)); //2.2kg x 2ex = 4.4kg
                if (individualRate.compareTo(effectivePrice) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ProductType getGroup() {
        return project.getSecondaryProduct();
    }

    @Override
    public Collection<Region> getCountriesForGroup(ProductType product) {
        return project.getRegionsFor(product);
    }

    @Override
    public int getCountryCode(Region w) {
        return project.getPriceFor(w);
    }

    @Override
    public int getEntryCount(PlanCondition entry) {
        return project.getPriceForEntry(entry);
    }

    @Override
    public String getLabel() {
        return project.getIdentifier();
    }
}
