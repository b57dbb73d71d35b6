package de.syrezo.rubens.forms.agb2024.products.pza;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the form "pza-el.pdf".
 */
public class PzaElTotalsForm extends FormFieldBase {
}
