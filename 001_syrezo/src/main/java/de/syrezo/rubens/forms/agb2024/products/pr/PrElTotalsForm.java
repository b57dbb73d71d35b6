package de.syrezo.rubens.forms.agb2024.products.pr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the form "pr-el.pdf".
 */
public class PrElTotalsForm extends FormFieldBase {
}
