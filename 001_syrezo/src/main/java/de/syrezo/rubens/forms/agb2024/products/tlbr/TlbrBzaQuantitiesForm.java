package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities of the BZA letter forms.
 */
public class TlbrBzaQuantitiesForm extends FormFieldBase {
}
