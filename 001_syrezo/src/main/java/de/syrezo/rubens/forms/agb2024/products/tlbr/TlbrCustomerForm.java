package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Customer of the tlbr forms.
 */
public class TlbrCustomerForm extends FormFieldBase {
}
