package de.syrezo.rubens.forms;

import de.syrezo.booking.Order;

import java.util.List;

/**
 * The forms a provider lists for an order, as the forms step shows them: the required forms and
 * the optional extra forms. A {@link FormularProvider} that lists its forms this way is found by
 * ProductKind.getFormCatalog.
 */
public interface FormCatalog {

    List<Form> getRequiredForms(Order order);

    List<Form> getOptionalForms(Order order);
}
