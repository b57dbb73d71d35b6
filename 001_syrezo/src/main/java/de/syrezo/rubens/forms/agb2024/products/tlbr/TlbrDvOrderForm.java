package de.syrezo.rubens.forms.agb2024.products.tlbr;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Order of the DV letter form.
 */
public class TlbrDvOrderForm extends FormFieldBase {
}
