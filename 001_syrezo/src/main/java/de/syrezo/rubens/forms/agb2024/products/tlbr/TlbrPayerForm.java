package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Payer of the tlbr forms.
 */
public class TlbrPayerForm extends FormFieldBase {
}
