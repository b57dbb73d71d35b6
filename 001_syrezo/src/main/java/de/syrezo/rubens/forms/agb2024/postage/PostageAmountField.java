package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Postage amount of a postage form.
 */
public class PostageAmountField extends FormFieldBase {
}
