package de.syrezo.rubens.forms.agb2023_2.templates.pr;

import de.syrezo.rubens.forms.agb2023_2.layout.lists.DateEntry;
import de.syrezo.rubens.forms.agb2023_2.layout.lists.RowEntry;
import de.syrezo.rubens.label.print.FormTemplate;
import de.syrezo.rubens.forms.OrderNumberForm;
import de.syrezo.rubens.forms.DateField;

/**
 * Each instance gets new order number, head, row and date fields, so no field object is
 * shared between two bundles.
 */
public class PrElementsBundle extends FormTemplate {
    private static final String fileName = "pr-el.pdf";

    public PrElementsBundle() {
        this.addField(new OrderNumberForm());
        this.addField(new DateEntry());
        this.addField(new RowEntry());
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
