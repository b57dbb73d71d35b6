package de.syrezo.business.booking.mail.special;

import de.syrezo.pricing.postwurf.PostwurfCharges;
import de.syrezo.pricing.postwurf.PostwurfData;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.AgbPeriod;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductVariant;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.quantities.SpecialMailingStep;

import java.math.BigDecimal;
import java.util.EnumSet;
import java.util.Set;

/**
 * Prices of a special mailing (Postwurfspezial) order as its step shows them: the charges of
 * PostwurfCharges, worked out from the step's SpecialMailingData under the step's terms.
 */
public class PriceCalculator extends PostwurfCharges {

    private final AgbPeriod terms;

    public PriceCalculator(SpecialMailingStep step) {
        super(dataOf(step, step.getTerms()));
        this.terms = step.getTerms();
    }

    /**
     * The step's figures as the charges read them: mailings, pallets, variants, features, base
     * price and delivery abroad.
     */
    private static PostwurfData dataOf(final SpecialMailingData data, final AgbPeriod terms) {
        return new PostwurfData() {
            @Override
            public ItemDimensions getSpecialFeeTable() {
                return data.getParcelDimensions();
            }

            @Override
            public int getMinQuantity() {
                return data.getMailingCount();
            }

            @Override
            public int getMaxQuantity() {
                return data.getPalletCount();
            }

            @Override
            public Set<ProductVariant> getPostcodes() {
                return data.getOptions();
            }

            @Override
            public Set<ProductOption> getOptions() {
                return data.getFeatures();
            }

            @Override
            public AgbVersion getRateConfig() {
                return AgbVersion.valueOf(terms.name());
            }

            @Override
            public Money getCharge() {
                return data.getBasePrice();
            }

            @Override
            public boolean isRebateApplicable() {
                return data.isForeignDelivery();
            }
        };
    }

    /**
     * The mailings the order is charged for.
     */
    public int getShipmentCount() {
        return totalValue();
    }

    /**
     * The extra payments (Aufzahlungen) up to the minimum quantity of the booked features.
     */
    public int getExtraCount() {
        return freeQuantity();
    }

    public int getPackageCount() {
        return getExtraCount();
    }

    /**
     * The fee of the mailings and the extra payments at the base price.
     */
    public Money getTotalFee() {
        return totalBase().add(getMinimumTopUp());
    }

    public Set<ProductOption> getBookedFeatures() {
        return includedProducts();
    }

    public Set<ProductOption> getRequiredFeatures() {
        return allProducts();
    }

    public Money getUnitPrice(ProductOption feature) {
        return productFee(feature);
    }

    public int getCount(ProductOption feature) {
        return productCount(feature);
    }

    public Money getTotal(ProductOption feature) {
        return productSurcharge(feature);
    }

    /**
     * The fees of the booked and the required features together.
     */
    public Money getTotalPrice() {
        Set<ProductOption> features = EnumSet.noneOf(ProductOption.class);
        features.addAll(getBookedFeatures());
        features.addAll(getRequiredFeatures());
        return setTotal(features);
    }

    public double getNetTotal() {
        return net().toDouble();
    }

    public double getVatTotal() {
        return vat().toDouble();
    }

    public double getGrossTotal() {
        return net().add(vat()).toDouble();
    }

    private Money net() {
        return getTotalFee().add(getTotalPrice());
    }

    /**
     * The VAT of the step's terms on the net total, rounded; zero in periods without VAT.
     */
    private Money vat() {
        BigDecimal rate = terms.getTariff() != null ? terms.getTariff().getSurchargeRate() : BigDecimal.ZERO;
        return net().multiply(rate).rounded();
    }
}
