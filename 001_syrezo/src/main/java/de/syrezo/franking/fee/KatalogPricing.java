/*
 * Prices single catalogue mailings. For each insert, a fee times the regular and additional counts
 * is added to the inherited totals, and ZL and DV franking charges are booked as rates on that
 * cost. applyToItems selects one insert through the inherited setSelection.
 */
package de.syrezo.franking.fee;

import de.syrezo.quantity.Money;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentItem;

public class KatalogPricing extends AbstractPostageCalculator {

    public KatalogPricing(MailingProject shipment) {
        super(shipment, ProductType.KATALOGEINZELVERSAND);
    }

    public void applyToItems(Insert insert) {
        super.setSelection(null, insert);
    }

    @Override
    protected void applyCharge(Insert insert, PartialDelivery pd) {
        // Quantities are looked up per insert without the part delivery, and before a null insert
        // is replaced by the first shipment.
        KatalogEinzelversandMenge q = (KatalogEinzelversandMenge) shipment.getQuantities().findMengesFor(ProductType.KATALOGEINZELVERSAND, insert);
        if (null == insert) {
            insert = this.shipment.getFirstShipment();
        }
        Money fee = calculateFor(insert);
        int gesamt = q.getSendungen();
        int auf = q.getVatCount();
        Money baseCost = fee.multiply(gesamt);
        Money extraCost = fee.multiply(auf);
        totals.baseFee = totals.baseFee.add(baseCost);
        totals.standardCount += gesamt;
        totals.extraFee = totals.extraFee.add(extraCost);
        totals.otherCount += auf;
        // Both charges use the same base: regular plus additional cost plus, from computeCost,
        // productFee times the total for each excluded product. Each is then scaled by its rate
        // and rounded.
        totals.addItem(ProductOption.ZL_FREIMACHUNG, q.getGesamt(), baseCost.add(extraCost).add(computeCost(q)).multiply(getZlFreimachungRate().getValue()).rounded());
        totals.addItem(ProductOption.DV_FREIMACHUNG, q.getGesamt(), baseCost.add(extraCost).add(computeCost(q)).multiply(getDvFreimachungRate().getValue()).rounded());
    }

    private Money computeCost(ShipmentItem q) {
        Money res = Money.ZERO;
        for (ProductOption excluded : excludedProducts()) {
            res = res.add(productFee(excluded).multiply(q.getGesamt()));
        }
        return res;
    }

}
