/*
 * Writes one RFID activation row into the first partial delivery's order at a single-item tariff,
 * capped at the default shipment's quantity, with a stamp written using zero money values and the
 * default shipment's total rate as price summary.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.rubens.project.postage.TariffType;
import de.syrezo.quantity.Money;

import java.math.BigDecimal;

/**
 * Prices the RFID activation and adds its surcharges.
 *
 */
public class RfidActivationPricing implements Allocator {

   @Override
   public void allocate(ShipmentGroup group, MailingProject context) throws ClientException {
      PostageOrderWriter order = (PostageOrderWriter) group.findItem(context.getFirstPartDelivery().getOrderNumber());
      // The current option count serves as the row index, both for the price code lookup and for
      // the lookupPrice calls below.
      int row = order.getOptionCount();
      BigDecimal price = order.getAmountByCode(row, "RFID Aktivierung");
      order.setTariff(price, TariffType.EINZELTARIF);
      // The maximum count is the quantity of the default shipment.
      order.setMaxCount(price, context.getDefaultShipment().getQuantity());
      new StampWriter(context).writeStamp(order, price, Money.ZERO, Money.ZERO, false, ProductType.LAENDERNACHWEIS);
      order.setPriceSummary(price, context.getDefaultShipment().getTotalRate());
      // Two product lookups go on the same row: the plain country proof product and its
      // LAENDERNACHWEIS option.
      order.lookupPrice(row, PostalProduct.findLaender(null).getDisplayName());
      order.lookupPrice(row, PostalProduct.findLaender(ProductOption.LAENDERNACHWEIS).getDisplayName());
   }
   
}
