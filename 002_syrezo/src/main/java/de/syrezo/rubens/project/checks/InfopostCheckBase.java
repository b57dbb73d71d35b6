/*
 * Provides the checks shared by both Infopost variants. These cover piece count, single fee, the
 * 250-piece minimum and the notice about enclosed delivery lists. Weight is checked against the
 * tariff table valid on the project's reference date. The advance notice from
 * ShipmentLimitCheckBase applies above 1000 pieces.
 */
package de.syrezo.rubens.project.checks;

import de.syrezo.postage.booking.Shipment;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.KreativInfo;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.infopost.entry.InfopostContext;
import de.syrezo.rubens.project.format.ItemDimensions;
import de.syrezo.rubens.project.postage.ParcelDimensionsLookup;
import de.syrezo.rubens.project.postage.ParcelDimensionsTable;
import de.syrezo.rubens.validation.MessageCollector;

import java.text.MessageFormat;

class InfopostCheckBase extends ShipmentLimitCheckBase {
    private static final int LIMIT = 1000;

    /**
     * One KreativInfo per check instance, used only to describe the list type for the reference
     * date.
     */
    private KreativInfo kreativInfo = new KreativInfo();

    protected InfopostContext context;
    
    protected InfopostCheckBase(InfopostContext context) {
        this.context = context;
    }

    protected void addFormatNotice(MessageCollector collector) {
        String info = "Bitte beachten Sie, dass die zugehörigen "
                + kreativInfo.describe(context.getReferenceDate()) + "-Einlieferungslisten beigelegt werden müssen.";
        collector.addInfo(null, info);
    }

    @Override
    protected int quantityLimit() {
        return LIMIT;
    }
    
    /**
     * Runs all three checks regardless of earlier failures, so one shipment can yield several
     * errors.
     */
    protected void checkShipment(Shipment shipment, MessageCollector collector) {
        checkNotEmpty(shipment, collector);
        checkSingleFee(shipment, collector);
        checkWeight(shipment, collector);
    }

    protected void checkSingleFee(Shipment shipment, MessageCollector collector) {
        // A null price and a price equal to Money.ZERO are both treated as no fee found.
        if (shipment.getPrice() == null || Money.ZERO.equals(shipment.getPrice())) {
            collector.addError(null, "Es konnte kein Einzelentgelt ermittelt werden.");
        }
    }

    /**
     * Returns false if the shipment has no pieces.
     */
    protected boolean checkNotEmpty(Shipment shipment, MessageCollector collector) {
        if (shipment.getCount() <= 0) {
            collector.addError("Sendungen", "Es sind keine Sendungen angegeben.");
            return false;
        }
        return true;
    }

    private ItemDimensions findTariff(ProductType product, ShipmentFormat format) {
        // With no table for the product at the reference date, null is returned and checkWeight
        // reports nothing.
        ParcelDimensionsTable tariff = ParcelDimensionsLookup.forProduct(product, context.getReferenceDate());
        if (tariff != null) {
            return tariff.dimensionsFor(format);
        }
        return null;
    }

    protected void checkWeight(Shipment shipment, MessageCollector collector) {
        ProductType product = shipment.getProduct();
        ShipmentFormat format = shipment.getDeliveryMode();
        // Shipments missing a product or a delivery mode are not weight checked.
        if (product != null && format != null) {
            ItemDimensions tariff = findTariff(product, format);
            // Errors only when the tariff maximum is less than the item weight, so an item exactly
            // at the limit passes.
            if (tariff != null && tariff.getWeight().isLessThan(shipment.getItemDimensions().getWeight())) {
                collector.addError(
                        "Gewicht",
                        MessageFormat.format("Das maximal zulässige Gewicht ({0} g) für das Format \"{1}\" wird überschritten.",
                                Integer.valueOf(tariff.getWeight().getAmount().intValue()), format.getDescription(ProductType.INFOPOST_NATIONAL)));
            }
        }
    }

    protected void checkMinimumPieces(Shipment shipment, MessageCollector collector) {
        // Zero pieces are left to checkNotEmpty. Example: 120 pieces give the error, while 250
        // pass.
        if (shipment.getCount() > 0 && shipment.getCount() < 250) {
            collector.addError(shipment.getDeliveryMode().getDescription(ProductType.INFOPOST_NATIONAL),
                    "Es müssen mindestens 250 Sendungen eingeliefert werden.");
        }
    }
    
}
