package de.syrezo.rubens.forms.agb2024.products.pw;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the form "pw-el.pdf".
 */
public class PwElTotalsForm extends FormFieldBase {
}
