package de.syrezo.rubens.forms.agb2024.postage;

import de.syrezo.rubens.label.print.FormFieldBase;

/**
 * Stamp amount of a postage form.
 */
public class StampAmountField extends FormFieldBase {
}
