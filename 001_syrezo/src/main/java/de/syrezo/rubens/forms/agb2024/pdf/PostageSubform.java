package de.syrezo.rubens.forms.agb2024.pdf;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Postage fields of the postcard form.
 */
public class PostageSubform extends FormFieldBase {
}
