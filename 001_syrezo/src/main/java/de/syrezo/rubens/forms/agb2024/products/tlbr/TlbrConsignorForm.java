package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Consignor of the tlbr forms.
 */
public class TlbrConsignorForm extends FormFieldBase {
}
