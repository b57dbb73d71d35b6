package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities of the tlbr forms.
 */
public class TlbrQuantityForm extends FormFieldBase {
}
