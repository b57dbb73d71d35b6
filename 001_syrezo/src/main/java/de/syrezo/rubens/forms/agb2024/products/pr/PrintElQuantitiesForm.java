package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities of the form "print-el.pdf".
 */
public class PrintElQuantitiesForm extends FormFieldBase {
}
