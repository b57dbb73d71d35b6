/*
 * Prices the international book product. Per-region costs come from the tariff price with the
 * selected extras, multiplied by the position counts. Per-region fees come from the base price per
 * kilogram of position weight, and feature costs from the book rate times the count of the
 * feature's position. The two totals split the features by whether BookRates marks them as book
 * rates, so each feature cost lands in exactly one of them.
 */
package de.syrezo.rubens.project.presse;

import de.syrezo.postage.booking.Position;
import de.syrezo.franking.fee.Region;
import de.syrezo.postage.pricing.PriceCalculator;
import de.syrezo.postage.terms.BookRates;
import de.syrezo.terms.agb.StandardPricing;
import de.syrezo.quantity.Mass;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ProductOption;

import java.util.Collection;
import java.util.Set;

public class BookPriceCalculator extends PriceCalculator {

    private final ProjectModel projectData;

    private final BookRates bookRates;

    public BookPriceCalculator(ProjectModel projectModel) {
        // The payment entry of the book product is handed to the base class; getTariff expects the
        // period's pricing to be a StandardPricing.
        super(projectModel.getOrder(), projectModel.getOrder().getPayment().forProduct(ProductType.PRESSE_BUCH_INTERNATIONAL));
        this.projectData = projectModel;
        // Captured once here and used by getFeatureCost, while the two totals read BookRates from
        // context on every call.
        this.bookRates = projectModel.getAgbPeriod().getForm().get(BookRates.class);
    }

    private StandardPricing getTariff() {
        assert pricing instanceof StandardPricing;
        return (StandardPricing) pricing;
    }

    @Override
    public Money totalExcludingBookRates() {
        // Starts from the base total and adds only the features that are not book rates;
        // totalBookRates adds the rest, starting from the base total with rates.
        Money total = getBaseTotal();
        BookRates bookRates = context.getForm().get(BookRates.class);
        for (ProductOption feature : getFeatures()) {
            if (!bookRates.isBookRate(feature)) {
                total = total.add(getFeatureCost(feature));
            }
        }
        return total;
    }

    @Override
    public Money totalBookRates() {
        Money total = getBaseTotalWithRates();
        BookRates bookRates = context.getForm().get(BookRates.class);
        for (ProductOption feature : getFeatures()) {
            if (bookRates.isBookRate(feature)) {
                total = total.add(getFeatureCost(feature));
            }
        }
        return total;
    }

    @Override
    public Set<ProductOption> getFeatures() {
        return projectData.getFeatures(ProductType.PRESSE_BUCH_INTERNATIONAL);
    }

    @Override
    public Collection<Region> getCountries() {
        return projectData.getCountries();
    }

    @Override
    public int getCount(Region country) {
        return projectData.getAmount(country);
    }

    @Override
    public Money getCountryCost(Region country) {
        Money total = Money.ZERO;
        // The per-item tariff is computed once per region and multiplied by each position count,
        // and rounding applies only to the sum, e.g. 0.50 with counts 3 and 4 gives 3.50.
        Money tariff = getTariff().priceWithExtras(country, projectData.getSelectedExtras());
        for (Position p : projectData.getPositions(country)) {
            total = total.add(tariff.multiplyBy(p.getCount()));
        }
        return total.rounded();
    }

    @Override
    public Mass getCountryWeight(Region country) {
        Mass weight = Mass.ZERO;
        for (Position p : projectData.getPositions(country)) {
            // Adds each position's weight as stored, without multiplying it by the position count.
            weight = weight.add(p.getWeight());
        }
        return weight;
    }

    @Override
    public Money getCountryFee(Region country) {
        // Base price times the total weight in kilograms, rounded, e.g. 2.00 for 1.5 kg gives
        // 3.00.
        return getTariff().basePrice(country).multiplyBy(getCountryWeight(country).kilograms().doubleValue()).rounded();
    }

    @Override
    public int countFeature(ProductOption feature) {
        return projectData.getFeatureCount(ProductType.PRESSE_BUCH_INTERNATIONAL, feature);
    }

    @Override
    public Money getFeatureCost(ProductOption fm) {
        Position p = projectData.findPosition(ProductType.PRESSE_BUCH_INTERNATIONAL, fm);
        // A feature without a position costs zero.
        if (p != null) {
            return bookRates.getRate(ProductType.PRESSE_BUCH_INTERNATIONAL, fm).multiplyBy(p.getCount()).rounded();
        }
        return Money.ZERO;
    }

}
