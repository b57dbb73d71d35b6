package de.syrezo.rubens.forms;

import de.syrezo.booking.Order;

import java.util.Collection;
import java.util.List;

/**
 * Supplies forms and attachments, and builds form data from an order. Required and optional forms
 * are fetched separately for each order.
 */
public interface FormularProvider {
    List<Form> getForms();
    
    Collection<Attachment> getAttachments();

    FormData createFormData(Order order);

    /**
     * Retrieves a mandatory list of {@link Form}s from providers data object.
     * 
     * @param order Data object of provider.
     * @return List of {@link Form}s being mandatory.
     */
    List<Form> getRequiredForms(Order order);

    /**
     * Retrieves a list of optional {@link Form}s from providers data object.
     * 
     * @param order Data object of provider.
     * @return List of {@link Form}s being optional.
     */
    List<Form> getOptionalForms(Order order);    
}
