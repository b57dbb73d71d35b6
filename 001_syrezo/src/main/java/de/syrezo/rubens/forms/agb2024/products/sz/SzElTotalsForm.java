package de.syrezo.rubens.forms.agb2024.products.sz;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the form "sz-el.pdf".
 */
public class SzElTotalsForm extends FormFieldBase {
}
