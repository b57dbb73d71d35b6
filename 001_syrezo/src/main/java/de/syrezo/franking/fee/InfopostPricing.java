/*
 * Prices Infopost national mailings one insert and part delivery at a time, through the hooks of
 * the inherited postage calculator. On each call, applyCharge derives the base fee and
 * reconfigures the single shared DiscountCalculator with that fee and the matching quantities and
 * rates. It then books the regular and additional fees, the rebates and the per-option items into
 * the inherited totals. The calculator receives this object as its PriceBreakdown, so its
 * excluded-product fees come from here.
 */
package de.syrezo.franking.fee;

import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;

import java.util.EnumSet;
import java.util.Set;

public class InfopostPricing extends AbstractPostageCalculator {

    private final DiscountCalculator rebates;

    public InfopostPricing(MailingProject shipment) {
        super(shipment, ProductType.INFOPOST_NATIONAL);
        this.rebates = new DiscountCalculator(this, shipment.getAgbVersion());
    }

    @Override
    public Set<ProductOption> includedProducts() {
        // Adds to the set returned by the superclass those of DIALOGPOST_EASY, SCHNELL and TERMIN
        // that the project settings contain; SCHNELL_GROBSORTIERT is added only when SCHNELL is
        // present and its count is positive.
        Set set = super.includedProducts();
        set.addAll(CollectionUtils.intersection(shipment.getShipmentDefinition().getSettings(), EnumSet.of(ProductOption.DIALOGPOST_EASY, ProductOption.SCHNELL, ProductOption.TERMIN)));
        if (set.contains(ProductOption.SCHNELL) && productCount(ProductOption.SCHNELL_GROBSORTIERT) > 0) {
            set.add(ProductOption.SCHNELL_GROBSORTIERT);
        }
        return set;
    }

    @Override
    protected void applyCharge(Insert insert, PartialDelivery pd) {
        // Quantities are looked up with the insert as given, before a null insert is replaced by
        // the first shipment.
        InfopostNationalMenge infoportNationalQuantity = (InfopostNationalMenge) this.shipment.getQuantities().findMengeWith(product, insert, pd);
        if (null == insert) {
            insert = this.shipment.getFirstShipment();
        }
        Money baseFee = rateTable.calculate(insert.getShipmentType(), currentState(), this.shipment.getShipmentDefinition().getSettings(), Region.DEUTSCHLAND, insert.getSize());
        // configure must come before every rebates call below, because they all read the values it
        // sets for this insert.
        rebates.configure(baseFee, infoportNationalQuantity, getRateFor(ProductOption.BEH_LR), getRateFor(ProductOption.BEH_PLZ), getRateFor(ProductOption.PAL_LZ), getRateFor(ProductOption.PAL_LR), getAufzahlungRate(), getZlFreimachungRate(), getDvFreimachungRate());

        totals.addBaseFee(infoportNationalQuantity.getSendungen(), rebates.getCount());
        totals.addExtraFee(infoportNationalQuantity.getVatCount(), rebates.getVatCount());
        totals.auxFee = totals.auxFee.add(rebates.getRabattTotal());

        totals.addItem(ProductOption.BEH_LR, infoportNationalQuantity.getBehLr(), rebates.getRabattFor(RabattType.RABATT_GEBINDE_LR));
        totals.addItem(ProductOption.BEH_PLZ, infoportNationalQuantity.getBehPlz(), rebates.getRabattFor(RabattType.RABATT_GEBINDE_PLZ));
        totals.addItem(ProductOption.PAL_LZ, infoportNationalQuantity.getPalLz(), rebates.getRabattFor(RabattType.RABATT_PALETTE_LZ));
        totals.addItem(ProductOption.PAL_LR, infoportNationalQuantity.getPalLr(), rebates.getRabattFor(RabattType.RABATT_PALETTE_LR));
        totals.addItem(ProductOption.AUFZAHLUNGEN, infoportNationalQuantity.getVatCount(), rebates.getAufzahlungen());
        totals.addItem(ProductOption.ZL_FREIMACHUNG, infoportNationalQuantity.getGesamt(), rebates.getZlFreimachung());
        totals.addItem(ProductOption.DV_FREIMACHUNG, infoportNationalQuantity.getGesamt(), rebates.getDvFreimachung());
    }

}
