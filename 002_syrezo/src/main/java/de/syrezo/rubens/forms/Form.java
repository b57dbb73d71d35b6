package de.syrezo.rubens.forms;

import de.syrezo.booking.Order;
import de.syrezo.rubens.pdf.FormField;
import de.syrezo.rubens.swing.TriState;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A PDF form of an order: filled from the order, or from form data given to it, chosen in the
 * forms tree and written as PDF. Forms with a group name are shown under a node of that name.
 */
public abstract class Form implements FormField {

    private TriState selection = TriState.SELECTED;

    private Order order;

    private FormData formData;

    /** The name of the node the form is shown under; empty or null for none. */
    public abstract String getGroupName();

    /** The file name the PDF is offered under. */
    public abstract String getFileName();

    /** Writes the filled form as PDF. */
    public abstract void write(OutputStream out) throws IOException;

    /** The order the form is filled from. */
    public void setOrder(Order order) {
        this.order = order;
    }

    protected Order getOrder() {
        return order;
    }

    /** Prepared data to fill the form with; null fills it from the order. */
    public void setFormData(FormData formData) {
        this.formData = formData;
    }

    protected FormData getFormData() {
        return formData;
    }

    @Override
    public TriState getItem() {
        return selection;
    }

    @Override
    public void setItem(TriState item) {
        this.selection = item;
    }
}
