package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Details of the BZA letter forms.
 */
public class TlbrBzaDetailsForm extends FormFieldBase {
}
