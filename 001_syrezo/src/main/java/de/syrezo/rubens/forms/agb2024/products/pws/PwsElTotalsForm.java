package de.syrezo.rubens.forms.agb2024.products.pws;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Totals of the form "pws-el.pdf".
 */
public class PwsElTotalsForm extends FormFieldBase {
}
