/*
 * On project creation, runs the base setup and then presets the project for Warenpost: the
 * Warenpost product type is selected, the first part delivery gets FRANKIT postage, and payment is
 * set to direct debit.
 */
package de.syrezo.rubens.project.warenpost;

import de.syrezo.franking.MailingProject;
import de.syrezo.franking.MailingProjectListener;
import de.syrezo.franking.setup.BaseProjectSetup;
import de.syrezo.rubens.project.PaymentMethod;
import de.syrezo.rubens.project.ProductType;

/**
 * Applies defaults to projects of product type {@link ProductType#WARENPOST}.
 */
public class WarenpostDefaults extends BaseProjectSetup implements MailingProjectListener {

    private void applyDefaults(MailingProject order) {
        order.getProducts().select(de.syrezo.rubens.project.ProductType.WARENPOST);
        order.getFirstPartDeliveryDetails().setPostageType(de.syrezo.rubens.project.Franking.FRANKIT);
        order.getPayment().setPaymentMethod(PaymentMethod.ABBUCHUNG);
    }

    @Override
    public void projectCreated(MailingProject product) {
        // The base setup runs first, so these presets overwrite anything it wrote to the same
        // fields.
        super.projectCreated(product);
        applyDefaults(product);
    }

}
