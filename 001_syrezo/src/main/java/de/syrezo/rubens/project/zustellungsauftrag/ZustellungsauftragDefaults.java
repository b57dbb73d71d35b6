/*
 * On project creation, runs the base setup and then presets the project for Zustellungsauftrag:
 * that product type is selected and the first part delivery gets POSTWERTZEICHEN postage. Unlike
 * the Warenpost defaults, the payment method is not touched here.
 */
package de.syrezo.rubens.project.zustellungsauftrag;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;

/**
 * Applies defaults to projects of product type {@link ProductType#ZUSTELLUNGSAUFTRAG}.
 */
public class ZustellungsauftragDefaults extends BaseProjectSetup implements MailingProjectListener {

    private void applyDefaults(MailingProject order) {
        order.getProducts().select(ProductType.ZUSTELLUNGSAUFTRAG);
        order.getFirstPartDeliveryDetails().setPostageType(Franking.POSTWERTZEICHEN);
    }

    @Override
    public void projectCreated(MailingProject product) {
        super.projectCreated(product);
        applyDefaults(product);
    }

}
