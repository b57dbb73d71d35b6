package de.syrezo.rubens.forms.agb2024.products.pw;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Quantities of the form "pw-el.pdf".
 */
public class PwElQuantitiesForm extends FormFieldBase {
}
