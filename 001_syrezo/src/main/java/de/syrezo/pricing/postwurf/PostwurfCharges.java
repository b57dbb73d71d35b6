/*
 * Prices a Postwurf mailing from the data it is given. The charge is the unit charge times the
 * minimum quantity, plus a top-up for the gap to the rebate policy's cap, plus per-option
 * surcharges. plainTotal and serviceTotal split these amounts. The product charge goes to one or
 * the other depending on whether the rebates are active. Each included option's surcharge goes to
 * one or the other depending on whether the extra-service pricing supports it. plainTotal also
 * subtracts the rebates.
 */
package de.syrezo.pricing.postwurf;

import de.syrezo.quantity.Money;
import de.syrezo.postage.AbstractRateCalculator;
import de.syrezo.postage.Percentage;
import de.syrezo.postage.ProductFeeTable;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.PricingPolicy;
import de.syrezo.tariff.ShippingContext;

import java.util.Set;

public class PostwurfCharges extends AbstractRateCalculator {

    private final PostwurfData data;
    private final PricingPolicy rebates;
    private ProductFeeTable rates;

    /**
     * The rebate policy is looked up through the product class, and the pallet fees come from the
     * config's rate table. Both are read once here.
     */
    public PostwurfCharges(PostwurfData data) {
        this.data = data;
        ShippingContext info = data.getRateConfig().getInfo();
        this.rebates = (PricingPolicy) info.findService(ProductType.POSTWURFSPEZIAL.getProductClass());
        this.rates = info.getRegion();
    }

    @Override
    public int totalValue() {
        return this.data.getMinQuantity();
    }

    /**
     * Example: a cap of 5000 and a minimum quantity of 3000 give 2000 free items. At or above the
     * cap the result is 0.
     */
    @Override
    public int freeQuantity() {
        int max = this.rebates.getCappedAmount(this.data.getOptions());
        if (this.totalValue() < max) {
            return max - this.totalValue();
        }
        return 0;
    }

    /**
     * Charges the free quantity at the unit charge, so 2000 items at 0.10 give 200.00.
     */
    @Override
    public Money getMinimumTopUp() {
        return this.data.getCharge().multiply(this.freeQuantity());
    }

    @Override
    public Money totalBase() {
        return this.data.getCharge().multiply(this.totalValue());
    }

    /**
     * The charge of the product: the shipments and the Aufzahlungen up to the minimum quantity,
     * each at the unit fee.
     */
    @Override
    public Money getTotal() {
        return this.totalBase().add(this.getMinimumTopUp());
    }

    @Override
    public Money plainTotal() {
        Money result = Money.ZERO;
        // The product charge goes into this total only for active rebates. serviceTotal takes it
        // otherwise, so it is counted once.
        if (this.rebates.isActive()) {
            result = result.add(this.getTotal());
        }
        ExtraServicePricing secrecy = this.data.getRateConfig().getInfo().findService(ExtraServicePricing.class);
        for (ProductOption any : this.includedProducts()) {
            if (!secrecy.supportsService(any)) continue;
            result = result.add(this.productSurcharge(any));
        }
        return result.subtract(this.netTotal());
    }

    @Override
    public Money serviceTotal() {
        Money bundledOptions = Money.ZERO;
        if (!this.rebates.isActive()) {
            bundledOptions = bundledOptions.add(this.getTotal());
        }
        ExtraServicePricing secrecy = this.data.getRateConfig().getInfo().findService(ExtraServicePricing.class);
        for (ProductOption any : this.includedProducts()) {
            if (secrecy.supportsService(any)) continue;
            bundledOptions = bundledOptions.add(this.productSurcharge(any));
        }
        return bundledOptions;
    }

    @Override
    public Set<ProductOption> includedProducts() {
        return this.data.getOptions();
    }

    /**
     * Pickup is priced per pallet from the rate table, using the AUSLAND pallet fee when the
     * rebate flag is set. A zero fee comes back as Money.ZERO. Every other option takes its price
     * from the rebate policy.
     */
    @Override
    public Money productFee(ProductOption any) {
        if (any == ProductOption.ABHOLUNG) {
            Money result = this.data.isRebateApplicable() ? this.rates.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE_AUSLAND) : this.rates.getFee(de.syrezo.postage.ProductType.ABHOLUNG_PRO_PALETTE);
            if (result.isZero()) {
                return Money.ZERO;
            }
            return result;
        }
        return this.rebates.priceForProduct(any);
    }

    @Override
    public Money productSurcharge(ProductOption any) {
        // Options outside the data's option set cost nothing, so they never reach either total.
        if (this.includedProducts().contains(any)) {
            return this.productFee(any).multiply(this.productCount(any)).rounded();
        }
        return Money.ZERO;
    }

    /**
     * Pickup counts the data's maximum quantity, and CAMPAIGN_INSIGHTS and TRACK_AND_MATCH count
     * the minimum quantity. The three listed options use the inherited maxQuantity. Any other
     * option counts 0, which makes its surcharge zero.
     */
    @Override
    public int productCount(ProductOption any) {
        switch (any) {
            case ABHOLUNG: {
                return this.data.getMaxQuantity();
            }
            case CAMPAIGN_INSIGHTS:
            case TRACK_AND_MATCH: {
                return this.totalValue();
            }
            case POSTWURFSPEZIAL_EASY:
            case NICHT_AUTOMATIONSFAEHIG:
            case SAISON: {
                return this.maxQuantity();
            }
        }
        return 0;
    }

    @Override
    protected Percentage surchargeRate() {
        return this.data.getRateConfig().getRules();
    }

}
