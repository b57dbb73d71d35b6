/*
 * For area type A projects, picks a processor by the project's single product and runs it; other
 * area types are left unchanged. With partial deliveries the processor's own processOrder walks
 * them, otherwise each insert of the shipment list goes through processInsert with no partial
 * delivery and the order reference from the order management.
 */
package de.syrezo.rubens.project.consignment;

import de.syrezo.am.client.ClientException;
import de.syrezo.am.client.OrderReference;
import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.Insert;
import de.syrezo.rubens.project.ordersync.ShipmentGroup;

import java.util.Iterator;

/**
 * Delegiert an die jeweiligen Prozessoren der Produkte. Weist den Positionen Produkte und
 * Mengen zu.
 */
public class ProductDispatcher implements OrderStep {

    @Override
    public void processOrder(ShipmentGroup group, MailingProject project) throws ClientException {

        if (project.isAreaTypeA()) {
            BaseItemStep selectedProcessor = selectProcessor(project);

            // The null partial delivery passed in the other branch is what makes
            // InfopostNationalProcessor fall back to the first partial delivery's bundle list.
            if (project.hasPartDeliveries()) {
                selectedProcessor.processOrder(group, project);
            } else {
                OrderReference orderNumber = project.getOrderManagement().getOrderReference();
                Iterator<Insert> it = project.getShipmentList().iterator();

                while (it.hasNext()) {
                    Insert insert = it.next();

                    selectedProcessor.processInsert(group, project, null, insert, orderNumber);
                }
            }
        }
    }

    /**
     * Builds a new processor on every call; any product other than the three listed throws
     * IllegalArgumentException naming it, and a null product throws NullPointerException at the
     * switch.
     */
    private BaseItemStep selectProcessor(MailingProject project) {
        switch (project.getSingleProduct()) {
            case INFOPOST_NATIONAL: {
                return new InfopostNationalProcessor();
            }
            case KATALOGEINZELVERSAND: {
                return new KatalogEinzelversandProcessor();
            }
            case INFOPOST_INTERNATIONAL: {
                return new InfopostWeightStep();
            }
            default: {
                throw new IllegalArgumentException("unsupported product " + project
                    .getSingleProduct());
            }

        }
    }

}
