package de.syrezo.rubens.forms.agb2023_2.adressiert;

import de.syrezo.franking.fee.CalculatorFactory;
import de.syrezo.rubens.project.discounts.ShippingProject;

/**
 * Base of the variant lists: the shipping project and its calculator factory, which a subclass
 * builds from the mailing data at the start of writeDocument.
 */
abstract class AbstractAdressiertForm extends AbstractAddressFormPart {

	protected ShippingProject shippingProject;
	protected CalculatorFactory calculatorFactory;

}
