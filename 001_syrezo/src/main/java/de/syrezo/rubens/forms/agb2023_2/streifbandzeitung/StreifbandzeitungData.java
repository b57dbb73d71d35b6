/*
 * Adapts a NewspaperProduct to the StreifbandzeitungModel read by the Streifbandzeitung form.
 * Money values come from the product's price model, a FrankingFeeCalculator fetched once in the
 * constructor, and weights come from the product itself. Each getter is a single delegation with
 * no caching or arithmetic. The getter names do not line up with the calculator methods: insurance
 * reads the separate fees, surcharge reads the included fees, and both getTotal and
 * getPriceForVariant return masses, not money.
 */
package de.syrezo.rubens.forms.agb2023_2.streifbandzeitung;

import de.syrezo.quantity.Money;
import de.syrezo.quantity.Mass;
import de.syrezo.postage.FrankingFeeCalculator;
import de.syrezo.rubens.forms.agb2023_2.AbstractProductData;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.newspaper.setup.NewspaperProduct;

class StreifbandzeitungData extends AbstractProductData implements StreifbandzeitungModel {

    /**
     * Price model of the product, read once at construction, so every fee getter reads this same
     * calculator instance.
     */
    private final FrankingFeeCalculator calculation;

    public StreifbandzeitungData(NewspaperProduct product) {
        super(product);
        this.calculation = product.getPriceModel();
    }

    @Override
    public Money getPostage() {
        return calculation.getPrepaidFee();
    }

    @Override
    public Money getHandling() {
        return calculation.getTotalItemFee();
    }

    @Override
    public Money getInsurance() {
        return calculation.getSeparateFees();
    }

    @Override
    public Money getSurcharge() {
        return calculation.getIncludedFees();
    }

    @Override
    public Money getDiscount() {
        return calculation.getDiscount();
    }

    @Override
    public Mass getTotal() {
        // The cast holds because the constructor only accepts a NewspaperProduct, which it passes
        // to the superclass.
        return ((NewspaperProduct) product).sumAverageWeight();
    }

    @Override
    public Money getNetTotal() {
        return calculation.getNetAmount();
    }

    @Override
    public Money getTax() {
        return calculation.getTax();
    }

    @Override
    public Mass getPriceForVariant(ProductVariant variant) {
        // Returns the average weight of one variant, not a price; the form writes it into the
        // weight column.
        return ((NewspaperProduct) product).getAverageWeight(variant);
    }

    @Override
    public Money getAmountForVariant(ProductVariant variant) {
        return calculation.getItemFee(variant);
    }

    @Override
    public Money getOptionAmount(ProductOption option) {
        return calculation.getOptionFee(option);
    }
}
