package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Product of the tlbr forms.
 */
public class TlbrProductForm extends FormFieldBase {
}
