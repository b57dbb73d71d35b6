/*
 * Records the prepaid fee for the international kilotarif letter. The total is the code's unit
 * price times its count, or zero when there are no price details, e.g. 0.80 times 100 gives 80.00.
 * The item fee is flagged for calculation only when that total equals the charge computed by
 * LetterProject. The on-list flag is set when the reader has a price summary for the code.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.PrepaidFee;
import de.syrezo.quantity.Money;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.project.kilotarif.international.order.LetterProject;

import java.math.BigDecimal;

public class PriceTotalStep implements OrderStep {

    @Override
    public void apply(final ShipmentGroup shipOrder, final MailingProject project) throws ClientException {
        final PostageOrderReader reader = KilotarifLookup.getReader(shipOrder);

        final BigDecimal code = KilotarifLookup.getCode(shipOrder);

        final PrepaidFee f = project.getPayment().addPrepaidFee(ProductType.BRIEF_ZUM_KILOTARIF_INTERNATIONAL);

        Money total = Money.ZERO;

        final Money priceDetails = reader.getPriceDetails(code);
        if (priceDetails != null) {
            total = total.add(priceDetails.multiply(reader.getCountFor(code)));
        }

        f.setCalculatePrepaidItemFee(total.equals(new LetterProject(project).getCharge().getTotal()));
        f.setPrepaidItemFee(total);

        f.setCalculatePrepaidOnList(reader.getPriceSummary(code) != null);
    }
}
