package de.syrezo.rubens.forms.agb2024.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.rubens.project.discounts.ShippingProject;

/**
 * Base of the variant lists: holds the shipping project and the calculator factory that a
 * subclass builds from the mailing data when it writes.
 */
abstract class FormBase extends FormularBase {

    protected ShippingProject shippingProject;
    protected CalculatorFactory factory;

}
