package de.syrezo.rubens.project.postage;

import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Franking;

/**
 * Konfiguriert ein Projekt für den Frankierservice mit Zustellungsauftrag.
 * Übernimmt die Schnittstelle zum Framework.
 */
public class PostageOrderConfigurer extends BaseProjectSetup implements MailingProjectListener {

    /**
     * The Frankierservice letters, national and international, and the Zustellungsauftrag are
     * selected and the shipments become vario; the postage type is set only on the first part's
     * delivery details.
     */
    private void configureDelivery(MailingProject mailingProject) {
        mailingProject.getProducts().setFrankierserviceNational(true);
        mailingProject.getProducts().setFrankierserviceInternational(true);
        mailingProject.getProducts().select(ProductType.ZUSTELLUNGSAUFTRAG);
        mailingProject.getFirstPartDeliveryDetails().setPostageType(Franking.FRANKIERSERVICE);
        mailingProject.getShipmentList().setVario(true);
    }

    @Override
    public void projectCreated(MailingProject project) {
        // Base setup runs first, so the delivery settings applied afterwards override any values
        // it sets for the same fields.
        super.projectCreated(project);
        configureDelivery(project);
    }
}
