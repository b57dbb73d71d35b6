package de.syrezo.rubens.forms.agb2024_2.adressiert;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.rubens.project.discounts.ShippingProject;

/**
 * Keeps projectData and formularDocument in step with the carrier.
 */
abstract class ProjectFormularBase extends AddressedFormularBase {

    protected ShippingProject projectData;
    protected CalculatorFactory formularDocument;

    /**
     * Sets the project and derives the shipping project and its calculator from it.
     *
     * @param carrier MailingProject
     */
    @Override
    public void setCarrier(MailingProject carrier) {
        // The base state is updated before the derived objects are rebuilt from the carrier.
        super.setCarrier(carrier);

        // A null carrier clears both fields, so nothing from a previous carrier remains.
        if (carrier != null) {
            projectData = new ShippingProject(carrier);
            formularDocument = new CalculatorFactory(projectData);
        } else {
            projectData = null;
            formularDocument = null;
        }
    }

}
