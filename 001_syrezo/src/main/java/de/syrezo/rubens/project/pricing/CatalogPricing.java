/*
 * Prices single catalog shipments for one partial delivery: calculatePrice looks up that
 * delivery's catalog quantity and hands it to the inherited calculateAndAddPrice, which takes its
 * fee basis from createBase.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.BaseFeeCalculation;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.KatalogPricing;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.am.client.ClientException;

import java.math.BigDecimal;

/**
 * Calculate catalog price.
 *
 */
public class CatalogPricing extends AbstractPriceCalculator {

   @Override
   public BigDecimal calculatePrice(PostageOrderWriter order, MailingProject context, PartialDelivery d, Insert i, int region)
         throws ClientException {
      // The cast holds only if the quantities container returns a KatalogEinzelversandMenge for
      // KATALOGEINZELVERSAND; otherwise a ClassCastException is thrown.
      KatalogEinzelversandMenge in = (KatalogEinzelversandMenge) context.getQuantities()
            .getMengeForDelivery(ProductType.KATALOGEINZELVERSAND, i, d);

      return calculateAndAddPrice(order, context, i, in, region, d);
   }

   @Override
   protected BaseFeeCalculation createBase(MailingProject context, PartialDelivery d) {
      final KatalogPricing fees = new KatalogPricing(context);
      // Null is passed as the insert, so the selection is made by delivery only.
      fees.setSelection(d, null);
      return fees;
   }

}
