package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Order of the tlbr forms.
 */
public class TlbrOrderForm extends FormFieldBase {
}
