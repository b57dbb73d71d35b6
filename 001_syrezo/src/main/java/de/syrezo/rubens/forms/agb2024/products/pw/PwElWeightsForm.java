package de.syrezo.rubens.forms.agb2024.products.pw;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Weights of the form "pw-el.pdf".
 */
public class PwElWeightsForm extends FormFieldBase {
}
