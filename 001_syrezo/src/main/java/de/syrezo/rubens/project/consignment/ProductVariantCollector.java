/*
 * Unions the selected entries of all readers into one set, adds each entry's group to the
 * project's products, and stores one feature set on the shipment definition. When the project is
 * not area type A, differing features pass silently and the first set met while iterating the
 * HashSet is kept, so which one wins is not fixed.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Sammelt die gewählten Produkte aller Sendungen, vergibt deren Gruppen am Projekt und übernimmt
 * die gemeinsamen Produktvarianten. Unterschiedliche Varianten führen bei isAreaTypeA() zu einem
 * Fehler.
 */
public class ProductVariantCollector implements OrderStep {

    @Override
    public void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {

        // The HashSet collapses entries that are equal, so an entry selected in several readers
        // adds its group and is compared only once.
        Set<PostalProduct> productSet = new HashSet<>();
        Iterator<PostageOrderReader> it = group.getShipments().iterator();
        while (it.hasNext()) {
            PostageOrderReader rspse = it.next();
            productSet.addAll(rspse.getSelectedEntries());
        }

        // Stays null when no reader has selected entries, and then null is passed to setShipments.
        EnumSet commonFeatures = null;
        Iterator<PostalProduct> ait = productSet.iterator();
        while (ait.hasNext()) {
            PostalProduct p = ait.next();

            // Produkt vergeben
            project.getProducts().add(p.getGroup());

            // finale Features prüfen
            if (commonFeatures == null)
                commonFeatures = p.getFeatures();
            else if (!commonFeatures.equals(p.getFeatures()) && project.isAreaTypeA())
                throw new ClientException("Der Auftrag enthält unterschiedliche Produktvarianten.");

        }
        // Reached only when no mismatch was thrown; products added before an exception stay on the
        // project.
        project.getShipmentDefinition().setShipments(commonFeatures);
    }

}
