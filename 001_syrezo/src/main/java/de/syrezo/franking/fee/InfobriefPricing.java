/*
 * Prices Infobrief national mailings of a project. A per-item fee from the pricing strategy is
 * multiplied by each insert's regular and additional counts, and the results are summed in an
 * inner accumulator. setShipment selects one insert, or all of them with null, and triggers the
 * sums; until then the constructor's reset leaves every total at zero. The accumulated figures
 * back the overridden totals. The extra charges are split between plainTotal and serviceTotal by
 * whether Germany is an allowed destination and whether a service is supported.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.postage.PostageCalculation;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.tariff.ExtraServicePricing;
import de.syrezo.tariff.ShippingContext;
import de.syrezo.tariff.ShippingRules;
import de.syrezo.tariff.TariffProvider;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class InfobriefPricing extends BaseFeeCalculation {

    /**
     * The selected insert; null means all inserts of the project count and the first shipment's
     * format is used.
     */
    private Insert infobriefs;
    private final Accumulator accumulator;
    private final TariffProvider rules;
    private final PostageCalculation pricing;
    private final ShippingRules discounts;

    public InfobriefPricing(MailingProject shipment) {
        super(shipment, shipment.getPayment().getPrepaidFeeConfig(ProductType.INFOBRIEF_NATIONAL));
        ShippingContext context = shipment.getAgbVersion().getInfo();
        discounts = context.findService(ProductType.INFOBRIEF_NATIONAL.getProductClass());
        rules = context.findService(TariffProvider.class);
        pricing = context.getSettings().strategyFor(ProductType.INFOBRIEF_NATIONAL);
        accumulator = new Accumulator();
        reset();
    }

    /**
     * Recalculates at once, so the totals follow the latest selection.
     */
    public void setShipment(Insert shipment) {
        this.infobriefs = shipment;
        recalculate();
    }

    /**
     * Clears the selection and the sums without recalculating, so the totals read zero until the
     * next setShipment.
     */
    public void reset() {
        this.infobriefs = null;
        accumulator.reset();
    }

    private ShipmentFormat getFormat() {
        if (infobriefs != null) {
            return infobriefs.getFormat(ProductType.INFOBRIEF_NATIONAL);
        }
        return shipment.getFirstShipment().getFormat(ProductType.INFOBRIEF_NATIONAL);
    }

    /**
     * Without inserts, a single pass with null prices the project's quantities using the first
     * shipment. Rounding happens once on the final sums, not per insert.
     */
    private void recalculate() {
        accumulator.reset();
        if (!shipment.getShipmentList().isEmpty()) {
            for (Insert s : shipment.getShipmentList()) {
                if (null == infobriefs || s == infobriefs) {
                    accumulate(s);
                }
            }
        } else {
            accumulate(null);
        }
        accumulator.cost = accumulator.cost.rounded();
        accumulator.vat = accumulator.vat.rounded();
    }

    /**
     * The parameter shadows the inherited project field, hence this.shipment for the project.
     * Quantities are looked up with the argument as given, before a null is swapped for the first
     * shipment, which is then used to price the fee. Example: a fee of 0.30 with 1000 regular and
     * 200 additional items adds 300.00 to cost and 60.00 to vat.
     */
    private void accumulate(Insert shipment) {
        InfobriefNationalMenge q = (InfobriefNationalMenge) this.shipment.getQuantities().findMengesFor(ProductType.INFOBRIEF_NATIONAL, shipment);
        if (null == shipment) {
            shipment = this.shipment.getFirstShipment();
        }
        Money fee = calculateFor(shipment);
        int count = q.getSendungen();
        int vatCount = q.getVatCount();
        accumulator.cost = accumulator.cost.add(fee.multiply(count));
        accumulator.count += count;
        accumulator.vat = accumulator.vat.add(fee.multiply(vatCount));
        accumulator.vatCount += vatCount;
    }

    @Override
    public int freeQuantity() {
        return accumulator.vatCount;
    }

    public Money getExtraFee() {
        return accumulator.vat;
    }

    @Override
    public int totalValue() {
        return accumulator.count;
    }

    @Override
    public Money totalBase() {
        return accumulator.cost;
    }

    @Override
    public Set<ProductOption> includedProducts() {
        if (shipment.getFirstPartDeliveryDetails().getPostageType().isFrankierservice()) {
            return EnumSet.of(ProductOption.FRANKIERSERVICE);
        }
        return Collections.emptySet();
    }

    /**
     * Only options in includedProducts count; for the franking-service options the count is every
     * accumulated regular item.
     */
    @Override
    public int productCount(ProductOption contract) {
        if (!includedProducts().contains(contract)) {
            return 0;
        }
        if (ProductOption.FRANKIERSERVICE.equals(contract) || ProductOption.FRANKIERSERVICE_PWZ.equals(contract)) {
            return totalValue();
        }
        return 0;
    }

    /**
     * The format comes from getFormat, that is from the selected insert or the first shipment, not
     * from the argument.
     */
    @Override
    public Money calculateFor(Insert insert) {
        return pricing.calculate(insert.getShipmentType(), getFormat(), shipment.getShipmentDefinition().getSettings(), Region.DEUTSCHLAND, insert.getSize());
    }

    @Override
    public Money productSurcharge(ProductOption product) {
        return rules.calculatePrice(productCount(product), getFormat());
    }

    /**
     * plainTotal and serviceTotal apply the same two tests with opposite outcomes, so each amount
     * lands in exactly one of them.
     */
    @Override
    public Money plainTotal() {
        Money res = Money.ZERO;
        if (discounts.isDestinationAllowed(Region.DEUTSCHLAND)) {
            res = res.add(extrasTotal());
        }
        ExtraServicePricing extras = shipment.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
        for (ProductOption product : includedProducts()) {
            if (extras.supportsService(product)) {
                res = res.add(productSurcharge(product));
            }
        }
        return res;
    }

    @Override
    public Money serviceTotal() {
        Money res = Money.ZERO;
        if (!discounts.isDestinationAllowed(Region.DEUTSCHLAND)) {
            res = res.add(extrasTotal());
        }
        ExtraServicePricing extras = shipment.getAgbVersion().getInfo().findService(ExtraServicePricing.class);
        for (ProductOption product : includedProducts()) {
            if (!extras.supportsService(product)) {
                res = res.add(productSurcharge(product));
            }
        }
        return res;
    }

    @Override
    public Money minimumFee() {
        return calculateShippingFee(discounts, shipment.getAgbVersion().getRules(), shipment.getFirstPartDeliveryDetails().getPostageType());
    }

    /**
     * Running sums: cost and count for regular items, and vat and vatCount for the items counted
     * separately by getVatCount.
     */
    private class Accumulator {

        private Money cost;
        private int count;
        private Money vat;
        private int vatCount;

        public Accumulator() {
            reset();
        }

        public void reset() {
            this.cost = Money.ZERO;
            this.count = 0;
            this.vat = Money.ZERO;
            this.vatCount = 0;
        }
    }

}
