package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Label of the tlbr forms.
 */
public class TlbrLabelForm extends FormFieldBase {
}
