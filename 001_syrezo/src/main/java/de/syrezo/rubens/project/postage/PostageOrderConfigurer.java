package de.syrezo.rubens.project.postage;

import de.syrezo.franking.project.base.BaseProjectConfigurer;
import de.syrezo.franking.project.ProjectConfigurer;
import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.Franking;

/**
 * Konfiguriert ein Projekt für den Frankierservice mit Zustellungsauftrag.
 * Übernimmt die Schnittstelle zum Framework.
 */
public class PostageOrderConfigurer extends BaseProjectConfigurer implements ProjectConfigurer {

    /**
     * Products become enabled and required; the postage type is set only on the first part's
     * delivery details.
     */
    private void configureDelivery(MailingProject mailingProject) {
        mailingProject.getProducts().setEnabled(true);
        mailingProject.getProducts().setRequired(true);
        mailingProject.getProducts().setProductType(ProductType.ZUSTELLUNGSAUFTRAG);
        mailingProject.getFirstPartDeliveryDetails().setPostageType(Franking.FRANKIERSERVICE);
        mailingProject.getShipmentList().setEnabled(true);
    }

    @Override
    public void configureProject(MailingProject project) {
        // Base setup runs first, so the delivery settings applied afterwards override any values
        // it sets for the same fields.
        super.configureProject(project);
        configureDelivery(project);
    }
}
