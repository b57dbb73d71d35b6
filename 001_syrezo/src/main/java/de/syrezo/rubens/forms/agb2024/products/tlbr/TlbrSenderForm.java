package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Sender of the tlbr forms.
 */
public class TlbrSenderForm extends FormFieldBase {
}
