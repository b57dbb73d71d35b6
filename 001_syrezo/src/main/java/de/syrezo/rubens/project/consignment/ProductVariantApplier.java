/*
 * For area type A projects, walks all readers of the group and derives three values: the feature
 * set shared by every selected entry, the options of all entries, and the first non-null note. A
 * selected entry whose features differ from the first one seen, in the same or another reader,
 * fails the whole order with a ClientException. The results are written to the shipment definition
 * and the first partial delivery details only after the loop, so a failure stores none of them.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductOption;
import de.syrezo.rubens.project.ordersync.PostalProduct;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;
import de.syrezo.rubens.project.conversion.PostageOrderReader;
import de.syrezo.rubens.util.collection.CollectionFilters;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ProductVariantApplier implements OrderStep {

    @Override
    public void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {
        if (project.isAreaTypeA()) {
            Set<PostalProduct> logicalGroup;

            // Stays null when no reader has selected entries, and then null is passed to
            // setShipments.
            EnumSet commonFeatures = null;

            EnumSet<ProductOption> options = EnumSet.noneOf(ProductOption.class);

            String text = null;

            Iterator<PostageOrderReader> it = group.getShipments().iterator();
            while (it.hasNext()) {
                PostageOrderReader rspse = it.next();

                Iterator<PostalProduct> ait = rspse.getSelectedEntries().iterator();
                while (ait.hasNext()) {
                    PostalProduct p = ait.next();

                    // The first feature set seen becomes the reference for all later entries
                    // across all readers; EnumSet equality compares the contained options, not
                    // identity.
                    if (commonFeatures == null) {
                        commonFeatures = p.getFeatures();
                    } else if (!commonFeatures.equals(p.getFeatures())) {
                        throw new ClientException(
                            "Der Auftrag enthält unterschiedliche Produktvarianten.");
                    }
                }

                Iterator<PostalProduct> allIt = rspse.getEntries().iterator();
                while (allIt.hasNext()) {
                    PostalProduct product = allIt.next();
                    // Each entry's logical group is built from the entry alone; a copy of the
                    // reader's entries is filtered by that group, and the option of every
                    // remaining entry is added. Options from all readers pile up in one set, so
                    // duplicates count once.
                    logicalGroup = product.filterMatching(Collections.singleton(product));

                    Set<PostalProduct> zf =
                        CollectionFilters.filter(new HashSet<>(rspse.getEntries()), logicalGroup);

                    for (PostalProduct selected : zf) {
                        options.add(selected.getOption());
                    }
                }

                // The first non-null note wins and later notes are ignored; if every note is null,
                // null is stored.
                if (text == null) {
                    text = rspse.getNote();
                }
            }


            // Options are written even when empty, replacing whatever the shipment definition held
            // before.
            project.getShipmentDefinition().setOptions(options);
            project.getShipmentDefinition().setShipments(commonFeatures);
            project.getFirstPartDeliveryDetails().setNote(text);
        }
    }

}
