package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the tlbr forms.
 */
public class TlbrTotalsForm extends FormFieldBase {
}
