package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.DateField;

/**
 * Each instance gets new order number, details, options and date fields, so no field object is
 * shared between two bundles.
 */
public class PrElementsBundle extends FormTemplate {
    private static final String fileName = "pr-el.pdf";

    public PrElementsBundle() {
        this.addField(new OrderNumberForm());
        this.addField(new PrElDetailsField());
        this.addField(new PrElOptionsField());
        this.addField(new DateField());
    }

    /**
     * Must stay equal to the fileName constant above.
     */
    @Override
    public String getFileName() {
        return "pr-el.pdf";
    }
}
