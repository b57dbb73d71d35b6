/*
 * Fills the Katalogeinzelversand quantity for one shipment of an insert and partial delivery: it
 * stores the shipped count, minimum count and rate taken from the reader, and marks the quantity
 * permissible only when the shipped count equals the reader's weight-class total. There are no
 * per-option counts and no bundle-list check here.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.ShipmentReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.franking.fee.KatalogEinzelversandMenge;
import de.syrezo.franking.fee.PartialDelivery;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

public class KatalogEinzelversandProcessor extends BaseItemStep {

    @Override
    protected void fillPosition(PostageOrderReader reader, ShipmentReference shipment, MailingProject project,
        PartialDelivery partDelivery, Insert insert) throws ClientException {

        // shippedCount is both stored and checked: 1000 shipped against a weight-class total of
        // 1000 is permissible, 1000 against 980 is not.
        int shippedCount = reader.getCountFor(shipment.getShipmentId());
        int minCount = reader.getMinCount(shipment.getShipmentId());

        //
        // Menge insgesamt
        //
        int gesamtMengeInGewichtsklasse =
            reader.getWeightClass(shipment.getShipmentId());

        // Menge speichern
        KatalogEinzelversandMenge menge =
            (KatalogEinzelversandMenge) project.getQuantities().findMengeWith(
                ProductType.KATALOGEINZELVERSAND, insert, partDelivery);
        // The cast above requires findMengeWith to return a KatalogEinzelversandMenge for this
        // product type, otherwise a ClassCastException is thrown.
        menge.setShipments(shippedCount);
        menge.setVatCount(minCount);
        menge.setShippingSchedule(reader.getRate(shipment.getShipmentId()));


        //
        // Zulässigkeit überprüfen
        //
        menge.setPermissible(shippedCount == gesamtMengeInGewichtsklasse);
    }

}
