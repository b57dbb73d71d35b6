/*
 * Adds the postage entries for a contract product. calculate builds a KatalogPricing selected on
 * the delivery and insert, then writes posting, stamp, standard, franking-service, option, pickup
 * and premium-address entries to the order, each using that calculation's counts. Which option
 * entries are written depends on the AGB version.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;

public class ContractPricing extends PostageCalculator {

   public ContractPricing(ProductType type) {
      super(type);
   }
   
   @Override
   public void calculate(MailingProject context, Insert i, PartialDelivery d,
         PostageOrderWriter order, Menge in, BigDecimal price) throws ClientException {
      // The counts passed to every add call below come from this one selection by delivery and
      // insert.
      final KatalogPricing fees = new KatalogPricing(context);
      fees.setSelection(d, i);
      addPosting(order, context, i, price, fees.totalCount(), buildFlags(context));
      addDvStamp(order, context, i, price, fees.totalCount());
      addStandard(order, context, i, price, fees.totalCount());
      addFrankierservice(order, context, i, price, fees.totalCount());
      addFrankierservicePwz(order, context, i, price, fees.totalCount());

      // For AGB versions after 2015, NICHT_AUTOMATIONSFAEHIG and SAISON are written at their own
      // product counts, as filtered by CollectionUtils.intersection with fees.includedProducts();
      // older versions instead write KREATIV at the total count when the shipment definition lists
      // it.
      if(context.getAgbVersion().isAfter(AgbVersion.AGB_2015)) {
         for(ProductOption option : CollectionUtils.intersection(new ArrayList<ProductOption>(), 
               EnumSet.of(ProductOption.NICHT_AUTOMATIONSFAEHIG, ProductOption.SAISON), fees.includedProducts())) {
            addWithFlag(order, context, i, price, option, fees.productCount(option));
         }
      } else {
         if(context.getShipmentDefinition().getOptions().contains(ProductOption.KREATIV)) {
            addWithFlag(order, context, i, price, ProductOption.KREATIV, fees.totalCount());
         }
      }
      // Pickup reads the delivery from d, so d must not be null here; d is also used by
      // setSelection above.
      addPickup(order, context, i, price, fees.totalCount(), d.getDelivery());
      addPremiumAddressBasis(order, context, i, price, fees.totalCount());
   }


}
