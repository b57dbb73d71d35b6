/*
 * Adds the postage entries for letter-type Infopost products. calculate builds an InfopostPricing
 * selected on the delivery and insert, then writes posting, stamp, standard, franking-service,
 * automation option, letter handling, pickup and premium-address entries to the order from its
 * counts. Which automation options are written depends on the AGB version.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.am.client.ClientException;
import de.syrezo.common.arrays.CollectionUtils;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.AgbVersion;
import de.syrezo.rubens.project.Menge;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public class LetterPricing extends PostageCalculator {
   
   /**
    * Options written with their own entry at their own product count for AGB versions after 2015,
    * as filtered by CollectionUtils.intersection with fees.includedProducts().
    */
   private static final List<ProductOption> AUTOMATION_SERVICES = Arrays.asList(new ProductOption[] { 
         ProductOption.NICHT_AUTOMATIONSFAEHIG, ProductOption.DIALOGPOST_EASY,
         ProductOption.SCHNELL, ProductOption.SCHNELL_GROBSORTIERT, ProductOption.TERMIN, ProductOption.SAISON });

   public LetterPricing(ProductType type) {
      super(type);
   }
   
   @Override
   public void calculate(MailingProject context, Insert i, PartialDelivery d,
         PostageOrderWriter order, Menge in, BigDecimal price) throws ClientException {
      final InfopostPricing fees = new InfopostPricing(context);
      fees.setSelection(d, i);
      addPosting(order, context, i, price, fees.totalCount(), buildFlags(context));
      addDvStamp(order, context, i, price, fees.totalCount());
      addStandard(order, context, i, price, fees.totalCount());
      addFrankierservice(order, context, i, price, fees.totalCount());
      addFrankierservicePwz(order, context, i, price, fees.totalCount());
      // Before that version only KREATIV is written, at the total count, and only when the
      // shipment definition lists it.
      if(context.getAgbVersion().isAfter(AgbVersion.AGB_2015)) {  
         for(ProductOption po : CollectionUtils.intersection(new ArrayList<ProductOption>(), AUTOMATION_SERVICES, fees.includedProducts())) {
            addWithFlag(order, context, i, price, po, fees.productCount(po));
         }
      } else {
         if(context.getShipmentDefinition().getOptions().contains(ProductOption.KREATIV)) {
            addWithFlag(order, context, i, price, ProductOption.KREATIV, fees.totalCount());
         }
      }
      addLetterOptions(order, context, i, price, fees);
      // d.getDelivery() is dereferenced here, so d must not be null.
      addPickup(order, context, i, price, fees.totalCount(), d.getDelivery());
      addPremiumAddressBasis(order, context, i, price, fees.totalCount());
   }
   
   /**
    * Writes one basic entry for each of BEH_LR, BEH_PLZ, PAL_LZ and PAL_LR whose quantity is above
    * zero; e.g. a PAL_LR quantity of 3 adds an entry with count 3, while 0 adds nothing. The last
    * argument passes whether the inserts vary in content.
    */
   private void addLetterOptions(PostageOrderWriter order, MailingProject context, 
         Insert i, BigDecimal price, InfopostPricing fees) throws ClientException {
      for(ProductOption po : EnumSet.of(ProductOption.BEH_LR, 
            ProductOption.BEH_PLZ, ProductOption.PAL_LZ, ProductOption.PAL_LR)) {
         int count = fees.productQuantity(po);
         if(count > 0) {
            order.addEntryBasic(createPosting(context, i, po), price, count, context.getShipmentList().hasVaryingContent());
         }
      }
   }

}
