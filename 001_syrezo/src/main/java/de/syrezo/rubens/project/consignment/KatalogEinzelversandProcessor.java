package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OriginalShipment;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

/**
 * Records the shipped count, the minimum count and the rate. The position is permissible only when
 * the shipped count equals the weight class total. There is no bundle distribution check for this
 * product.
 */
public class KatalogEinzelversandProcessor extends BaseItemStep {

    @Override
    protected void fillPosition(PostageOrderReader reader, OriginalShipment shipment, MailingProject project,
        PartialDelivery partDelivery, Insert insert) throws ClientException {

        int shippedCount = reader.getCountFor(shipment.getPositionKey());
        int minCount = reader.getMinCount(shipment.getPositionKey());

        //
        // Menge insgesamt
        //
        int gesamtMengeInGewichtsklasse =
            reader.getWeightClass(shipment.getPositionKey());

        // Menge speichern
        KatalogEinzelversandMenge menge =
            (KatalogEinzelversandMenge) project.getQuantities().getMenge(
                ProductType.KATALOGEINZELVERSAND, insert, partDelivery);
        menge.setShippedCount(shippedCount);
        menge.setMinCount(minCount);
        menge.setRate(reader.getRate(shipment.getPositionKey()));


        //
        // Zulässigkeit überprüfen
        //
        menge.setPermissible(shippedCount == gesamtMengeInGewichtsklasse);
    }

}
