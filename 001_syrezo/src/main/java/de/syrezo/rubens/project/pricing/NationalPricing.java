/*
 * Prices national Infopost for one partial delivery: calculatePrice fetches the delivery's
 * InfopostNationalMenge and passes it to the inherited calculateAndAddPrice, whose fee basis comes
 * from createBase.
 */
package de.syrezo.rubens.project.pricing;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.BaseFeeCalculation;
import de.syrezo.franking.fee.InfopostNationalMenge;
import de.syrezo.franking.fee.InfopostPricing;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderWriter;
import de.syrezo.am.client.ClientException;

import java.math.BigDecimal;

/**
 * Calculate national infopost price.
 *
 */
public class NationalPricing extends AbstractPriceCalculator {

   @Override
   public BigDecimal calculatePrice(PostageOrderWriter order, MailingProject context, PartialDelivery d, Insert i, int region)
         throws ClientException {
      // The cast requires the quantities container to hold an InfopostNationalMenge for
      // INFOPOST_NATIONAL and this insert.
      InfopostNationalMenge in = (InfopostNationalMenge) context.getQuantities()
            .getMengeForDelivery(ProductType.INFOPOST_NATIONAL, i, d);
      InfopostPricing fees = new InfopostPricing(context);
      fees.setSelection(null, null);
      return calculateAndAddPrice(order, context, i, in, region, d);
   }
   
   @Override
   protected BaseFeeCalculation createBase(MailingProject context, PartialDelivery d) {
      final InfopostPricing fees = new InfopostPricing(context);
      // The fee basis is selected by delivery only; the insert is passed as null.
      fees.setSelection(d, null);
      return fees;
   }

}
